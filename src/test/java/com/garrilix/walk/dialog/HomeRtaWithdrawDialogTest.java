/*
 * Tests the home cash popup against a local server. Each case sets the user's gold, binds Alipay
 * on the server where needed, swaps in a config from JSON, shows the popup over the home activity
 * and clicks the button with the given text. It then checks what the popup's money callback
 * received and the gold left on the server. setUp must run in order: start the server, request the
 * agreement config, wait for the stored uid, then bind services and launch the home activity that
 * hosts the popup.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garrilix.walk.R;
import com.garrilix.walk.home.model.ApiCallModel;
import com.garrilix.wifi.bean.AppConfigBean;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import kotlin.Unit;
import unnamed.AppConfigLoader;
import unnamed.ResultCallback;
import unnamed.UidManager;

/** The home cash popup: the target money withdrawn from the user's gold, after a video when it asks for one. */
@RunWith(AppTestRunner.class)
public class HomeRtaWithdrawDialogTest {

    private LocalServer server;
    private String uid;
    private Activity home;
    /**
     * A one-element array, so the callback lambdas can write to it. It stays null until the popup
     * reports a result; an empty string is what the popup reports when nothing was paid.
     */
    private final String[] paid = {null};

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        // Waits until the agreement request has stored a uid that the user manager also reports,
        // so the uid read next is the one the server keys its users by.
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        uid = UidManager.getInstance().loadUid();
        StartApp.grantAndBind(RuntimeEnvironment.getApplication());
        home = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    private void bindAlipayOnTheServer() throws InterruptedException {
        boolean[] done = {false};
        // Both callbacks set done, so the wait ends whether the bind succeeded or failed; a failed
        // bind shows up later in the assertions instead.
        new ApiCallModel(new ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result, int code) {
                done[0] = true;
            }

            @Override
            public void onFail(String msg, int code) {
                done[0] = true;
            }
        }).fetchData(uid, "13800000000", "张三");
        StartApp.pumpUntil(() -> done[0]);
    }

    private HomeRtaWithdrawDialog show(String config, boolean showAdHint, String action) throws Exception {
        // The popup takes its amount and binding flags from this static cached config, so it must
        // be set before the dialog is built.
        AppConfigLoader.cachedConfig = new Gson().fromJson(config, AppConfigBean.class);
        HomeRtaWithdrawDialog dialog = new HomeRtaWithdrawDialog(home, showAdHint, money -> {
            paid[0] = money;
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        new XPopup.Builder(home).asCustom(dialog).show();
        // Runs the queued main-thread work so the popup's views exist before the text search runs.
        ShadowLooper.idleMainLooper();
        Thread.sleep(800); // past ClickThrottle's window after an earlier test's click
        // Uses TargetWithdrawDialogTest.findText to search for the label; a missing label makes
        // performClick throw a NullPointerException.
        TargetWithdrawDialogTest.findText(dialog.getPopupImplView(), action).performClick();
        return dialog;
    }

    @Test
    public void theCashIsPaidAfterTheVideo() throws Exception {
        server.user(uid).gold = 15000;
        bindAlipayOnTheServer();

        HomeRtaWithdrawDialog dialog = show("{\"rta_money\":\"1.00\",\"bind_zfb\":true}", true, "开心收下");
        // The ad hint is visible because showAdHint was passed as true.
        assertEquals(View.VISIBLE, dialog.getPopupImplView().findViewById(R.id.adHintTv).getVisibility());

        StartApp.pumpUntil(() -> paid[0] != null);
        assertEquals("1.00", paid[0]);
        // 1.00 costs 10000 gold here, so 15000 becomes 5000.
        assertEquals(5000, server.user(uid).gold);
    }

    @Test
    public void notEnoughGoldPaysNothing() throws Exception {
        server.user(uid).gold = 500;
        bindAlipayOnTheServer();

        show("{\"rta_money\":\"1.00\",\"bind_zfb\":true}", false, "开心收下");

        StartApp.pumpUntil(() -> paid[0] != null);
        // 500 gold cannot cover the 10000 that 1.00 costs. The callback still fires, but with an
        // empty string, and the server keeps all 500.
        assertEquals("", paid[0]);
        assertEquals(500, server.user(uid).gold);
    }

    @Test
    public void anUnboundAccountMustSignInToAlipayFirst() throws Exception {
        server.user(uid).gold = 15000;

        // No Alipay bind here, and bind_zfb is false with the sign-in flag set. The popup goes to
        // the Alipay sign-in, which does not succeed, so only the toast appears, the callback
        // never fires and the gold stays at 15000.
        show("{\"rta_money\":\"1.00\",\"bind_zfb\":false,\"is_show_zfb_sign_in\":true}", false, "立即提现至支付宝");

        StartApp.pumpUntil(() -> "支付宝绑定不成功，打款失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付宝绑定不成功，打款失败", ShadowToast.getTextOfLatestToast());
        assertNull(paid[0]);
        assertEquals(15000, server.user(uid).gold);
    }
}
