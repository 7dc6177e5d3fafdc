package com.garrilix.wifi.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.garrilix.AppApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * WiFi facts from WifiManager and ConnectivityManager: state, SSID, signal, addresses.
 */
public class NetworkUtils4 {

    private static final String SIGNAL_FAILED = "获取信号强度失败";

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = getWifiManager(context);
        return manager != null && manager.isWifiEnabled();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static WifiInfo getWifiInfo(Context context) {
        return getWifiManager(context).getConnectionInfo();
    }

    public static WifiInfo getConnectionInfo(Context context) {
        return getWifiInfo(context);
    }

    /** The SSID of the connected WiFi without its quotes, or "" when none is known. */
    public static String getSsid(Context context) {
        WifiManager manager = getWifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        if (TextUtils.isEmpty(ssid) || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getSsid() {
        return getSsid(AppApplication.getContext());
    }

    public static String getWifiSsid() {
        return getSsid();
    }

    public static String getWifiSsid(Context context) {
        return getSsid(context);
    }

    public static String getNetworkName() {
        return getSsid();
    }

    /** The WiFi signal as 0 to 100. */
    public static int getSignalLevel(Context context) {
        WifiManager manager = getWifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null) {
            return 0;
        }
        return levelOf(info.getRssi());
    }

    /** An RSSI as 0 to 100: -100 dBm and below is 0, -55 dBm and above is 100, evenly between. */
    public static int levelOf(int rssi) {
        return Math.max(0, Math.min(100, (rssi + 100) * 100 / 45));
    }

    /** The connected WiFi's RSSI as text, or "获取信号强度失败" without a reading. */
    public static String getWifiSignalStrength(Context context) {
        WifiManager manager = getWifiManager(context);
        WifiInfo info = manager == null ? null : manager.getConnectionInfo();
        if (info == null || info.getRssi() <= -127) {
            return SIGNAL_FAILED;
        }
        return formatSignalStrength(info.getRssi());
    }

    /** A signal in dBm as text, such as "-65dBm"; a value that is no dBm reading (0 or more) fails. */
    public static String formatSignalStrength(int dbm) {
        if (dbm >= 0) {
            return SIGNAL_FAILED;
        }
        return dbm + "dBm";
    }

    public static String getSignalText(int dbm) {
        return formatSignalStrength(dbm);
    }

    /** The gateway of the WiFi network, such as "192.168.1.1", or "" without one. */
    public static String getGatewayAddress(Context context) {
        WifiManager manager = getWifiManager(context);
        DhcpInfo dhcpInfo = manager == null ? null : manager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            return "";
        }
        int ip = dhcpInfo.gateway;
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
    }

    /** The phone's own IPv4 address on its network interfaces, or "" without one. */
    public static String getPhoneAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!networkInterface.isUp() || networkInterface.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("NetworkUtils4", "getPhoneAddress " + e);
        }
        return "";
    }

    /**
     * A connection to ssid failed on its password: the saved configuration holding the wrong
     * password is dropped, so the system stops retrying it. ssid may carry quotes.
     */
    public static void recordWrongPassword(String ssid, Context context) {
        WifiManager manager = getWifiManager(context);
        if (manager == null || TextUtils.isEmpty(ssid)) {
            return;
        }
        String quoted = ssid.startsWith("\"") ? ssid : "\"" + ssid + "\"";
        try {
            List<WifiConfiguration> configurations = manager.getConfiguredNetworks();
            if (configurations == null) {
                return;
            }
            for (WifiConfiguration configuration : configurations) {
                if (quoted.equals(configuration.SSID)) {
                    manager.removeNetwork(configuration.networkId);
                }
            }
        } catch (SecurityException e) {
            LogUtils.e("NetworkUtils4", "recordWrongPassword " + e);
        }
    }
}
