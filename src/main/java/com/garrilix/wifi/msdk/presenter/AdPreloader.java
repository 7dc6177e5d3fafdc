package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

import com.bytedance.msdk.api.AdSdk;
import com.garrilix.wifi.msdk.AdConfig;

/**
 * Loads the reward video ahead of time, so that it plays at once when a task asks for it.
 */
public class AdPreloader {

    private static AdPreloader instance;

    public static synchronized AdPreloader getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdPreloader();
        }
        return instance;
    }

    public static void preload(Activity activity) {
        getInstance(activity);
        AdSdk.load(AdConfig.videoPosId);
    }

    public void release() {
        instance = null;
    }
}
