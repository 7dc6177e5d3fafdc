/*
 * Tests the ATM fragment inside a bare FragmentActivity against a local server. open sets the
 * user's gold before adding the fragment, so the first load shows that value, and waits until the
 * gold text is filled. Each action goes through click, which clears the message line first so the
 * wait sees only the new answer. withdraw fills in an amount and a verification code before
 * clicking. Each case pairs the shown message with the server's gold, showing that refusals take
 * nothing.
 */
package com.garrilix.walk.home.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrilix.walk.R;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import unnamed.UidManager;

/**
 * The walk ATM screen and its WithdrawPresenter against the local server: the page's user info (CoinTaskModel),
 * the withdrawal with its refusals, the phone verification (YiDunVerifyModel) and the sign-in.
 */
@RunWith(AppTestRunner.class)
public class AtmWithDrawFragmentTest {

    private LocalServer server;
    private String uid;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        uid = UidManager.getInstance().loadUid();
    }

    @After
    public void tearDown() {
        // activity stays null if a test fails before open runs.
        if (activity != null) {
            activity.finish();
        }
        StartApp.closeAll();
    }

    /** Opens the screen once the user has the gold, and waits for the gold it shows. */
    private void open(int gold) throws InterruptedException {
        server.user(uid).gold = gold;
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new AtmWithDrawFragment()).commitNow();
        StartApp.pumpUntil(() -> text(R.id.goldTv).length() > 0);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Clicks and waits for the server's answer in the message line. */
    private String click(int id) throws InterruptedException {
        ((TextView) activity.findViewById(R.id.messageTv)).setText("");
        activity.findViewById(id).performClick();
        // The line was emptied just before the click, so any text here is the new answer.
        StartApp.pumpUntil(() -> text(R.id.messageTv).length() > 0);
        return text(R.id.messageTv);
    }

    private String withdraw(String amount) throws InterruptedException {
        type(R.id.amountEt, amount);
        // Without a code the request stops at verification, as failedVerificationWithdrawsNothing
        // shows.
        type(R.id.verifyEt, "123456");
        return click(R.id.withdrawBtn);
    }

    @Test
    public void showsTheUsersGoldAndMoney() throws Exception {
        open(12345);
        assertEquals("我的金币：12345", text(R.id.goldTv));
        // 12345 gold at 10000 per yuan is 1.2345, shown to two decimals as 1.23.
        assertEquals("约1.23元", text(R.id.moneyTv));
    }

    @Test
    public void withdrawalTakesTheGold() throws Exception {
        open(15000);
        type(R.id.accountEt, "13800000000");
        type(R.id.nameEt, "张三");
        assertEquals("支付宝账号已绑定", click(R.id.bindBtn));
        assertEquals("提现1元已提交，审核中", withdraw("1"));
        // 1 yuan takes 10000 gold on the server. The screen's gold updates later, which is why
        // there is a second wait.
        StartApp.pumpUntil(() -> server.user(uid).gold == 5000);
        assertEquals(5000, server.user(uid).gold);
        StartApp.pumpUntil(() -> text(R.id.goldTv).equals("我的金币：5000"));
        assertEquals("我的金币：5000", text(R.id.goldTv));
    }

    @Test
    public void unboundAccountIsRefused() throws Exception {
        open(15000);
        // No account was bound in this case, so the refusal comes before any gold is taken.
        assertEquals("请先绑定支付宝", withdraw("1"));
        assertEquals(15000, server.user(uid).gold);
    }

    @Test
    public void notEnoughGoldIsRefused() throws Exception {
        open(5000);
        type(R.id.accountEt, "13800000000");
        type(R.id.nameEt, "张三");
        click(R.id.bindBtn);
        // 5000 gold is less than the 10000 that 1 yuan costs.
        assertEquals("金币不足", withdraw("1"));
        assertEquals(5000, server.user(uid).gold);
    }

    @Test
    public void failedVerificationWithdrawsNothing() throws Exception {
        open(15000);
        type(R.id.amountEt, "1");
        // The verify field is left empty, so the request fails verification.
        assertEquals("验证失败，请重新验证!", click(R.id.withdrawBtn));
        assertEquals(15000, server.user(uid).gold);
    }

    @Test
    public void signInRewardIsShown() throws Exception {
        open(0);
        // Signing in adds 10 gold to 0; a second click on the same day is refused.
        assertEquals("签到成功，获得10金币", click(R.id.signBtn));
        StartApp.pumpUntil(() -> text(R.id.goldTv).equals("我的金币：10"));
        assertEquals("我的金币：10", text(R.id.goldTv));
        assertEquals("今天已经签到过了", click(R.id.signBtn));
    }
}
