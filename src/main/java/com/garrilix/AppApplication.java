package com.garrilix;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.garrilix.wifi.main.receiver.BatteryChangingReceiver;
import com.garrilix.wifi.main.receiver.NetworkChangingReceiver;
import com.garrilix.wifi.notification.NotificationHelper;
import com.orhanobut.hawk.Hawk;

/**
 * The program's Application: holds the application context for the code that has no other, sets up the storage
 * that the start path reads before any screen shows (Hawk), and registers the battery and network receivers.
 */
public class AppApplication extends Application {

    private static AppApplication instance;

    /** The application context, set in onCreate. */
    public static Context appContext;

    /** Reward tips (the gold prompts of the reward mode) are on; off by default. */
    public static boolean isRewardTipsEnabled;

    /** Ads are switched off for this run. */
    public static boolean adDisabled;

    /** Set before the program sends the user to a system screen, so that coming back shows no splash. */
    public static boolean skipSplashOnce;

    private String channel = "";

    public static AppApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        Hawk.init(this).build();
        channel = readChannel();
        // Both broadcasts reach only receivers registered at run time.
        IntentFilter battery = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        battery.addAction(Intent.ACTION_POWER_CONNECTED);
        battery.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(new BatteryChangingReceiver(), battery);
        // The notification bar (on by default) shows the network from the start: the receiver hears the
        // connectivity state the system keeps, and the notification follows its changes.
        NotificationHelper.getInstance();
        registerReceiver(new NetworkChangingReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isChannel835() {
        return "835".equals(channel);
    }

    /** The release channel, from the manifest's UMENG_CHANNEL meta-data. */
    private String readChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
