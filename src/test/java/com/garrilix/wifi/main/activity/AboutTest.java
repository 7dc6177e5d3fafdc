/*
 * Checks the About page and the account destruction flow against the local server, plus the
 * dispatch route that opens About. Destruction needs two confirmations in two dialogs. Each one
 * has a button that cannot be pressed at once, so the tests advance time with pump() before
 * tapping it. Whether the account existed on the server decides which outcome appears: the exit
 * dialog with a fresh local user id, or an error toast that leaves everything as it was.
 */
package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** About: the version, and destroying the account on the server; DispatchActivity's "about" route opens it. */
@RunWith(AppTestRunner.class)
public class AboutTest {

    private LocalServer server;
    private String userId;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        userId = UserManager.getInstance().getUserId();
    }

    /**
     * Advances both clocks: the wall clock in 50 ms sleeps, and the main looper by clockMillis
     * scaled to each sleep. For (500, 6500) each step idles 6500 * 50 / 500 = 650 ms, giving about
     * 6.5 s of looper time in half a second of real time. Multiplying before dividing keeps the
     * integer step from rounding to 0.
     */
    private static void pump(long realMillis, long clockMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + realMillis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockMillis * 50 / realMillis));
        }
    }

    @Test
    public void destroyingTheAccountRemovesItAfterBothConfirmations() throws Exception {
        new AgreementConfig(null).requestConfig(userId);
        // The agreement request registers the user on the server, which the destruction step
        // needs.
        StartApp.pumpUntil(() -> server.hasUser(userId));
        assertTrue(server.hasUser(userId));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本: 1.0", ((TextView) about.findViewById(R.id.soft_versionName)).getText().toString());

        about.findViewById(R.id.destroyAccountBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm button starts disabled, and pump() lets it become enabled.
        assertFalse(confirm.findViewById(R.id.rightBtn).isEnabled());
        pump(500, 6500);
        confirm.findViewById(R.id.rightBtn).performClick();
        // The exit dialog appears only after the server has deleted the account.
        StartApp.pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.exitBtn) != null);
        assertFalse(server.hasUser(userId));

        Dialog exit = ShadowDialog.getLatestDialog();
        pump(500, 6500);
        exit.findViewById(R.id.exitBtn).performClick();
        assertTrue(about.isFinishing());
        // After exit the app holds a different user id from the destroyed one.
        assertTrue(!userId.equals(UserManager.getInstance().getUserId()));
    }

    @Test
    public void aRefusalLeavesTheAccountAsItWas() throws Exception {
        // This test makes no agreement request, so the server has no such user and refuses the
        // deletion.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.destroyAccountBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        pump(500, 6500);
        confirm.findViewById(R.id.rightBtn).performClick();
        StartApp.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        // The toast carries the server's account-not-found text, and the local id and the activity
        // stay as they were.
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(userId, UserManager.getInstance().getUserId());
        assertFalse(about.isFinishing());
    }

    @Test
    public void theLoadingDialogGoesWhenTheServerReplies() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.destroyAccountBtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        pump(500, 6500);
        confirm.findViewById(R.id.rightBtn).performClick();
        // Right after the confirm tap, the newest dialog is the loading dialog shown while the
        // request is pending.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        StartApp.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }

    @Test
    public void theAboutRouteOpensAbout() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // startDispatch only needs a calling activity, and the intent it starts is captured and
        // used to build DispatchActivity.
        GuideActivity caller = Robolectric.buildActivity(GuideActivity.class).setup().get();
        DispatchActivity.startDispatch(caller, "about", "");
        Intent dispatch = shadowOf(caller).getNextStartedActivity();
        DispatchActivity activity = Robolectric.buildActivity(DispatchActivity.class, dispatch).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), next.getComponent().getClassName());
        // DispatchActivity only routes: it starts About and finishes.
        assertTrue(activity.isFinishing());
    }
}
