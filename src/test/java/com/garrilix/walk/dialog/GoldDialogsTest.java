/*
 * Runs the walk gold dialogs against a local server with the home screen open, and checks both
 * what the dialogs show and the gold that the server keeps for the user. setUp starts the server,
 * requests the agreement config, waits until the app's user id matches the stored uid, calls
 * StartApp.grantAndBind and launches HomeActivity. The tests read and set server.user(uid)
 * directly. They cover a step exchange's gold result and its one-time double, the earn-coins
 * dialog and its daily limit, the newer sign-in card and the money formatting of gold.
 */
package com.garrilix.walk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.walk.R;
import com.garrilix.walk.home.model.AddGoldDoubleModel;
import com.garrilix.walk.home.model.HomeYunDongModel;
import com.garrilix.walk.utils.SignUtils;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.LocalServer;
import com.lxj.xpopup.XPopup;
import host.AppTestRunner;
import host.StartApp;
import unnamed.GoldRewardCallback;
import unnamed.GoldParser;
import unnamed.MmkvHelper;
import unnamed.ResultCallback;
import unnamed.UidManager;

/** The walk gold dialogs over the home screen: the gold result with its one-time double, earn-coins, the newer sign-in. */
@RunWith(AppTestRunner.class)
public class GoldDialogsTest {

    private LocalServer server;
    private String uid;
    private FragmentActivity home;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        // Waits until the user id from the config request matches UidManager's stored uid, so the
        // uid read next is the id the server knows.
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        uid = UidManager.getInstance().loadUid();
        StartApp.grantAndBind(RuntimeEnvironment.getApplication());
        home = (FragmentActivity) StartApp.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    /** Opens the gold result of the bean; its double button asks the server to double the did's gold. */
    private ShowYDGoldDialogFragment showResult(GoldBean bean, String did, Object[] heard) {
        ShowYDGoldDialogFragment dialog = ShowYDGoldDialogFragment.create();
        dialog.setData(bean, 0, null);
        // Only choice 2, the double button, sends a request. Success stores the returned GoldBean
        // and failure stores the int code in heard[0], so a test tells the two apart by type.
        dialog.setListener(choice -> {
            if (choice == 2) {
                new AddGoldDoubleModel(new ResultCallback<GoldBean>() {
                    @Override
                    public void onSuccess(GoldBean result, int code) {
                        heard[0] = result;
                    }

                    @Override
                    public void onFail(String msg, int code) {
                        heard[0] = code;
                    }
                }).requestDouble(did);
            }
        });
        dialog.show(home.getSupportFragmentManager(), "gold");
        // Runs the pending main-looper work so the fragment's view exists before the caller reads
        // getView.
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    @Test
    public void theGoldResultIsDoubledOnce() throws Exception {
        GoldBean[] bean = new GoldBean[1];
        String[] did = new String[1];
        new HomeYunDongModel(new GoldRewardCallback() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(GoldBean b, String d) {
                bean[0] = b;
                did[0] = d;
            }
        }).requestStepExchange("3000");
        // The exchange of 3000 steps answers with the gold bean and the did that the double
        // request needs; the result text below shows 30 gold.
        StartApp.pumpUntil(() -> did[0] != null);
        // Stored gold of 12000 shows as "1.20元": 12000 / 10000 = 1.2, printed with two decimals.
        MmkvHelper.putString("KEY_USER_GOLD", "12000");

        Object[] heard = new Object[1];
        ShowYDGoldDialogFragment dialog = showResult(bean[0], did[0], heard);
        View view = dialog.getView();
        assertEquals("恭喜获得30金币", ((TextView) view.findViewById(R.id.goldTv)).getText().toString());
        assertEquals("1.20元", ((TextView) view.findViewById(R.id.userMoneyTv)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivDouble).getVisibility());
        view.findViewById(R.id.doubleBtnLay).performClick();
        StartApp.pumpUntil(() -> heard[0] != null);
        // The double answers 30, and the server then holds 60 for the user: the exchange's 30 plus
        // the same 30 again.
        assertEquals(30, ((GoldBean) heard[0]).getGold());
        assertEquals(60, server.user(uid).gold);

        // The same gold a second time: the server refuses it.
        heard[0] = null;
        showResult(bean[0], did[0], heard).getView().findViewById(R.id.doubleBtnLay).performClick();
        StartApp.pumpUntil(() -> heard[0] != null);
        // Asking again for the same did gets code 302 through onFail, and the user's gold stays at
        // 60.
        assertEquals(302, heard[0]);
        assertEquals(60, server.user(uid).gold);
    }

