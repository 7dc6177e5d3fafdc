/*
 * Starts the speed test, the speed-up, cooling, the tool list and the tool settings screens
 * directly from intents. These run against a LocalServer and a device with two other installed
 * apps and 3 of 4 GiB of memory in use. Tests that run a task wait with pumpUntil for the
 * fragment's isCompleted or a flag the screen clears, then read its labels. Some also call the
 * screens' static helpers with chosen numbers. start puts the wanted class on the given intent, so
 * extras put on it beforehand are kept.
 */
package com.garrilix.wifi.v.sample.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GuideEnableEvent;
import com.garrilix.wifi.main.activity.AboutActivity;
import com.garrilix.wifi.tool.activity.ToolSetTargetActivity;
import com.garrilix.wifi.v.sample.SpeedActivity;
import com.garrilix.wifi.v.sample.SpeedUpActivity;
import com.garrilix.wifi.v.sample.ToolSettingActivity;
import com.garrilix.wifi.v.sample.ToolSpeedActivity;
import com.garrilix.wifi.v.sample.WiFiCoolActivity;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.LocalServer;
import host.AppTestRunner;
import host.Device;
import host.StartApp;

/** The speed test, the speed-ups, cooling and the tool mode's tool and settings screens, as their hosts start them. */
@RunWith(AppTestRunner.class)
public class ToolScreensTest {

