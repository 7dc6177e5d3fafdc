package com.garrilix.wifi.v.sample.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import com.garrilix.wifi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * What the speed-up, cooling and tool screens read from the phone: the apps running in the background, the
 * memory and the battery's temperature; and closing the background apps.
 */
public final class DeviceReadings {

    private DeviceReadings() {
    }

    /**
     * The packages of the running apps other than this one. Since Android 5.1 the running processes the system
     * lists are this app's alone, so an app counts as running unless it is in the stopped state.
     */
    public static List<String> backgroundApps(Context context) {
        List<String> apps = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_STOPPED) == 0 && !info.packageName.equals(context.getPackageName())) {
                apps.add(info.packageName);
            }
        }
        return apps;
    }

    /** The apps' names as the phone shows them; the package where an app has none. */
    public static List<String> labels(Context context, List<String> apps) {
        PackageManager pm = context.getPackageManager();
        List<String> labels = new ArrayList<>();
        for (String pkg : apps) {
            try {
                labels.add(String.valueOf(pm.getApplicationInfo(pkg, 0).loadLabel(pm)));
            } catch (PackageManager.NameNotFoundException e) {
                labels.add(pkg);
            }
        }
        return labels;
    }

    /** Closes the given apps' background processes; the number closed (a refusal of the system counts none). */
    public static int closeApps(Context context, List<String> apps) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int closed = 0;
        for (String pkg : apps) {
            try {
                manager.killBackgroundProcesses(pkg);
                closed++;
            } catch (SecurityException e) {
                // without KILL_BACKGROUND_PROCESSES the app stays
            }
        }
        return closed;
    }

    public static ActivityManager.MemoryInfo memory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /** The share of memory in use, 0 to 100; 0 when the total is unknown. */
    public static int usedPercent(ActivityManager.MemoryInfo info) {
        if (info.totalMem <= 0) {
            return 0;
        }
        return (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }

    /** The battery's temperature in °C from the last battery broadcast, or NaN when there is none. */
    public static float batteryTemperature(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null || !battery.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            return Float.NaN;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f;
    }

    /** The name of the network in use: WiFi, mobile network or none. */
    public static int netTypeRes(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return R.string.speed_no_net;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? R.string.speed_wifi : R.string.speed_mobile;
    }
}
