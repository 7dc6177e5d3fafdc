/*
 * Joins a network in two passes over WifiManager: first the saved configurations, matched by the
 * quoted SSID the system stores, then the last scan results, matched by the bare SSID. The manager
 * is fetched once from the application context in the constructor, so the connector does not hold
 * the activity. Each call stops at the first match, and it only logs when neither pass matches or
 * the system refuses access.
 */
package com.garrilix.wifi.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/**
 * Joins a WiFi network by its SSID alone: a network saved on the device is switched to; an unsaved
 * one is joined only when the last scan shows it open (no password). Anything else is left to the
 * caller's connect timeout.
 */
public class WifiConnector {

    private static final String TAG = "WifiConnector";

    private final WifiManager wifiManager;

    public WifiConnector(Activity activity) {
        wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void connect(String ssid) {
        if (wifiManager == null || TextUtils.isEmpty(ssid)) {
            return;
        }
        // Saved configurations keep the SSID in quotes, so for the network Home the code looks for
        // the text "Home" with its quote marks.
        String quoted = "\"" + ssid + "\"";
        try {
            List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
            if (configurations != null) {
                for (WifiConfiguration configuration : configurations) {
                    if (quoted.equals(configuration.SSID)) {
                        // Passing true asks the system to attempt this network, and reconnect then
                        // starts the join.
                        wifiManager.enableNetwork(configuration.networkId, true);
                        wifiManager.reconnect();
                        return;
                    }
                }
            }
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    // Scan results hold the SSID without quotes, so ssid is compared as given.
                    if (ssid.equals(result.SSID) && isOpen(result.capabilities)) {
                        WifiConfiguration configuration = new WifiConfiguration();
                        configuration.SSID = quoted;
                        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        int networkId = wifiManager.addNetwork(configuration);
                        // addNetwork returns -1 when the system rejects the configuration, and the
                        // method then returns without trying other scan results.
                        if (networkId != -1) {
                            wifiManager.enableNetwork(networkId, true);
                            wifiManager.reconnect();
                        }
                        return;
                    }
                }
            }
            LogUtils.i(TAG, "no saved or open network " + ssid);
        } catch (SecurityException e) {
            LogUtils.e(TAG, "connect " + ssid + ": " + e);
        }
    }

    /**
     * Capabilities such as [WPA2-PSK-CCMP][ESS] name the security in use. A point is open only
     * when none of WEP, PSK, EAP or SAE appear, and a missing string also counts as open.
     */
    private static boolean isOpen(String capabilities) {
        return capabilities == null
                || !(capabilities.contains("WEP") || capabilities.contains("PSK") || capabilities.contains("EAP")
                || capabilities.contains("SAE"));
    }
}
