/*
 * Tests the extra-withdraw dialog fragment over the home activity against a local server. setUp
 * gives every case a bound Alipay account, 10000 gold and a config with zero countdowns. Progress
 * arrives through the view model's LiveData; the cases raise it by clicking the coin button, by
 * posting video completions straight to the server, or by calling the view model. The server's
 * gold shows whether money moved: a 0.3 withdrawal costs 3000, leaving 7000.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.common.withdraw.tixian.TxInfoBean;
import com.garrilix.common.bean.EwjlBean;
import com.garrilix.walk.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.LocalServer;
import backend.WithdrawExtraEndpoints;
import host.AppTestRunner;
import host.StartApp;
import unnamed.AppConfigLoader;
import unnamed.QdRequest;
import unnamed.ResultCallback;
import unnamed.UidManager;

/** The "watch videos, then withdraw" dialog over the home screen, and the withdraw steps of its base. */
@RunWith(AppTestRunner.class)
public class WithdrawExtraDialogFragmentTest {

    private LocalServer server;
    private String uid;
    private Activity home;
    private WithdrawExtraDialogFragment dialog;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        uid = UidManager.getInstance().loadUid();
        StartApp.grantAndBind(RuntimeEnvironment.getApplication());
        home = StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        // ksptxtc_qwcan_djs is the countdown in seconds, as the countdown test shows by setting it
        // to 10; zero keeps it from delaying these cases.
        AppConfigLoader.cachedConfig = new Gson().fromJson(
                "{\"sytxcs\":1,\"ksptxtc_gban_djs\":0,\"ksptxtc_qwcan_djs\":0}", AppConfigBean.class);
        server.user(uid).gold = 10000;
        bindAlipay();
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    private void bindAlipay() throws InterruptedException {
        boolean[] done = {false};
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

    /** Opens the dialog as the home screen does, once the server's progress has come. */
    private void open() throws InterruptedException {
        dialog = WithdrawExtraDialogFragment.newInstance();
        // The wait needs both the fragment's view and the first EwjlBean, because progress()
        // returns null until the server has answered.
        dialog.showDialog(((FragmentActivity) home).getSupportFragmentManager());
        StartApp.pumpUntil(() -> dialog.getView() != null && progress() != null);
    }

    private EwjlBean progress() {
        // The latest value posted to the view model's progress LiveData, null before the first
        // load.
        return dialog.getViewModel().getEwjlLiveData().getValue();
    }

    /** The videos watched, as the server counts them (without the dialog). */
    private void watchVideos(int count) throws InterruptedException {
        // Counts answers of either kind, so the wait ends once all count requests have returned,
        // even if some failed.
        int[] done = {0};
        for (int i = 0; i < count; i++) {
            new QdRequest().postDefaultTypeTwo(new QdRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(Object body, int code, String msg) {
                    done[0]++;
                }

                @Override
                public void onError(boolean isBusiness, int code, String msg) {
                    done[0]++;
                }
            });
        }
        StartApp.pumpUntil(() -> done[0] == count);
    }

    @Test
    public void watchedVideosRaiseTheProgressThenTheMoneyIsPaid() throws Exception {
        open();
        assertEquals(0, (int) progress().finishNum);
        // Three rows in the list, and the loop below brings finishNum to 3.
        assertEquals(3, dialog.mDatabind.recycler.getAdapter().getItemCount());

        for (int watched = 1; watched <= 3; watched++) {
            dialog.mDatabind.coinBtn.performClick();
            // Copied into an effectively final local, so the wait's lambda can capture it.
            int expected = watched;
            StartApp.pumpUntil(() -> progress().finishNum == expected);
            assertEquals(watched, (int) progress().finishNum);
        }
        // Watching videos moves no gold; only the withdrawal does.
        assertEquals(10000, server.user(uid).gold);

        // With three videos watched, this click withdraws instead of starting another video.
        dialog.mDatabind.coinBtn.performClick();

        // the server takes the gold before the app hears its answer and shows the paid dialog
        StartApp.pumpUntil(() -> server.user(uid).gold != 10000 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.moneyTv) != null);
        // 0.3 at 10000 gold per unit is 3000, so 10000 becomes 7000, and the paid dialog reads
        // +0.3.
        assertEquals(7000, server.user(uid).gold);
        TextView money = ShadowDialog.getLatestDialog().findViewById(R.id.moneyTv);
        assertEquals("+0.3", money.getText().toString());
    }

    @Test
    public void progressComingAgainRestartsTheCountdownSoOnlyOneAdOpens() throws Exception {
        AppConfigLoader.cachedConfig = new Gson().fromJson(
                "{\"sytxcs\":1,\"ksptxtc_gban_djs\":0,\"ksptxtc_qwcan_djs\":10}", AppConfigBean.class);
        open();
        List<Integer> shown = new ArrayList<>();
        // observeForever needs no lifecycle owner and records every countdown value in order, so
        // repeated -1s can be counted.
        dialog.getViewModel().getCountdownLiveData().observeForever(shown::add);

        // the progress comes again during the 10 s countdown, as after a watched video
        EwjlBean first = progress();
        // Reloads the progress as a finished video does. The wait compares by reference, because
        // the LiveData receives a new EwjlBean object.
        dialog.getViewModel().loadExtraVideoInfo("1");
        StartApp.pumpUntil(() -> progress() != first);
        // Advances the main looper's clock by the whole 10 s countdown, so every pending tick and
        // its final value run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        // each -1 opens a reward ad
        assertEquals(1, Collections.frequency(shown, -1));
    }

    @Test
    public void aFailedPhoneCheckRefusesTheWithdrawal() throws Exception {
        // Makes the server require phone verification for this uid, which fails in the test. The
        // three videos are posted first, so the single click goes straight to withdrawing.
        WithdrawExtraEndpoints.requirePhoneVerify(uid);
        watchVideos(3);
        open();

        dialog.mDatabind.coinBtn.performClick();

        StartApp.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("本机号码校验失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The refused withdrawal leaves the 10000 gold untouched.
        assertEquals(10000, server.user(uid).gold);
    }

    @Test
    public void anUnboundPayTypeIsSwitchedToTheBoundAccount() throws Exception {
        open();
        TxInfoBean wechat = new TxInfoBean();
        wechat.money = 0.3f;
        // Type 2 is the WeChat payment, which is not bound; only Alipay is.
        wechat.type = "2";

        dialog.getViewModel().withdrawDirect(wechat);

        // The first dialog reports the WeChat payment failure. Confirming it opens a picker with
        // Alipay preselected, and confirming that sends the payment.
        StartApp.pumpUntil(() -> home.findViewById(R.id.btn_confirm) != null);
        assertEquals("微信打款失败", ((TextView) home.findViewById(R.id.tv_title)).getText().toString());
        home.findViewById(R.id.btn_confirm).performClick();
        StartApp.pumpUntil(() -> home.findViewById(R.id.btn_alipay) != null);
        assertTrue(home.findViewById(R.id.btn_alipay).isSelected());
        home.findViewById(R.id.btn_confirm).performClick();

        StartApp.pumpUntil(() -> server.user(uid).gold != 10000);
        assertEquals(7000, server.user(uid).gold);
        // The payment went to the bound account: withdrawDirect rewrote the bean's type in place
        // to 1, and the server took 3000 gold.
        assertEquals("1", wechat.type);
    }
}
