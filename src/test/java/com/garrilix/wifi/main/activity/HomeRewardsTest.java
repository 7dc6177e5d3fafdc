/*
 * Checks the home screen's event rewards against the local server. setUp limits the server config
 * to a single tab, registers the user, prepares the device and binds the app, and each test then
 * launches HomeActivity. Charging tests drive the polling service with a sticky battery broadcast.
 * They read its accumulating pool from Hawk under "KEY_POWER_REWARD_GOLD" and claim it from the
 * day and battery screens. Every claim is checked as a change in the server's gold for the user.
 */
package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldEvent;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.web.X5WebViewActivity;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

import backend.LocalServer;
import host.AppTestRunner;
import host.Device;
import host.StartApp;

/** The home screen's rewards that come by events: a viewed web page, charging, a read article, the exit red packet. */
@RunWith(AppTestRunner.class)
public class HomeRewardsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer.User user;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        LocalServer server = LocalServer.start();
        // With only tab 4 configured, home shows one tab, and the article test finds its list
        // there.
        server.config.tabs.clear();
        server.config.tab(4, "资讯");
        new AgreementConfig(null).requestConfig(UserManager.getInstance().getUserId());
        // The user record on the server is looked up below, so the config with user data must have
        // arrived first.
        StartApp.pumpUntil(() -> AgreementConfig.config != null && AgreementConfig.config.getUserData() != null);
        user = server.user(UserManager.getInstance().getUserId());
        Device.setUp(app);
        StartApp.grantAndBind(app);
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    private void launchHome() throws Exception {
        home = (HomeActivity) StartApp.launch(new Intent(app, HomeActivity.class));
    }

    @Test
    public void aViewedAdPageIsCreditedOnTheServer() throws Exception {
        launchHome();
        int before = user.gold;
        X5WebViewActivity page = (X5WebViewActivity) StartApp.launch(new Intent(app, X5WebViewActivity.class)
                .putExtra("Url", ServerApi.url("files/ad-page")).putExtra("Task", "H5AD").putExtra("ViewTime", 1)
                .putExtra("position", GoldEvent.POSITION_WITH_DRAW));
        // Over a second of real time passes before leaving, more than the page's ViewTime of 1.
        Thread.sleep(1100);
        page.findViewById(R.id.btn_back).performClick();
        StartApp.pumpUntil(() -> user.gold != before);
        // A viewed ad page is worth 10 gold.
        assertEquals(before + 10, user.gold);
    }

    @Test
    public void chargingGoldBuildsUpFromTheServersRatesAndIsClaimedOnceOnEitherScreen() throws Exception {
        // A sticky broadcast is seen by receivers registered later, so home finds the device
        // charging at launch.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        launchHome();
        StartApp.pumpUntil(() -> Hawk.get("KEY_POWER_REWARD_GOLD", 0d) > 0);
        // 0.05 gold a second while charging
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        // Sixty seconds at the rate noted above gives 3.
        assertTrue(Hawk.get("KEY_POWER_REWARD_GOLD", 0d) >= 3);

        // the day's charging money opens on the pool and claims it
        int before = user.gold;
        DayAtmActivity day = (DayAtmActivity) StartApp.launch(new Intent(app, DayAtmActivity.class));
        assertEquals("点击领取奖励", ((TextView) day.findViewById(R.id.chargeTextTv)).getText().toString());
        day.findViewById(R.id.chargeLay).performClick();
        StartApp.pumpUntil(() -> user.gold != before);
        // The claim moves the whole pool, at least the 3 built up.
        assertTrue(user.gold >= before + 3);
        // the claimed pool starts again from 0 in the service too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(Hawk.get("KEY_POWER_REWARD_GOLD", 0d) < 1);

        // the battery screen claims only what was charged since
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        int afterDay = user.gold;
        BatteryChangeActivity battery = (BatteryChangeActivity) StartApp.launch(new Intent(app, BatteryChangeActivity.class));
        // The gold text is filled once the battery screen has read the pool, so the tap waits for
        // it.
        StartApp.pumpUntil(() -> ((TextView) battery.findViewById(R.id.goldTv)).getText().length() > 0);
        battery.findViewById(R.id.battery_bg_lay).performClick();
        StartApp.pumpUntil(() -> user.gold != afterDay);
        // The failure message shows the actual amount claimed.
        assertTrue(String.valueOf(user.gold - afterDay), user.gold >= afterDay + 3 && user.gold <= afterDay + 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(Hawk.get("KEY_POWER_REWARD_GOLD", 0d) < 1);
    }

    @Test
    public void tappingTheTabsAgainAndAgainDoesNotAddChargingGoldFasterThanTimePasses() throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        launchHome();
        StartApp.pumpUntil(() -> Hawk.get("KEY_POWER_REWARD_GOLD", 0d) > 0);
        double start = Hawk.get("KEY_POWER_REWARD_GOLD", 0d);
        // a tab tap every half second for 6 s: 0.05 gold a second gives at most 0.3
        for (int i = 0; i < 12; i++) {
            home.setPollingForeground();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        double added = Hawk.get("KEY_POWER_REWARD_GOLD", 0d) - start;
        // 0.5 leaves margin above the 0.3 that time alone allows.
        assertTrue(String.valueOf(added), added < 0.5);
    }

    @Test
    public void leavingHomeLetsThePollingServiceGo() throws Exception {
        launchHome();
        StartApp.closeAll();
        // Closing the activities must unbind home's polling connection.
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(home.mPollingConnection));
    }

    @Test
    public void anArticleReadForAWhileGivesTheReadingGold() throws Exception {
        launchHome();
        int before = user.gold;
        ListView list = find(home.getWindow().getDecorView(), ListView.class);
        // Item 0 of the first visible list opens an article.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Twelve seconds of looper time count as reading time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        // The claim button is the first visible Button under the list's parent.
        find((View) list.getParent(), Button.class).performClick();
        StartApp.pumpUntil(() -> user.gold != before);
        // Reading gives at least 4 gold.
        assertTrue(user.gold >= before + 4);
    }

    @Test
    public void claimingTheExitRedPacketKeepsTheProgramRunning() throws Exception {
        launchHome();
        int before = user.gold;
        // red packet dialogs are let through once per 800 ms of the wall clock
        Thread.sleep(1100);
        home.onBackPressed();
        // Back on home opens the exit confirm dialog instead of leaving at once.
        StartApp.pumpUntil(() -> home.mExitConfirmDialog != null && home.mExitConfirmDialog.isShowing());
        home.mExitConfirmDialog.getDialog().findViewById(R.id.actionBtn).performClick();
        StartApp.pumpUntil(() -> user.gold != before);
        assertTrue(user.gold > before);
        // Claiming the packet must credit gold without killing the process.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /**
     * Searches depth first and returns the first visible instance of the type. Visibility is
     * checked only on the matching view itself, so a visible match inside a hidden parent can
     * still be returned. Gives null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
