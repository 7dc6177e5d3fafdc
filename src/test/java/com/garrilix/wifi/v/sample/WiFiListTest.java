/*
 * Tests the WiFi list screen against a LocalServer and a device set up fresh for each test.
 * openList loads the app config through AgreementConfig and waits for its callback. It then
 * launches WiFiListActivity and waits until the adapter holds the four networks in range. Each
 * test must call openList before using row, list or rows; only the device-list test skips it and
 * launches its own screen from an intent. savedNetworks reads the configured networks back from
 * WifiManager, so tests check what the app saved and not only what it shows.
 */
package com.garrilix.wifi.v.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.ResponseListener;
import com.garrilix.wifi.main.model.AgreementConfig;
import com.garrilix.wifi.utils.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.LocalServer;
import host.AppTestRunner;
import host.Device;
import host.StartApp;

/** The WiFi list: networks in range, their details, and connecting with a password. */
@RunWith(AppTestRunner.class)
public class WiFiListTest {

    /**
     * Kept so a test can change the server's config, such as freeWifiSwitch, before openList loads
     * it.
     */
    private LocalServer server;
    /**
     * Both list and rows are set only by openList and stay null until it runs.
     */
    private Activity list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        StartApp.grantAndBind(RuntimeEnvironment.getApplication());
        Device.setUp(RuntimeEnvironment.getApplication());
    }

    /** Loads the app config as the start does, then opens the list. */
    private void openList() throws Exception {
        // A one-element array lets the anonymous listener set a flag that the pumpUntil lambda can
        // read, since captured locals must be effectively final.
        boolean[] loaded = {false};
        new AgreementConfig(new ResponseListener() {
            @Override
            public void onResponse(int code, String msg) {
                loaded[0] = true;
            }
        }).requestConfig(UserManager.getInstance().getUserId());
        StartApp.pumpUntil(() -> loaded[0]);
        list = StartApp.launch(new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), WiFiListActivity.class)));
        rows = list.findViewById(R.id.recyclerView);
        // Waits until all four scanned networks are in the adapter, so the tests read a complete
        // list and not one still being filled.
        StartApp.pumpUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4);
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    /**
     * Looks only at the rows currently attached as children and matches a row when any of its
     * texts equals the SSID exactly. It throws an AssertionError when no row matches.
     */
    private View row(String ssid) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            StartApp.collectTexts(rows.getChildAt(i), texts);
            if (texts.contains(ssid)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError(ssid + " not listed");
    }

    @Test
    public void listsTheNetworksInRangeStrongestFirst() throws Exception {
        openList();
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(rows, texts);
        // Texts are collected in row order, so these index comparisons check the order Home-WiFi,
        // Cafe-Free, Office-5G, Old-Router. The message prints every text if the check fails.
        assertTrue(texts.toString(), texts.indexOf("Home-WiFi") < texts.indexOf("Cafe-Free"));
        assertTrue(texts.toString(), texts.indexOf("Cafe-Free") < texts.indexOf("Office-5G"));
        assertTrue(texts.toString(), texts.indexOf("Office-5G") < texts.indexOf("Old-Router"));
        assertTrue(texts.toString(), texts.contains("WPA/WPA2 PSK") && texts.contains("WEP"));
    }

    private static List<String> savedNetworks() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        List<String> ssids = new ArrayList<>();
        for (WifiConfiguration configuration : wifi.getConfiguredNetworks()) {
            // WifiConfiguration holds the SSID in quotes, and the key in quotes when one is set.
            // So a saved Office-5G with secret123 reads "\"Office-5G\" \"secret123\"", while a
            // network saved without a key is just the quoted SSID.
            ssids.add(configuration.SSID + (configuration.preSharedKey == null ? "" : " " + configuration.preSharedKey));
        }
        return ssids;
    }

    @Test
    public void aFailedConnectAsksForThePasswordAndRefusesAnEmptyOne() throws Exception {
        // Set before openList so the config the list loads carries the switch turned off.
        server.config.freeWifiSwitch = 0;
        openList();
        row("Office-5G").performClick();
        // Twenty-one seconds is past the 20-second connect limit checked in the next test, so the
        // connect has failed before the password option is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        list.findViewById(R.id.wifiConnInputTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.pwEditText);

        // Confirming with an empty field must only show a toast and keep the dialog open, so
        // nothing is saved yet.
        dialog.findViewById(R.id.sureTv).performClick();
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        password.setText("secret123");
        dialog.findViewById(R.id.sureTv).performClick();
        // Once a non-empty password is confirmed, the network is saved together with its key.
        assertTrue(savedNetworks().toString(), savedNetworks().contains("\"Office-5G\" \"secret123\""));
    }

    @Test
    public void aConnectThatNeverCompletesFailsAfter20SecondsAndReturnsToTheList() throws Exception {
        server.config.freeWifiSwitch = 0;
        openList();
        row("Office-5G").performClick();
        TextView state = list.findViewById(R.id.wifiConnStateTv);
        // At 19 seconds the connect is still in progress. Two more seconds (21 in all) pass the
        // 20-second limit and show the failure, and four more (25 in all) hide the connect panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertEquals("正在连接Office-5G", state.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("连接失败", state.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, list.findViewById(R.id.wifiConnLay).getVisibility());
    }

    @Test
    public void aFreeNetworkConnectsAfterTheAd() throws Exception {
        // freeWifiSwitch keeps the server's default here, unlike the two tests that set it to 0.
        openList();
        row("Cafe-Free").performClick();
        // The ad dialog appears only after asynchronous work, so the test waits for it before
        // tapping unlockTv. The network is then saved with no key, as the bare quoted SSID.
        StartApp.pumpUntil(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.unlockTv).performClick();
        StartApp.pumpUntil(() -> savedNetworks().contains("\"Cafe-Free\""));
        assertTrue(savedNetworks().toString(), savedNetworks().contains("\"Cafe-Free\""));
    }

    @Test
    public void theDetailScreenForgetsASavedNetwork() throws Exception {
        openList();
        row("Home-WiFi").findViewById(R.id.detailIv).performClick();
        // The click only records the detail intent, so the detail screen is launched from that
        // record by hand.
        Activity detail = StartApp.launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        RecyclerView items = detail.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(items, texts);
        // The details list shows the signal in dbm and the security type of Home-WiFi as
        // Device.setUp defines them.
        assertTrue(texts.toString(), texts.contains("-48dbm") && texts.contains("WPA2 PSK"));

        // The last row of the details forgets the network. Afterwards no configured network is
        // left at all, so Home-WiFi must have been the only saved one.
        items.getChildAt(items.getChildCount() - 1).performClick();
        assertEquals("删除网络成功", ShadowToast.getTextOfLatestToast());
        assertTrue(savedNetworks().toString(), savedNetworks().isEmpty());
    }

    @Test
    public void theDevicesOnTheNetworkListTheRouterFirstThenThisPhone() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiConnDeviceActivity.class).putExtra("DeviceInfos",
                "[{\"mIp\":\"192.168.1.50\",\"mDeviceName\":\"未知\"},{\"mIp\":\"192.168.1.1\",\"mDeviceName\":\"\"}]");
        Activity devices = StartApp.launch(intent);
        RecyclerView items = devices.findViewById(R.id.recyclerView);
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(items, texts);

        assertEquals(3, items.getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.get(0).startsWith("路由器") && texts.get(0).contains("192.168.1.1"));
        assertTrue(texts.toString(), texts.get(2).startsWith("未知") && texts.get(2).contains("192.168.1.50"));
    }
}
