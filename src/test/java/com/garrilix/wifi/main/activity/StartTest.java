/*
 * Runs the program's start path under Robolectric against a local server whose config each test
 * shapes, such as the tab list, the tool switch, a delay or a block. Several tests start at
 * WelcomeActivity through StartApp.drive and check which screen the launch ends on and what it
 * shows. Others fetch the config first, open HomeActivity or the tool-mode MainActivity directly,
 * and then tap views by their text. A tap finds the first TextView with the given text and climbs
 * to the nearest ancestor that has a click listener.
 */
package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.luckly.activity.CircleLotteryActivity;
import com.garrilix.wifi.luckly.activity.LuckyFlopActivity;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.notification.NotificationHelper;
import com.garrilix.wifi.tool.activity.MainActivity;
import com.garrilix.wifi.utils.UserManager;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import host.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.LocalServer;
import host.StartApp;
import unnamed.UidManager;

/** The program's start: launcher, guide, config from the server, splash, home screen. */
@RunWith(AppTestRunner.class)
public class StartTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test, with its default config unless the test changes it.
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void launcherReachesHomeWithTheServersTabs() throws Exception {
        // Leaves only two tabs, ids 2 and 4, in that order.
        server.config.tabs.clear();
        server.config.tab(2, "WiFi");
        server.config.tab(4, "头条");

        Activity reached = StartApp.drive(WelcomeActivity.class.getName(), 9000);

        assertTrue(reached.getClass().getName(), reached instanceof HomeActivity);
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(reached.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("WiFi") && texts.contains("头条"));
        // The id-4 tab is second in the list, so its zero-based position is 1.
        assertEquals(1, ((HomeActivity) reached).mNewsTabPosition);
        // the notification bar (on by default) shows the phone's network from the start
        Notification bar = shadowOf((NotificationManager) reached.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHelper.NOTIFICATION_ID);
        assertEquals("当前网络：WIFI", bar.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void toolSwitchOpensTheToolModeScreen() throws Exception {
        // Stores the guide flag as false before the launch; these tests expect the start to lead
        // straight on.
        Hawk.put("KEY_SHOW_GUIDE", false);
        // Tool switch 1 must send the start to MainActivity instead of HomeActivity.
        server.config.toolSwitch = 1;

        Activity reached = StartApp.drive(WelcomeActivity.class.getName(), 7000);

        assertTrue(reached.getClass().getName(), reached instanceof MainActivity);
    }

    @Test
    public void toolModeReloadsItsOwnTabsNotTheRewardModes() throws Exception {
        Hawk.put("KEY_SHOW_GUIDE", false);
        server.config.toolSwitch = 1;
        Map<String, Object> news = new HashMap<>();
        news.put("id", 4);
        news.put("name", "头条");
        // The tool config gets one tab, id 4, which must show after the reload and sit at position
        // 0.
        server.config.toolTabs.add(news);
        Activity tool = StartApp.drive(WelcomeActivity.class.getName(), 7000);
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(tool.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("工具") && texts.contains("我的"));

        // 我的: the Me tab's refresh asks the tool mode to reload its tabs
        View mine = findText(((MainActivity) tool).navigationBar, "我的");
        // The label itself may have no click listener, so the nearest ancestor that has one is
        // clicked.
        while (!mine.hasOnClickListeners()) {
            mine = (View) mine.getParent();
        }
        mine.performClick();
        StartApp.pumpUntil(() -> ((MainActivity) tool).newsPosition == 0);

        texts.clear();
        StartApp.collectTexts(tool.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("头条"));
        // The text from the other tab set must be absent after the reload.
        assertFalse(texts.toString(), texts.contains("流量"));
    }

    @Test
    public void backFromTheGamesBringsTheOneHomeScreenForward() throws Exception {
        server.config.tabs.clear();
        Application app = RuntimeEnvironment.getApplication();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        // Waits until the config carries user data before the home screen opens.
        StartApp.pumpUntil(() -> AgreementConfig.config != null && AgreementConfig.config.getUserData() != null);
        StartApp.grantAndBind(app);
        Activity home = StartApp.launch(new Intent(app, HomeActivity.class));
        for (Class<? extends Activity> game : Arrays.asList(CircleLotteryActivity.class, LuckyFlopActivity.class)) {
            Activity screen = StartApp.launch(new Intent(app, game));
            // Empties the started-activity queue, so the only intent left after back is the one
            // that back starts.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // what the screens opened before
            }
            screen.onBackPressed();
            // Launching the intent that back started must return the existing home screen, and the
            // game screen must be destroyed.
            assertSame(home, StartApp.launch(shadowOf(app).getNextStartedActivity()));
            assertTrue(screen.isDestroyed());
        }
    }

    @Test
    public void toolModeSettingsAreTheAccountPageAndBackStaysInTheTool() throws Exception {
        server.config.toolSwitch = 1;
        Application app = RuntimeEnvironment.getApplication();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        // With tool switch 1 the config stores 1 under this key; waiting on it means the config
        // has been applied.
        StartApp.pumpUntil(() -> Hawk.get("KEY_TO_MAIN_ACTIVITY", 0) == 1);
        StartApp.grantAndBind(app);
        MainActivity tool = (MainActivity) StartApp.launch(new Intent(app, MainActivity.class));
        tap(tool.navigationBar, "我的");
        // The Me page has loaded once its version-update row appears.
        StartApp.pumpUntil(() -> findText(tool.getWindow().getDecorView(), "版本更新") != null);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the tool screen opened before
        }
        // the user's row, above the Me list
        tap(tool.getWindow().getDecorView(), "用户" + uidTail());

        // The user row's click started the settings screen; launching that intent must yield it in
        // account mode.
        Activity settings = StartApp.launch(shadowOf(app).getNextStartedActivity());
        assertTrue(settings instanceof UserSettingActivity);
        assertEquals("账号管理", ((TextView) settings.findViewById(R.id.titleTv)).getText().toString());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        // Back finishes the screen and starts no other, so the user stays in the tool.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Returns the last six characters of the uid, or the whole uid when it is shorter; for a uid
     * of length 4, the start index is max(0, -2) = 0.
     */
    private static String uidTail() {
        String uid = UidManager.getInstance().loadUid();
        return uid.substring(Math.max(0, uid.length() - 6));
    }

    /**
     * The text must be on screen, because findText returns null otherwise.
     */
    private static void tap(View root, String text) {
        View view = findText(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose text
     * equals the given string, or null when none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSlowServerStillLeadsOnAfterTheTimeout() throws Exception {
        Hawk.put("KEY_SHOW_GUIDE", false);
        // The server waits 4000 ms, longer than the 2000 ms of looper time run below, so the next
        // screen must be chosen without its answer.
        server.config.delayMillis = 4000;
        StartApp.grantAndBind(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        // A short real-time pause before the looper clock, which moves only simulated time, is
        // advanced.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeSplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoppedServiceClosesTheProgramInsteadOfGoingOn() throws Exception {
        Hawk.put("KEY_SHOW_GUIDE", false);
        server.config.blocked = true;

        // Clears kills recorded by earlier tests, so the check below sees only this launch.
        ShadowProcess.clearKilledProcesses();

        StartApp.drive(WelcomeActivity.class.getName(), 2000);

        // A blocked server must end with the program killing its own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
