/*
 * Forwards connectivity-change broadcasts to the default EventBus as a NetworkChangeEvent. The
 * event is posted from a delayed task 500 ms after the broadcast arrives. Other actions are logged
 * and ignored, and empty actions are dropped.
 */
package com.garrilix.wifi.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.bean.NetworkChangeEvent;
import com.garrilix.wifi.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangingReceiver extends BroadcastReceiver {
    private static final String TAG = "NetworkChangingReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        LogUtils.log(TAG, "NetworkChangingReceiver action = " + action);
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // The event carries no data, so each subscriber reads the network state itself when
            // the delayed post reaches it.
            ThreadUtils.postDelayed(new DelayedTask() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new NetworkChangeEvent());
                }
            }, 500L);
        }
    }
}
