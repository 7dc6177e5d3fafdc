package com.garrilix.wifi.utils;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

/**
 * One-time set-up of the served SDKs the program uses from its first screen: Umeng statistics,
 * with the app key and channel from the manifest's meta-data UMENG_APPKEY / UMENG_CHANNEL.
 * Umeng is only pre-initialised (UMConfigure.preInit): it keeps its statistics on the device and
 * sends nothing over the network. Without an app key nothing is set up and the statistics calls
 * of {@link EventTracker} are skipped. Every screen calls init; only the first call works.
 */
public class SdkInitializer {

    private static final String TAG = "SdkInitializer";

    private static boolean done;

    private static boolean umengReady;

    public static synchronized void init(Application application, Activity activity) {
        if (done || application == null) {
            return;
        }
        done = true;
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String appKey = metaData == null ? null : metaData.getString("UMENG_APPKEY");
            Object channelValue = metaData == null ? null : metaData.get("UMENG_CHANNEL");
            String channel = channelValue == null ? "" : String.valueOf(channelValue);
            if (TextUtils.isEmpty(appKey)) {
                LogUtils.i(TAG, "no UMENG_APPKEY in the manifest, statistics off");
                return;
            }
            UMConfigure.preInit(application, appKey, channel);
            umengReady = true;
            LogUtils.i(TAG, "Umeng preInit channel = " + channel);
        } catch (Exception e) {
            LogUtils.e(TAG, "SDK init failed: " + e);
        }
    }

    /** True once Umeng was set up, so MobclickAgent may be called. */
    static boolean isUmengReady() {
        return umengReady;
    }
}
