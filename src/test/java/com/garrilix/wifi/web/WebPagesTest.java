/*
 * Tests the web screens under Robolectric. A test instance registers on the default EventBus so
 * that onGold counts each GoldEvent. tearDown unregisters it and closes the launched screens. Two
 * tests drive X5WebViewActivity with Url, Task and ViewTime extras, fill the shadow WebView's
 * history, and press back, checking the reward count and the goBack calls. The third test checks
 * WebViewActivity's JLWebView client and its progress handling.
 */
package com.garrilix.wifi.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.main.model.ServerApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import host.AppTestRunner;
import host.StartApp;

/** Web pages: a page of the server loads, the viewing reward comes once, only web links load. */
@RunWith(AppTestRunner.class)
public class WebPagesTest {

    /**
     * JUnit makes a new instance for each test, so the count starts at zero in every test.
     */
    private int rewards;

    @Subscribe
    public void onGold(GoldEvent event) {
        rewards++;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        StartApp.closeAll();
    }

    @Test
    public void aWatchedAdPageRewardsOnceAndBackLeavesItsPagesFirst() throws Exception {
        EventBus.getDefault().register(this);
        String page = ServerApi.url("files/ad-page");
        X5WebViewActivity screen = (X5WebViewActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(),
                X5WebViewActivity.class).putExtra("Url", page).putExtra("Task", "H5AD").putExtra("ViewTime", 1));
        // The X5 screen's webView is reached as a platform WebView through getView so that its
        // shadow can be inspected.
        ShadowWebView web = shadowOf((android.webkit.WebView) screen.webView.getView());
        assertEquals(page, web.getLastLoadedUrl());
        // Two history entries give a page to go back to, so the first back press steps back
        // instead of finishing.
        web.pushEntryToHistory(page);
        web.pushEntryToHistory(ServerApi.url("files/ad-page-2"));
        // A sleep of 1100 ms with a ViewTime of 1, so the viewing time is over by the first back
        // press.
        Thread.sleep(1100);

        // The first press rewards once and keeps the screen open. The second press finishes it
        // without a second reward.
        screen.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, rewards);
        assertTrue(!screen.isFinishing());

        screen.findViewById(R.id.btn_back).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, rewards);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aStepRedPageRewardsOnceAndEachBackKeyStepsBackOnePage() throws Exception {
        EventBus.getDefault().register(this);
        String page = ServerApi.url("files/ad-page");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5WebViewActivity.class)
                .putExtra("Url", page).putExtra("Task", "stepRed");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // before the viewing time is up one press steps back one page
        X5WebViewActivity screen = (X5WebViewActivity) StartApp.launch(new Intent(intent).putExtra("ViewTime", 60));
        ShadowWebView web = shadowOf((android.webkit.WebView) screen.webView.getView());
        web.pushEntryToHistory(page);
        web.pushEntryToHistory(page + "-2");
        web.pushEntryToHistory(page + "-3");
        // With a ViewTime of 60, one press makes exactly one goBack call.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());

        // with no viewing time the first press rewards, the next only steps back
        screen = (X5WebViewActivity) StartApp.launch(new Intent(intent).putExtra("ViewTime", 0));
        web = shadowOf((android.webkit.WebView) screen.webView.getView());
        web.pushEntryToHistory(page);
        web.pushEntryToHistory(page + "-2");
        web.pushEntryToHistory(page + "-3");
        // With a ViewTime of 0, two presses make two goBack calls but only one reward.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, rewards);
        assertEquals(2, web.getGoBackInvocations());
    }

    @Test
    public void onlyWebLinksLoadAndTheProgressBarHidesWhenThePageIsDone() throws Exception {
        String page = ServerApi.url("files/page");
        WebViewActivity screen = (WebViewActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(),
                WebViewActivity.class).putExtra("Url", page));
        // The JLWebView is the first child of the screen's container.
        JLWebView web = (JLWebView) screen.webContainer.getChildAt(0);

        // The client claims a weixin scheme link (returns true) without loading it, so the last
        // loaded URL stays the first page. A server web link is loaded into the view.
        assertTrue(web.webClient.shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        web.webClient.shouldOverrideUrlLoading(web, ServerApi.url("files/next"));
        assertEquals(ServerApi.url("files/next"), shadowOf(web).getLastLoadedUrl());

        // At progress 100 the progress bar becomes GONE.
        web.chromeClient.onProgressChanged(web, 100);
        assertEquals(View.GONE, screen.findViewById(R.id.id_progress).getVisibility());
    }
}
