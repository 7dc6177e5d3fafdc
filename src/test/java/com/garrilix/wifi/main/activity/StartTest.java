package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.garrilix.wifi.tool.activity.MainActivity;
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
import java.util.List;

import backend.LocalServer;
import host.StartApp;

/** The program's start: launcher, guide, config from the server, splash, home screen. */
@RunWith(AppTestRunner.class)
public class StartTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void launcherReachesHomeWithTheServersTabs() throws Exception {
        server.config.tabs.clear();
        server.config.tab(2, "WiFi");
        server.config.tab(4, "头条");

        Activity reached = StartApp.drive(WelcomeActivity.class.getName(), 9000);

        assertTrue(reached.getClass().getName(), reached instanceof HomeActivity);
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(reached.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("WiFi") && texts.contains("头条"));
        assertEquals(1, ((HomeActivity) reached).mNewsTabPosition);
    }

    @Test
    public void toolSwitchOpensTheToolModeScreen() throws Exception {
        Hawk.put("KEY_SHOW_GUIDE", false);
        server.config.toolSwitch = 1;

        Activity reached = StartApp.drive(WelcomeActivity.class.getName(), 7000);

        assertTrue(reached.getClass().getName(), reached instanceof MainActivity);
    }

    @Test
    public void aSlowServerStillLeadsOnAfterTheTimeout() throws Exception {
        Hawk.put("KEY_SHOW_GUIDE", false);
        server.config.delayMillis = 4000;
        StartApp.grantAndBind(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeSplashActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aStoppedServiceClosesTheProgramInsteadOfGoingOn() throws Exception {
        Hawk.put("KEY_SHOW_GUIDE", false);
        server.config.blocked = true;

        ShadowProcess.clearKilledProcesses();

        StartApp.drive(WelcomeActivity.class.getName(), 2000);

        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
