package com.garrilix.wifi.utils;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * Page and event statistics through Umeng's MobclickAgent. Events are counted only after
 * {@link SdkInitializer} set Umeng up; before that, or without an app key, they are only logged.
 */
public class EventTracker {

    private static final String TAG = "EventTracker";

    private static volatile EventTracker instance;

    public static EventTracker getInstance() {
        if (instance == null) {
            synchronized (EventTracker.class) {
                if (instance == null) {
                    instance = new EventTracker();
                }
            }
        }
        return instance;
    }

    public void onEvent(Context context, String eventId) {
        if (context == null || TextUtils.isEmpty(eventId)) {
            return;
        }
        LogUtils.d(TAG, "event = " + eventId);
        if (!SdkInitializer.isUmengReady()) {
            return;
        }
        try {
            MobclickAgent.onEvent(context.getApplicationContext(), eventId);
        } catch (Exception e) {
            LogUtils.e(TAG, "onEvent " + eventId + " failed: " + e);
        }
    }

    public void trackEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }
}
