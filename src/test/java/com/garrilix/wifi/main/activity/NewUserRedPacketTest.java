package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.DialogFragment;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.UserManager;
import com.orhanobut.hawk.Hawk;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import host.AppTestRunner;


import java.time.Duration;

import backend.LocalServer;
import host.StartApp;

/** The new user's red packet on the home screen: open it, then double it with a reward video. */
@RunWith(AppTestRunner.class)
public class NewUserRedPacketTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Hawk.put("KEY_SHOW_GUIDE", false);
    }

    private static DialogFragment dialog(HomeActivity home, String tag) {
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    @Test
    public void openingAndDoublingGivesTheGoldTwice() throws Exception {
        HomeActivity home = (HomeActivity) StartApp.drive(WelcomeActivity.class.getName(), 6000);
        LocalServer.User user = server.user(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> dialog(home, "NewUserDialog") != null);
        // A person reads the dialog before tapping: red packet dialogs are let through once per 800 ms
        // of the wall clock, which the program reads.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        dialog(home, "NewUserDialog").getDialog().findViewById(R.id.actionBtn).performClick();
        StartApp.pumpUntil(() -> dialog(home, "DoubleRedPacket") != null);
        assertEquals(3000, user.gold);

        dialog(home, "DoubleRedPacket").getDialog().findViewById(R.id.actionBtn).performClick();
        StartApp.pumpUntil(() -> user.redPacketDoubled);

        assertTrue(user.redPacketDoubled);
        assertEquals(6000, user.gold);
    }
}
