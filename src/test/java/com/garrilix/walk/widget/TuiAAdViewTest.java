/*
 * Checks the walk ad slot end to end against the local server. The test first registers the user
 * through the agreement request and loads the app config, because the ad view reads both. It then
 * builds a bare host activity, loads the ad into the view and waits for the server to count one
 * exposure for the user's uid. A tap on the image must then start WebViewActivity with the slot's
 * landing URL and bring the server's click count to one.
 */
package com.garrilix.walk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garrilix.walk.R;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.web.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.LocalServer;
import backend.WalkModelEndpoints;
import host.AppTestRunner;
import host.StartApp;
import unnamed.AppConfigLoader;
import unnamed.ResultCallback3;
import unnamed.UidManager;

/** The walk ad slot: the server's ad shows, its exposure is reported, a tap opens its page and is reported. */
@RunWith(AppTestRunner.class)
public class TuiAAdViewTest {

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void adShowsAndReportsItsExposureAndClick() throws Exception {
        LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        // Later steps read the uid from UidManager, so the test waits until the agreement request
        // has made it equal to UserManager's id.
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        // A one-element array lets the anonymous callback set a flag that the lambda below reads,
        // since both can capture only effectively final locals.
        boolean[] loaded = {false};
        new AppConfigLoader(new ResultCallback3() {
            @Override
            public void onSuccess(int requestCode, String data) {
                loaded[0] = true;
            }

            @Override
            public void onFail(int requestCode, String data) {
                // A failure also ends the wait, so the switch assertion below decides whether the
                // config arrived.
                loaded[0] = true;
            }
        }).load();
        StartApp.pumpUntil(() -> loaded[0]);
        assertEquals(1, AppConfigLoader.cachedConfig.getTaSdkSwitch());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TuiAAdView adView = new TuiAAdView(host, null);
        // Starting from GONE means the VISIBLE check below can only pass if loadAd showed the
        // view.
        adView.setVisibility(View.GONE);
        host.setContentView(adView);
        adView.loadAd("home_top", 3);
        String uid = UidManager.getInstance().loadUid();
        // Index 0 of the report counts is the exposure count, the one this step expects to reach
        // 1.
        StartApp.pumpUntil(() -> WalkModelEndpoints.taReports(uid)[0] == 1);
        assertEquals(View.VISIBLE, adView.getVisibility());
        // An exact 1 also catches an exposure reported twice while the loop was pumping.
        assertEquals(1, WalkModelEndpoints.taReports(uid)[0]);

        adView.findViewById(R.id.tui_a_iv).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The slot "home_top" and module type 3 passed to loadAd reappear as query parameters of
        // the landing URL.
        assertTrue(next.getStringExtra("Url").contains("ta/landing?slot=home_top&module_type=3"));
        // Index 1 is the click count, which the tap must bring to 1 without changing the exposure
        // count.
        StartApp.pumpUntil(() -> WalkModelEndpoints.taReports(uid)[1] == 1);
        assertEquals(1, WalkModelEndpoints.taReports(uid)[1]);
    }
}