    private Context app;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        // Two other apps run in the background; 3 of 4 GiB of memory are in use.
        Device.install(RuntimeEnvironment.getApplication(), "com.example.music", "Music", 10060, null);
        Device.install(RuntimeEnvironment.getApplication(), "com.example.game", "Game", 10061, null);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB total and 1L << 30 is 1 GiB available, so 3/4 = 75% is in use, the
        // figure the speed-up and tool list tests expect.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(manager).setMemoryInfo(memory);
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) throws Exception {
        // type.cast checks that the launched activity is of the requested class and returns it
        // typed.
        return type.cast(StartApp.launch(intent.setClass(RuntimeEnvironment.getApplication(), type)));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSpeedTestShowsTheSpeedOfItsDownloads() throws Exception {
        SpeedActivity activity = start(SpeedActivity.class, new Intent());
        StartApp.pumpUntil(() -> activity.speedFragment.isCompleted());

        assertTrue(activity.speedFragment.isCompleted());
        assertTrue(text(activity, R.id.resultTv).startsWith("下载速度 "));
        // The expected total is ROUNDS downloads of 64 KiB each, formatted with
        // Formatter.formatFileSize the same way the screen formats it.
        String downloaded = Formatter.formatFileSize(activity, SpeedFragment.ROUNDS * 64 * 1024L);
        assertTrue(text(activity, R.id.detailTv).endsWith("共下载 " + downloaded));
    }

    @Test
    public void speedIsBytesOverTime() {
        // 512 KiB in 500,000,000 ns (half a second) gives 1,048,576 bytes per second, so the time
        // is in nanoseconds. A zero time gives 0 rather than a division by zero.
        assertEquals(1024 * 1024, SpeedFragment.bytesPerSecond(512 * 1024, 500_000_000L));
        assertEquals(0, SpeedFragment.bytesPerSecond(512 * 1024, 0));
    }

    @Test
    public void theGuidedSpeedUpHoldsBackUntilItIsDone() throws Exception {
        // Makes WiFi the connected, active network, joined to Home at -50 dBm with a 72 Mbps link
        // speed.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setLinkSpeed(72);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        SpeedUpActivity activity = start(SpeedUpActivity.class, new Intent().putExtra("IsWiFiGuide", true));
        // The figure is calculateSignalLevel(-50, 101), a level from 0 to 100 shown as a percent.
        assertEquals(WifiManager.calculateSignalLevel(-50, 101) + "%", text(activity, R.id.figureTv));
        assertEquals("Home 信号强度，连接速率 72 Mbps", text(activity, R.id.figureLabelTv));
        assertEquals("2 个后台应用占用网络", text(activity, R.id.statusTv));
        // While the guided speed-up has not run, neither back nor the guide event may finish the
        // screen.
        activity.onBackPressed();
        EventBus.getDefault().post(new GuideEnableEvent("KEY_WIFI_GUIDE_0"));
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.actionBtn).performClick();
        // isWifiGuide turns false once the speed-up is done; after that, back does finish the
        // screen.
        StartApp.pumpUntil(() -> !activity.isWifiGuide);
        assertEquals("加速完成，已关闭 2 个后台应用", text(activity, R.id.statusTv));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGuideModesSpeedUpRunsByItself() throws Exception {
        // Putting 0 under KEY_TO_MAIN_ACTIVITY switches to the guide mode. The finally block
        // restores 1 so later tests start in the normal mode. No connection is set here, so the
        // label shows that WiFi is not connected.
        Hawk.put("KEY_TO_MAIN_ACTIVITY", 0);
        try {
            SpeedUpActivity activity = start(SpeedUpActivity.class, new Intent().putExtra("IsWiFiGuide", true));
            StartApp.pumpUntil(() -> !activity.isWifiGuide);
            assertTrue(activity.guideSpeedUpFragment.isCompleted());
            assertEquals("当前未连接WiFi", text(activity, R.id.figureLabelTv));
        } finally {
            Hawk.put("KEY_TO_MAIN_ACTIVITY", 1);
        }
    }

    @Test
    public void phoneSpeedUpClosesTheBackgroundApps() throws Exception {
        ToolSpeedActivity activity = start(ToolSpeedActivity.class, new Intent());
        assertEquals("75%", text(activity, R.id.figureTv));
        assertEquals("2 个后台应用正在运行", text(activity, R.id.statusTv));
        assertFalse(activity.toolSpeedFragment.isCompleted());

        // onSwipeUp starts the speed-up. The freed memory in the expected status is formatted from
        // 0 bytes.
        activity.onSwipeUp();
        StartApp.pumpUntil(() -> activity.toolSpeedFragment.isCompleted());
        assertEquals("加速完成，关闭 2 个后台应用，释放 " + Formatter.formatFileSize(activity, 0), text(activity, R.id.statusTv));
    }

    @Test
    public void theListsNameAnAppByItsLabelAndCloseItsPackage() throws Exception {
        Device.install(RuntimeEnvironment.getApplication(), "com.example.flashlight", "Flashlight", 10054, null);
        ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // the other two apps are stopped, the flashlight runs
        Device.forceStop(RuntimeEnvironment.getApplication(), "com.example.music");
        Device.forceStop(RuntimeEnvironment.getApplication(), "com.example.game");
        ToolSpeedActivity activity = start(ToolSpeedActivity.class, new Intent());
        assertEquals("Flashlight", text(activity, R.id.detailTv));

        activity.onSwipeUp();
        StartApp.pumpUntil(() -> activity.toolSpeedFragment.isCompleted());
        // getBackgroundPackage records the last package passed to killBackgroundProcesses. Since
        // only Flashlight still runs, it is the package closed.
        assertEquals("com.example.flashlight", shadowOf(manager).getBackgroundPackage());
    }

    @Test
    public void coolingShowsTheBatteryTemperatureAndClosesTheBackgroundApps() throws Exception {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 415 reads as 41.5℃. Because the broadcast
        // is sticky, the screen can read it when it starts.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 415));
        WiFiCoolActivity activity = start(WiFiCoolActivity.class, new Intent());
        assertEquals("41.5℃", text(activity, R.id.figureTv));

        activity.findViewById(R.id.actionBtn).performClick();
        StartApp.pumpUntil(() -> activity.mainFragment.isCompleted());
        assertEquals("降温完成，已关闭 2 个发热应用", text(activity, R.id.statusTv));
    }

    @Test
    public void theToolListReadsThePhoneAndOpensTheTools() throws Exception {
        ToolSetTargetActivity activity = start(ToolSetTargetActivity.class, new Intent());
        ViewGroup list = activity.findViewById(R.id.listLay);
        ViewGroup memoryRow = (ViewGroup) list.getChildAt(2);
        // The third row is memory, and its second child shows the 75% from setUp.
        assertEquals("内存已用 75%", ((TextView) memoryRow.getChildAt(1)).getText().toString());

        List<String> opened = new ArrayList<>();
        // Clicks each row in order and records the simple class name of the activity it starts.
        // The regex drops everything up to the last dot, and the boost mode is added when the
        // intent has one. The expected list has 21 entries; the last three all open
        // PhoneBoostActivity and differ only by mode.
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            Object mode = next.getSerializableExtra("data open boost screen");
            opened.add(next.getComponent().getClassName().replaceAll(".*\\.", "") + (mode == null ? "" : " " + mode));
        }
        assertEquals(Arrays.asList("SpeedActivity", "SpeedUpActivity", "ToolSpeedActivity", "WiFiCoolActivity",
                "ToolSettingActivity", "DetectActivity", "SignalActivity", "NetActivity", "NetToolActivity",
                "NetOptActivity", "CengNetActivity", "TrafficRankActivity", "SetMobileFlowActivity", "SettingActivity",
                "WiFiSafeActivity", "SplashLockActivity", "AntivirusActivity", "SmartChargerActivity",
                "PhoneBoostActivity PHONE_BOOST", "PhoneBoostActivity CPU_COOLER", "PhoneBoostActivity POWER_SAVING"),
                opened);
    }

    @Test
    public void toolSettingsShowTheVersionAndCheckForUpdates() throws Exception {
        ToolSettingActivity activity = start(ToolSettingActivity.class, new Intent());
        ViewGroup list = activity.findViewById(R.id.listLay);
        // The second-to-last row checks for updates and shows the version name; the last row opens
        // the About screen.
        View update = list.getChildAt(list.getChildCount() - 2);
        assertEquals("V1.0", ((TextView) ((ViewGroup) update).getChildAt(1)).getText().toString());

        update.performClick();
        // The update check goes to the server asynchronously, so the test waits for its toast.
        StartApp.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
