/*
 * Robolectric tests that run the WiFi security scan screen against a local server and a faked WiFi
 * connection, then read its texts, its result list and the repair records it writes. Each test
 * first stores KEY_TO_MAIN_ACTIVITY in Hawk, then calls connectTo to fake the network, then
 * launches the activity. The screen's state is then read once it shows an expected text or layout.
 * The value stored under KEY_TO_MAIN_ACTIVITY decides which views are checked: with 0 the tests
 * read scanTv and resultLay, with 1 they read finishTopTv and checkStateTv. setUp and tearDown
 * bracket every test with a fresh server, app binding and database helper, and close them in
 * reverse.
 */
package com.garrilix.wifi.s.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.WiFiRepairBean;
import com.garrilix.wifi.utils.db.WifiDbHelper;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;

/** The WiFi security scan (DetectActivity): the server judges the connected network, the screen shows it. */
@RunWith(AppTestRunner.class)
public class DetectTest {

    /**
     * One BSSID is used for both the connection info and the single scan result, so both describe
     * the same access point.
     */
    private static final String BSSID = "00:11:22:33:44:55";

    /**
     * Kept so a test can change the server's answers, as anEmptyAnswerStartsTheScanWithoutItems
     * does for "wifi/detect".
     */
    private LocalServer server;
    private Application app;
    /**
     * Opened on the same application the activity runs in, so the test can read the repair records
     * the scan writes and can insert one beforehand.
     */
    private WifiDbHelper db;

    @Before
    public void setUp() throws Exception {
        // Started before the activity launches, because the scan asks the server to judge the
        // network.
        server = LocalServer.start();
        app = RuntimeEnvironment.getApplication();
        StartApp.grantAndBind(app);
        db = new WifiDbHelper(app);
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
        // Closed after the activities, which may still be using the database while they shut down.
        db.close();
    }

    /** Connected over WiFi to ssid, whose last scan shows these capabilities; gateway 192.168.1.1, -50 dBm. */
    private void connectTo(String ssid, String capabilities) {
        // Every shadow here is set before launch, because the activity reads the connection when
        // it starts.
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setRssi(-50);
        shadowOf(wifi).setConnectionInfo(info);
        // The capabilities string is what marks the network as open or protected: "[ESS]" names no
        // encryption, while "[WPA2-PSK-CCMP][ESS]" names WPA2. The frequency 2412 MHz is the first
        // 2.4 GHz channel.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance(ssid, BSSID, capabilities, -50, 2412)));
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo.gateway holds the IPv4 address with its first octet in the lowest byte. So 192
        // | 168<<8 | 1<<16 | 1<<24 = 16885952 reads back as 192.168.1.1.
        dhcp.gateway = (1 << 24) | (1 << 16) | (168 << 8) | 192;
        shadowOf(wifi).setDhcpInfo(dhcp);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network must also be WiFi and connected, or the scan would see no WiFi link
        // at all.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * Casts without a check, so the id must name a TextView that exists in the activity's current
     * layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void anOpenNetworkIsRiskyUntilOptimisedThenTrusted() throws Exception {
        Hawk.put("KEY_TO_MAIN_ACTIVITY", 0);
        connectTo("CafeFree", "[ESS]");

        Activity activity = StartApp.launch(new Intent(app, DetectActivity.class));
        // Pumped until the risk text appears. Asserting earlier could catch the in-progress text
        // instead.
        StartApp.pumpUntil(() -> text(activity, R.id.scanTv).equals("网络存在风险，建议优化"));

        assertEquals("网络存在风险，建议优化", text(activity, R.id.scanTv));
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.findViewById(R.id.recyclerView), texts);
        // An open network must show the encryption check item with its "未加密" status. The joined
        // list is the failure message, so a failure shows what was actually displayed.
        assertTrue(texts.toString(), texts.contains("WiFi加密检测") && texts.contains("未加密"));
        // Nothing has been repaired yet, so the database holds no record for this SSID.
        assertFalse(db.hasRecord("CafeFree"));

        // "一键优化" counts down 3 s and presses itself: the repair is recorded and the rescan comes out clean
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        // Fifteen seconds on the main looper covers the three-second countdown, the automatic
        // press and the rescan. By then the repair has been stored under the SSID.
        assertTrue(db.hasRecord("CafeFree"));
        assertTrue(activity.findViewById(R.id.resultLay).isShown());
        assertEquals("安全优化完成，可放心上网", text(activity, R.id.resultDesTv));
    }

    @Test
    public void aTrustedNetworkPassesWithoutOptimising() throws Exception {
        Hawk.put("KEY_TO_MAIN_ACTIVITY", 0);
        connectTo("CafeFree", "[ESS]");
        // A repair record already stored for the SSID makes the scan skip the risk and optimise
        // step and go straight to the result.
        db.insert(new WiFiRepairBean("CafeFree", System.currentTimeMillis(), 1));

        Activity activity = StartApp.launch(new Intent(app, DetectActivity.class));
        StartApp.pumpUntil(() -> activity.findViewById(R.id.resultLay).isShown());

        // The result line is the SSID followed by "状态安全".
        assertEquals("CafeFree 状态安全", text(activity, R.id.resultDesTv));
    }

    @Test
    public void toolModeFindsAPasswordNetworkSafe() throws Exception {
        // Mode 1 shows the tool-style finish views instead of resultLay.
        Hawk.put("KEY_TO_MAIN_ACTIVITY", 1);
        connectTo("HomeNet", "[WPA2-PSK-CCMP][ESS]");

        Activity activity = StartApp.launch(new Intent(app, DetectActivity.class));
        StartApp.pumpUntil(() -> activity.findViewById(R.id.finishTopTv).isShown());

        assertEquals("安全WiFi", text(activity, R.id.finishTopTv));
        // The WPA2 capabilities pass all four checks, so no issue is reported.
        assertEquals("经过4项安全监测，该网络未发现安全隐患请放心上网", text(activity, R.id.checkStateTv));
    }

    @Test
    public void anEmptyAnswerStartsTheScanWithoutItems() throws Exception {
        Hawk.put("KEY_TO_MAIN_ACTIVITY", 0);
        connectTo("CafeFree", "[ESS]");
        // An empty data list for "wifi/detect" gives the scan no items to judge.
        server.config.answers.put("wifi/detect", Map.of("status", 200, "msg", "ok", "data", new ArrayList<>()));

        Activity activity = StartApp.launch(new Intent(app, DetectActivity.class));
        StartApp.pumpUntil(() -> text(activity, R.id.scanTv).equals("正在进行网络安全检查"));

        // With no items, the screen stays on its in-progress text rather than reaching a verdict.
        assertEquals("正在进行网络安全检查", text(activity, R.id.scanTv));
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.findViewById(R.id.recyclerView), texts);
        // The list must stay empty, not show placeholder or leftover rows.
        assertTrue(texts.toString(), texts.isEmpty());
    }
}
