/*
 * Tests the target withdrawal popup, opened through the static TargetWithdrawDialog.show over the
 * home activity, against a local server. Each case writes the cached config, sets the user's gold,
 * binds Alipay on the server or leaves it unbound, then clicks the withdraw label. Success is seen
 * in the paid callback, the server's gold and a toast; a refusal leaves the callback unfired and
 * the gold untouched. The file also holds findText, the recursive text search that
 * HomeRtaWithdrawDialogTest reuses.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.walk.home.model.ApiCallModel;
import com.garrilix.wifi.bean.AppConfigBean;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import kotlin.Unit;
import unnamed.AppConfigLoader;
import unnamed.ResultCallback;
import unnamed.UidManager;

/** The target withdrawal popup over the home screen: paid to the bound Alipay account, or refused. */
@RunWith(AppTestRunner.class)
public class TargetWithdrawDialogTest {

    private LocalServer server;
    private String uid;
    private Activity home;
    /**
     * Stays null unless the popup's money callback fires, which only the paid case expects.
     */
    private final String[] paid = {null};

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        uid = UidManager.getInstance().loadUid();
        StartApp.grantAndBind(RuntimeEnvironment.getApplication());
        home = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    private void config(String json) {
        // The popup reads this static field, so it must be set before showAndWithdraw.
        AppConfigLoader.cachedConfig = new Gson().fromJson(json, AppConfigBean.class);
    }

    private void bindAlipay() throws InterruptedException {
        boolean[] done = {false};
        // Either callback ends the wait, so a failed bind is not hidden by a hang; it surfaces in
        // the later assertions.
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

    private void showAndWithdraw() throws InterruptedException {
        // The first lambda receives the paid amount; the second is not checked by these cases.
        TargetWithdrawDialog.show(home, money -> {
            paid[0] = money;
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Thread.sleep(800); // past ClickThrottle's 700 ms window after an earlier test's click
        // Searches the whole window's decor view, because show attaches the popup to the activity
        // window instead of returning it.
        findText(home.getWindow().getDecorView(), "立即提现").performClick();
    }

    /**
     * Depth-first, pre-order search. A TextView whose text matches exactly through contentEquals
     * is returned itself. A ViewGroup returns the first match among its children in index order.
     * Anything else gives null, which callers do not check.
     */
    static View findText(View view, String text) {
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
    public void theTargetMoneyIsPaidFromTheUsersGold() throws Exception {
        config("{\"rta_money\":\"1.00\",\"is_rta_target\":true}");
        server.user(uid).gold = 15000;
        bindAlipay();

        showAndWithdraw();

        StartApp.pumpUntil(() -> paid[0] != null);
        assertEquals("1.00", paid[0]);
        assertEquals(5000, server.user(uid).gold);
        // The toast carries the amount that was paid, 1.00, after 10000 of the 15000 gold was
        // taken.
        assertEquals("支付宝成功打款1.00元", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notEnoughGoldIsRefused() throws Exception {
        config("{\"rta_money\":\"1.00\",\"is_rta_target\":true}");
        server.user(uid).gold = 500;
        bindAlipay();

        showAndWithdraw();

        // A refusal has no callback to wait on, so the wait is for the failure toast itself.
        StartApp.pumpUntil(() -> "支付宝打款失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("支付宝打款失败，请重试", ShadowToast.getTextOfLatestToast());
        assertNull(paid[0]);
        assertEquals(500, server.user(uid).gold);
    }

    @Test
    public void anUnboundAccountMustSignInToAlipayFirst() throws Exception {
        // No bindAlipay in this case. With the sign-in flag set, the popup first asks for an
        // Alipay sign-in; when that does not succeed it shows the toast and withdraws nothing.
        config("{\"rta_money\":\"1.00\",\"is_rta_target\":true,\"is_show_zfb_sign_in\":true}");
        server.user(uid).gold = 15000;

        showAndWithdraw();

        StartApp.pumpUntil(() -> "未授权成功，提现失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未授权成功，提现失败", ShadowToast.getTextOfLatestToast());
        assertNull(paid[0]);
        assertEquals(15000, server.user(uid).gold);
    }
}