    @Test
    public void earnCoinsShowsTheServersGold() throws Exception {
        // Starting at 10000 lets the test read the dialog's grant as the server's gold minus
        // 10000.
        server.user(uid).gold = 10000;
        WithdrawGoldDialogFragment dialog = WithdrawGoldDialogFragment.newInstance();
        dialog.show(home.getSupportFragmentManager(), "earn");
        ShadowLooper.idleMainLooper();
        View view = dialog.getView();
        // The dialog's view stays hidden until its data has arrived, so waiting for VISIBLE waits
        // for the load.
        StartApp.pumpUntil(() -> view.getVisibility() == View.VISIBLE);

        int gold = server.user(uid).gold - 10000;
        assertTrue(gold > 0);
        assertEquals("领取" + gold + "金币", ((TextView) view.findViewById(R.id.goldTv)).getText().toString());
        assertEquals(SignUtils.formatMoney(10000 + gold) + "元",
                ((TextView) view.findViewById(R.id.userMoneyTv)).getText().toString());
        // One claim of the day leaves 4, which fits the five claims that the next test uses up.
        assertEquals("今日还可领4次", ((TextView) view.findViewById(R.id.tagTv)).getText().toString());
        assertEquals("看视频再领金币", ((TextView) view.findViewById(R.id.doubleBtnIv)).getText().toString());
    }

    @Test
    public void earnCoinsIsRefusedAfterTheDaysLast() throws Exception {
        com.garrilix.walk.home.viewmodel.WithdrawCoinViewModel vm =
                new com.garrilix.walk.home.viewmodel.WithdrawCoinViewModel();
        // Each of the five loads clears the live data first, so the wait ends only on that load's
        // own answer.
        for (int i = 1; i <= 5; i++) {
            vm.getCoinLiveData().setValue(null);
            vm.loadCoin("earn_coin");
            StartApp.pumpUntil(() -> vm.getCoinLiveData().getValue() != null);
        }
        // After the fifth claim the corner tag is empty and the button has its plain label.
        assertEquals("", vm.getCoinLiveData().getValue().getJiaobiao_text());
        assertEquals("开心收下", vm.getCoinLiveData().getValue().getBtn_text());
        int gold = server.user(uid).gold;

        vm.getCoinLiveData().setValue(null);
        vm.loadCoin("earn_coin");
        // A refused sixth load posts nothing; the sleep and the looper idle give any answer time
        // to arrive before the test asserts null and unchanged gold.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertNull(vm.getCoinLiveData().getValue());
        assertEquals(gold, server.user(uid).gold);
    }

    @Test
    public void theNewerSignInSignsInOnceADay() throws Exception {
        NewerSignInDialog dialog = new NewerSignInDialog(home, 1);
        new XPopup.Builder(home).asCustom(dialog).show();
        ShadowLooper.idleMainLooper();
        // findText locates the card's text view, and its parent is the card that takes the tap.
        View card = (View) TargetWithdrawDialogTest.findText(dialog.getPopupImplView(), "立即签到").getParent();
        assertEquals(View.VISIBLE, TargetWithdrawDialogTest.findText(card, "看视频").getVisibility());

        card.performClick();
        // The first tap signs in and adds 10 gold; the second is refused with a toast and leaves
        // the server's gold at 10.
        StartApp.pumpUntil(() -> "签到成功，获得10金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.user(uid).gold);

        card.performClick();
        StartApp.pumpUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, server.user(uid).gold);
    }

    @Test
    public void goldIsShownAsMoneyWithTwoDecimals() {
        // 12345 gold shows as "1.23", its amount over 10000 with two decimals.
        assertEquals("1.23", SignUtils.formatMoney(12345));
        assertEquals(150, GoldParser.parseGold("120") + GoldParser.parseGold("30"));
        // parseGold gives 0 for text that is not a number, so "120" and "30" add up to 150 and
        // "abc" gives 0.
        assertEquals(0, GoldParser.parseGold("abc"));
    }
}
