/*
 * Drives each walk model against the local server and checks what reaches the caller's callback,
 * along with the server-side state. setUp starts the server and waits until the app's user id
 * equals the stored uid, which every model call then uses. Tests move the server's day forward
 * with nextDay, and read or change a user's gold directly through server.user(uid). Refusals show
 * up as onFail codes such as 302, 305 and 400.
 */
package com.garrilix.walk.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garrilix.common.bean.tx.WechatBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.bean.TabConfigList;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

import backend.LocalServer;
import backend.WalkModelEndpoints;
import host.AppTestRunner;
import host.StartApp;
import unnamed.BindAccountTask;
import unnamed.GoldRewardCallback;
import unnamed.ResultCallback;
import unnamed.ResultCallback3;
import unnamed.UidManager;

/** Each walk model's call reaches the local server and its answer (or refusal) reaches the model's caller. */
@RunWith(AppTestRunner.class)
public class WalkModelsTest {

    /**
     * Kept so tests can advance the server's day, read or set a user's gold, and edit the served
     * config.
     */
    private LocalServer server;
    private String uid;

    /** What a ResultCallback heard. */
    static final class Heard<T> implements ResultCallback<T> {
        T result;
        String msg;
        /**
         * Holds the code from whichever callback ran last, success or failure. Both callbacks set
         * done.
         */
        int code;
        boolean done;

        @Override
        public void onSuccess(T result, int code) {
            this.result = result;
            this.code = code;
            done = true;
        }

        @Override
        public void onFail(String msg, int code) {
            this.msg = msg;
            this.code = code;
            done = true;
        }

        Heard<T> await() throws InterruptedException {
            StartApp.pumpUntil(() -> done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> UserManager.getInstance().getUserId().equals(UidManager.getInstance().loadUid()));
        uid = UidManager.getInstance().loadUid();
    }

    @After
    public void tearDown() throws Exception {
        StartApp.closeAll();
    }

    @Test
    public void signInOnceADay() throws Exception {
        Heard<SignRewardBean> first = new Heard<>();
        new SignInModel(first).requestSignIn(uid, "2");
        // The first sign-in pays 10. A second one on the same day is refused with 302, and the
        // next day's pays 20.
        assertEquals(10, first.await().result.getGold());
        Heard<SignRewardBean> again = new Heard<>();
        new SignInModel(again).requestSignIn(uid, "2");
        assertEquals(302, again.await().code);
        server.nextDay();
        Heard<SignRewardBean> next = new Heard<>();
        new SignInModel(next).requestSignIn(uid, "2");
        assertEquals(20, next.await().result.getGold());
        // 10 + 20 = 30 shows that the refused sign-in added nothing.
        assertEquals(30, server.user(uid).gold);
    }

    @Test
    public void gameGoldIsDoubledOnce() throws Exception {
        // One-element arrays let the anonymous callback write results back, since it can only
        // capture effectively final locals.
        String[] did = new String[1];
        int[] gold = new int[1];
        new AddGoldModel(new GoldRewardCallback() {
            @Override
            public void onError(String msg) {
            }

            @Override
            public void onSuccess(GoldBean bean, String d) {
                gold[0] = bean.getGold();
                did[0] = d;
            }
        }).requestAddGold("ad1", "game1", "e1", "bill-1", "120", "0");
        // Only onSuccess sets did[0], and onError is empty, so a failed request gives this wait
        // nothing to end on.
        StartApp.pumpUntil(() -> did[0] != null);
        assertEquals(120, gold[0]);

        Heard<GoldBean> doubled = new Heard<>();
        // The second string passed to onSuccess is the key the double request needs.
        new AddGoldDoubleModel(doubled).requestDouble(did[0]);
        assertEquals(120, doubled.await().result.getGold());
        // 120 from the game plus 120 from doubling gives 240 on the server.
        assertEquals(240, server.user(uid).gold);
        Heard<GoldBean> twice = new Heard<>();
        new AddGoldDoubleModel(twice).requestDouble(did[0]);
        // Doubling the same key again is refused with 302.
        assertEquals(302, twice.await().code);
    }

