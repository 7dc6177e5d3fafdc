/*
 * Static checks of the device and the app's state, each asking a system service or the network
 * interfaces directly and keeping nothing between calls. Where a service or its data is missing,
 * the answer falls back to false or, for the MAC address, to the placeholder, so callers get a
 * value rather than an exception.
 */
package com.garrilix.wifi.utils;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Process;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class AppInitUtils {

    /**
     * Returned when no address can be read.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    /** The phone's model name, as shown among the devices of a WiFi network. */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /** Whether the user granted usage access (PACKAGE_USAGE_STATS), which traffic statistics need. */
    public static boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode;
        // From Android Q, the op is checked with unsafeCheckOpNoThrow because checkOpNoThrow is
        // deprecated there. Both return the mode without throwing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        } else {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        }
        // Only MODE_ALLOWED counts; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED all give false.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /** Traffic statistics are available: usage access is granted. */
    public static boolean isEnabled(Context context) {
        return hasUsageStatsPermission(context);
    }

    /** Whether this app's process is in the foreground. */
    public static boolean isInForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null; with no list, the process is treated as not in
        // the foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                // The process is found by its pid, and only IMPORTANCE_FOREGROUND counts, so a
                // process that is merely visible gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /**
     * The WiFi MAC address, such as "a4:50:46:12:34:56": from the wlan0 interface, else from
     * WifiInfo, else the placeholder Android gives apps ("02:00:00:00:00:00").
     */
    public static String getMacFromHardware(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the wlan0 interface is read; all others are skipped.
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] bytes = networkInterface.getHardwareAddress();
                if (bytes == null || bytes.length == 0) {
                    // A wlan0 with no address ends the search and falls back to WifiInfo.
                    break;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : bytes) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Masking with 0xFF stops a negative byte from sign-extending. For example,
                    // byte -92 becomes 164 and prints as "a4".
                    builder.append(String.format("%02x", b & 0xFF));
                }
                return builder.toString();
            }
        } catch (Exception e) {
            // Any failure, such as getNetworkInterfaces throwing, is logged, and the WifiInfo path
            // is tried next.
            LogUtils.e("AppInitUtils", "getMacFromHardware " + e);
        }
        if (context != null) {
            // WIFI_SERVICE is taken from the application context.
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
            // On newer Android, getMacAddress may itself give the placeholder, and that value is
            // returned as it is.
            if (info != null && info.getMacAddress() != null) {
                return info.getMacAddress();
            }
        }
        return DEFAULT_MAC;
    }
}
