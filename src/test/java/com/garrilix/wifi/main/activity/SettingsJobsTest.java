/*
 * Drives the settings-related screens end to end under Robolectric against a local server. The
 * screens covered are account management and feature settings, the notification and
 * floating-window switches, the floating-ball display mode, paged withdrawal records, the battery
 * and cash-out screens, and the update download. Each test starts a fresh server in setUp and
 * shapes its config or user data. It then opens the screen through StartApp, clicks views, and
 * pumps the main looper until the expected text, toast, dialog or server state appears. Static
 * switches such as SettingsEndpoints.recordsDown and NetSpeedConfig.enabled outlive a test, so
 * they are set before use, and tearDown closes every opened screen.
 */
package com.garrilix.wifi.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.HomeMeFeatures;
import com.garrilix.wifi.netspeed.NetSpeedConfig;
import com.garrilix.wifi.notification.NotificationHelper;
import com.garrilix.wifi.update.AppUpdater;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.view.BarView;
import com.garrilix.wifi.view.ScollListView;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.LocalServer;
import backend.SettingsEndpoints;
import host.AppTestRunner;
import host.Device;
import host.StartApp;

/** The jobs of issue 6, each through its screen as the program opens it, against the server replacement. */
@RunWith(AppTestRunner.class)
public class SettingsJobsTest {

    /**
     * Fresh for each test; tests reach its config and per-user data, such as gold and records,
     * through it.
     */
    private LocalServer server;
    /**
     * Id of the current user, read before any test step, so tests can compare it after a logout or
     * a destroy attempt.
     */
    private String userId;
    private Context app;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        // The flag is static and withdrawalRecordsEmptyAndError sets it to true, so it is cleared
        // here; otherwise a later test would find the records endpoint down.
        SettingsEndpoints.recordsDown = false;
        app = RuntimeEnvironment.getApplication();
        userId = UserManager.getInstance().getUserId();
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    /**
     * Advances the main looper's clock by the given time and runs every task that falls due, so
     * delayed posts in the screens are reached without waiting in real time.
     */
    private static void pumpClock(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens UserSettingActivity with one feature row, an update check with its notice text, so
     * feature mode has a row to render; isTool chooses between the account page and the feature
     * page.
     */
    private android.app.Activity settings(boolean isTool) throws Exception {
        HomeMeFeatures.DataBean.ListBean feature = new HomeMeFeatures.DataBean.ListBean();
        feature.setText("检查更新");
        feature.setUrl("jl://appUpgrade");
        feature.setNotice("新版本");
        List<HomeMeFeatures.DataBean.ListBean> features = new ArrayList<>();
        features.add(feature);
        // ArrayList is Serializable, and the cast selects the Serializable overload of putExtra
        // for the list.
        Intent intent = new Intent(app, UserSettingActivity.class)
                .putExtra("isTool", isTool).putExtra("HomeMeFeaturesList", (Serializable) features);
        return StartApp.launch(intent);
    }

    @Test
    public void toolModeRefusedDestructionKeepsTheAccount() throws Exception {
        // In tool mode the test expects the account-management title, with the notification row
        // hidden.
        UserSettingActivity activity = (UserSettingActivity) settings(true);
        assertEquals("账号管理", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.notificationLay).getVisibility());

        // The server holds no account of this user: it refuses, and the account stays as it was.
        activity.findViewById(R.id.destroyAccountTv).performClick();
        // The latest dialog is the confirmation raised by the click, and its content text must
        // mention privacy information.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.contentTv)).getText().toString().contains("隐私信息"));
        // Runs 6500 ms of delayed main-looper work before the confirm button is pressed, so
        // whatever the dialog schedules within that span has already happened.
        pumpClock(6500);
        confirm.findViewById(R.id.rightBtn).performClick();
        StartApp.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(userId, UserManager.getInstance().getUserId());
    }

    @Test
    public void featureModeRowsNotificationUpdateAndLogout() throws Exception {
        // The server advertises version code 2 named 2.0, which the update dialog's title below
        // must show.
        server.config.latestVersionCode = 2;
        server.config.latestVersionName = "2.0";
        NotificationHelper.getInstance();
        // Connects a simulated WiFi network, so the row's right text can end with its SSID.
        Device.connectWifi((Application) app, Device.CONNECTED_SSID, -48);
        UserSettingActivity activity = (UserSettingActivity) settings(false);
        assertEquals("功能设置", ((TextView) activity.findViewById(R.id.titleTv)).getText().toString());
        LinearLayout rows = activity.findViewById(R.id.taskLay);
        BarView row = (BarView) rows.getChildAt(0);
        assertEquals("检查更新", row.getLeftTextView().getText().toString());
        // the notice, then the current network's name
        assertEquals("新版本" + Device.CONNECTED_SSID, row.getRightTextView().getText().toString());

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Switch notification = activity.findViewById(R.id.notificationSwitch);
        // Switching off first makes the later switch-on a real change, whatever state the switch
        // starts in; each toggle is followed by 1100 ms of looper time for delayed work.
        notification.setChecked(false);
        pumpClock(1100);
        notification.setChecked(true);
        pumpClock(1100);
        // Switching on must post the notification under the helper's id, and switching off must
        // cancel it.
        assertNotNull(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID));
        notification.setChecked(false);
        pumpClock(1100);
        assertNull(shadowOf(manager).getNotification(NotificationHelper.NOTIFICATION_ID));