    @Test
    public void withdrawNeedsAnAccountAndIsPaidTheNextDay() throws Exception {
        // Gold is set on the server record directly, so the withdrawal has enough to draw on.
        server.user(uid).gold = 15000;
        Heard<Object> refused = new Heard<>();
        // The raw cast lets a Heard<Object> stand in for the callback type WithdrawModel takes.
        // With no account bound yet, the expected code is 305.
        new WithdrawModel((ResultCallback) refused).submitWithdraw(uid, "1.00", null, null, null, "1");
        assertEquals(305, refused.await().code);

        Heard<Object> bound = new Heard<>();
        // Binds an account through ApiCallModel. Only its completion is awaited, not its code.
        new ApiCallModel(bound).fetchData(uid, "13800000000", "张三");
        bound.await();
        Heard<Object> paid = new Heard<>();
        new WithdrawModel((ResultCallback) paid).submitWithdraw(uid, "1.00", null, null, null, "1");
        assertEquals(200, paid.await().code);
        // 15000 - 5000 means 10000 gold was taken for the 1.00 withdrawal.
        assertEquals(5000, server.user(uid).gold);
        assertEquals("审核中", status());

        // The record's status changes only after the server moves to the next day and a status
        // query runs.
        server.nextDay();
        Heard<Object> queried = new Heard<>();
        new WithdrawStatusModel(queried).queryStatus();
        queried.await();
        assertEquals("已到账", status());
    }

    @SuppressWarnings("unchecked")
    private String status() throws InterruptedException {
        Heard<List<Object>> records = new Heard<>();
        new TiXianRecordModel((ResultCallback) records).loadWithdrawRecords(uid, "1");
        // Records arrive as a list of maps. This reads status_text from the first one and assumes
        // the list is not empty.
        return (String) ((Map<String, Object>) records.await().result.get(0)).get("status_text");
    }

    @Test
    public void earningsComeTenAPage() throws Exception {
        // Moving to the next day after each sign-in keeps every one of the 11 from being refused
        // as a same-day repeat, so 11 records exist.
        for (int i = 0; i < 11; i++) {
            Heard<SignRewardBean> signed = new Heard<>();
            new SignInModel(signed).requestSignIn(uid, "2");
            signed.await();
            server.nextDay();
        }
        Heard<List<Object>> first = new Heard<>();
        new ShouYiRecordModel(first).requestRecords(uid, "1");
        // Page "1" holds the first 10 records and page "2" the remaining 1.
        assertEquals(10, first.await().result.size());
        Heard<List<Object>> second = new Heard<>();
        new ShouYiRecordModel(second).requestRecords(uid, "2");
        assertEquals(1, second.await().result.size());
    }

    @Test
    public void wechatAndAlipayBind() throws Exception {
        WechatBean profile = new Gson().fromJson("{\"unionid\":\"local-union-1\",\"openid\":\"local-open-1\","
                + "\"nickname\":\"本地测试账号\",\"sex\":2}", WechatBean.class);
        int[] code = new int[1];
        new BindWXModel(new ResultCallback3() {
            @Override
            public void onSuccess(int requestCode, String data) {
                code[0] = requestCode;
            }

            @Override
            public void onFail(int requestCode, String data) {
                code[0] = requestCode;
            }
        }).bindWechat(uid, profile);
        // code[0] starts at 0 and either callback sets it, so the wait ends on success or failure.
        StartApp.pumpUntil(() -> code[0] != 0);
        assertEquals(200, code[0]);

        Heard<Object> alipay = new Heard<>();
        new BindAccountTask(alipay).unlock(uid, "");
        // An empty auth code is refused with 400. A non-empty one is bound as "alipay-" followed
        // by that code.
        assertEquals(400, alipay.await().code);
        Heard<Object> bound = new Heard<>();
        new BindAccountTask(bound).unlock(uid, "local-auth-code");
        assertEquals("alipay-local-auth-code", ((Map<?, ?>) bound.await().result).get("account"));
    }

    @Test
    public void tabConfigIsTheServersTabs() throws Exception {
        // The client is expected to get back three tabs after index 3 is removed, so the server's
        // config holds four before.
        server.config.tabs.remove(3);
        Heard<TabConfigList> tabs = new Heard<>();
        new TabConfigModel(tabs).loadTabConfig(uid);
        assertEquals(3, tabs.await().result.getList().size());
    }

    @Test
    public void pageStaysAddUp() throws Exception {
        // reportAction has no callback, so the test waits on the server's total instead. 12 + 8 =
        // 20 for home_page shows the reports add up.
        new ActionReportModel().reportAction("home_page", ActionReportModel.eventTypeFirst, "12");
        new ActionReportModel().reportAction("home_page", ActionReportModel.eventTypeFirst, "8");
        StartApp.pumpUntil(() -> WalkModelEndpoints.pageStay(uid, "home_page") == 20);
        // Stays are kept per page, so a page that was never reported reads 0.
        assertTrue(WalkModelEndpoints.pageStay(uid, "other") == 0);
    }
}
