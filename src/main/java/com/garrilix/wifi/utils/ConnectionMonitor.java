package com.garrilix.wifi.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.garrilix.wifi.listener.AdLoadListener;

/**
 * Watches the WiFi switch from creation until release and tells the listener: 1 when WiFi is on,
 * 3 when it is off. The broadcast is sticky, so the current state arrives right after creation.
 */
public class ConnectionMonitor {

    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 3;

    private Activity activity;
    private AdLoadListener listener;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (listener == null) {
                return;
            }
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                listener.onWifiStateChanged(STATE_ON);
            } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                listener.onWifiStateChanged(STATE_OFF);
            }
        }
    };

    public ConnectionMonitor(Activity activity, AdLoadListener listener) {
        this.activity = activity;
        this.listener = listener;
        activity.registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    /** Stops watching; later calls do nothing. */
    public void release() {
        if (activity == null) {
            return;
        }
        try {
            activity.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            LogUtils.e("ConnectionMonitor", "release " + e);
        }
        activity = null;
        listener = null;
    }

    public void stop() {
        release();
    }
}