        // The update row asks the server, which offers 2.0.
        row.performClick();
        // Waits for a dialog that has a submit button, which tells the update dialog apart from
        // any earlier dialog.
        StartApp.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn) != null);
        assertEquals("发现新版本 2.0", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

        // Logout ends the process: the exit is caught here.
        activity.findViewById(R.id.exitAccountTv).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        // NoExit turns the exit call into a SecurityException caught below; the previous manager
        // is restored in finally, so later tests do not run under NoExit.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new NoExit());
        try {
            exit.findViewById(R.id.rightBtn).performClick();
        } catch (SecurityException exited) {
            // System.exit(0)
        } finally {
            System.setSecurityManager(previous);
        }
        // After the exit attempt, the screen must be finishing and the stored user id must differ
        // from the one read in setUp.
        assertTrue(activity.isFinishing());
        assertFalse(userId.equals(UserManager.getInstance().getUserId()));
    }

    @Test
    public void floatingWindowSwitchShowsAndHidesTheWindow() throws Exception {
        // Overlay permission is granted and the static flag starts false, so the switch's effect
        // shows directly in NetSpeedConfig.enabled.
        ShadowSettings.setCanDrawOverlays(true);
        NetSpeedConfig.enabled = false;
        UserSettingActivity activity = (UserSettingActivity) settings(false);
        Switch window = activity.findViewById(R.id.flowPopSwitch);
        window.setChecked(true);
        assertTrue(NetSpeedConfig.enabled);
        window.setChecked(false);
        assertFalse(NetSpeedConfig.enabled);
    }

    @Test
    public void floatingBallModeIsStoredAndReadBack() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // Grants and binds before the screen opens; the connection checked at the end belongs to
        // the first screen.
        StartApp.grantAndBind((android.app.Application) app);
        FloatingBallSettingActivity first = (FloatingBallSettingActivity) StartApp.launch(new Intent(app, FloatingBallSettingActivity.class));
        // Choosing the app-only option stores 2 under the window-type key; the default of 0 in
        // Hawk.get would show that nothing was stored.
        first.findViewById(R.id.onlyAppShowTv).performClick();
        assertEquals(2, (int) Hawk.get("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 0));

        FloatingBallSettingActivity again = (FloatingBallSettingActivity) StartApp.launch(new Intent(app, FloatingBallSettingActivity.class));
        // A second screen reads the stored mode back; index 2 of getCompoundDrawables is the
        // right-hand drawable, present only on the stored option.
        assertNotNull(((TextView) again.findViewById(R.id.onlyAppShowTv)).getCompoundDrawables()[2]);
        assertNull(((TextView) again.findViewById(R.id.alwaysShowTv)).getCompoundDrawables()[2]);
        // Choosing the not-show option stores 3.
        again.findViewById(R.id.notShow).performClick();
        assertEquals(3, (int) Hawk.get("KEY_SHOW_NET_FLOW_WINDOW_TYPE", 0));

        // leaving the screens lets the polling service go
        StartApp.closeAll();
        // The check uses the connection object held by the first screen.
        assertTrue(shadowOf((Application) app).getUnboundServiceConnections().contains(first.serviceConnection));
    }

    @Test
    public void withdrawalRecordsLoadInPagesOf20() throws Exception {
        // Adds 25 records whose money runs from 1 to 25, in that order.
        for (int i = 1; i <= 25; i++) {
            SettingsEndpoints.addRecord(server.user(userId), String.valueOf(i), "2024-01-" + i, "已到账");
        }
        WithDrawDataActivity activity = (WithDrawDataActivity) StartApp.launch(new Intent(app, WithDrawDataActivity.class));
        // The first page holds 20 records, newest first, so the first one is 25; the page index
        // has moved on to 2 for the next request.
        StartApp.pumpUntil(() -> activity.records.size() == 20);
        assertEquals(20, activity.records.size());
        assertEquals("25", activity.records.get(0).getMoney());
        assertEquals(2, activity.pageIndex);

        ((ScollListView) activity.findViewById(R.id.tx_result_lv)).loadMore();
        StartApp.pumpUntil(() -> activity.records.size() == 25);
        assertEquals(25, activity.adapter.getCount());
        assertEquals("1", activity.records.get(24).getMoney());
    }

    @Test
    public void withdrawalRecordsPageWithoutDataEndsTheList() throws Exception {
        for (int i = 1; i <= 20; i++) {
            SettingsEndpoints.addRecord(server.user(userId), String.valueOf(i), "2024-01-" + i, "已到账");
        }
        WithDrawDataActivity activity = (WithDrawDataActivity) StartApp.launch(new Intent(app, WithDrawDataActivity.class));
        StartApp.pumpUntil(() -> activity.records.size() == 20);

        // the next page comes back as a success with no data at all
        server.config.answers.put("wifi/withdraw/records", Map.of("status", 200, "msg", "ok"));
        ScollListView list = activity.findViewById(R.id.tx_result_lv);
        list.loadMore();
        // The test expects the list to stay in its loading state, keep its 20 rows and leave the
        // page index at 2.
        StartApp.pumpUntil(() -> list.isLoading);
        assertTrue(list.isLoading);
        assertEquals(20, activity.adapter.getCount());
        assertEquals(2, activity.pageIndex);
    }

    @Test
    public void withdrawalRecordsEmptyAndError() throws Exception {
        // This user has no records, so the screen must show a toast saying there are none.
        StartApp.launch(new Intent(app, WithDrawDataActivity.class));
        StartApp.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有提现记录", ShadowToast.getTextOfLatestToast());

        // Resets the toast so the wait below sees only the new one, then makes the records
        // endpoint fail.
        ShadowToast.reset();
        SettingsEndpoints.recordsDown = true;
        StartApp.launch(new Intent(app, WithDrawDataActivity.class));
        StartApp.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("数据加载失败，请重试...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batteryDayAtmAndAtmScreensShowTheBatteryAndTheGold() throws Exception {
        // A sticky battery broadcast with level 50 of scale 100, charging, which the screens must
        // show as 50%.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // Gives the user 5000 gold; the cash-out screen must show it as about 0.50, and a
        // withdrawal must bring it to 0.
        server.user(userId).gold = 5000;

        BatteryChangeActivity battery = (BatteryChangeActivity) StartApp.launch(new Intent(app, BatteryChangeActivity.class));
        assertEquals("正在快速充电：50%", ((TextView) battery.findViewById(R.id.battery_change_tips)).getText().toString());
        assertEquals("充满电还需1小时15分钟", ((TextView) battery.findViewById(R.id.battery_change_time_tips)).getText().toString());
        // The gold text fills in only after the server answers, hence the wait for non-empty text.
        StartApp.pumpUntil(() -> ((TextView) battery.findViewById(R.id.goldTv)).getText().length() > 0);
        assertEquals("我的金币：5000", ((TextView) battery.findViewById(R.id.goldTv)).getText().toString());

        DayAtmActivity day = (DayAtmActivity) StartApp.launch(new Intent(app, DayAtmActivity.class));
        assertEquals("50%", ((TextView) day.findViewById(R.id.battery_percentage_3d_tv)).getText().toString());
        assertEquals("正在充电", ((TextView) day.findViewById(R.id.battery_change_tips_3d_tv)).getText().toString());

        AtmWithDrawActivity atm = (AtmWithDrawActivity) StartApp.launch(new Intent(app, AtmWithDrawActivity.class));
        StartApp.pumpUntil(() -> ((TextView) atm.findViewById(R.id.goldTv)).getText().length() > 0);
        assertEquals("约0.50元（满0.30元可提现）", ((TextView) atm.findViewById(R.id.moneyTv)).getText().toString());
        // Withdrawing must spend all 5000 gold on the server, after which the screen shows 0.
        atm.findViewById(R.id.withdrawBtn).performClick();
        StartApp.pumpUntil(() -> server.user(userId).gold == 0);
        assertEquals(0, server.user(userId).gold);
        StartApp.pumpUntil(() -> "我的金币：0".equals(((TextView) atm.findViewById(R.id.goldTv)).getText().toString()));
        assertEquals("我的金币：0", ((TextView) atm.findViewById(R.id.goldTv)).getText().toString());
    }

    @Test
    public void updateIsFoundAndDownloaded() throws Exception {
        server.config.latestVersionCode = 2;
        server.config.latestVersionName = "2.0";
        // The updater only needs a host activity; the cash-out screen serves here.
        android.app.Activity host = StartApp.launch(new Intent(app, AtmWithDrawActivity.class));
        new AppUpdater(host).check("3");
        // Waits for the dialog with a submit button, then confirms it to start the download.
        StartApp.pumpUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.submitBtn).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        StartApp.pumpUntil(() -> {
            Intent next = shadowOf(host).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(host).getNextStartedActivity();
        // The install intent must carry the APK MIME type, and the downloaded file must be 64 *
        // 1024 = 65536 bytes in the cache's update folder.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, new java.io.File(host.getCacheDir(), "update/update.apk").length());
    }

    /** Turns System.exit into an exception. */
    private static final class NoExit extends SecurityManager {
        /**
         * Every exit code becomes a SecurityException naming the code; for example, exit(0) gives
         * "exit 0".
         */
        @Override
        public void checkExit(int status) {
            throw new SecurityException("exit " + status);
        }

        /**
         * Left empty, so every other permission check passes, including the setSecurityManager
         * call that restores the previous manager.
         */
        @Override
        public void checkPermission(java.security.Permission perm) {
        }
    }
}
