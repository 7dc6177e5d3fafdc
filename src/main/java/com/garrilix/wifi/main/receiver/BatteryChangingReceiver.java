/*
 * Turns battery and power broadcasts into BatteryChangeEvent posts on the default EventBus, each
 * with true as its first argument. A battery change posts 2, power connected posts 1, and power
 * disconnected posts 3.
 */
package com.garrilix.wifi.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garrilix.wifi.bean.BatteryChangeEvent;
import com.garrilix.wifi.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class BatteryChangingReceiver extends BroadcastReceiver {
    private static final String TAG = "BatteryChangeView";

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // Broadcasts with a null or empty action are dropped before logging.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        LogUtils.log(TAG, "onBatteryChangeEvent action = " + action);
        // Any other action is logged and then ignored.
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            EventBus.getDefault().post(new BatteryChangeEvent(true, 2));
        } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            //充电中
            EventBus.getDefault().post(new BatteryChangeEvent(true, 1));
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            //未充电
            EventBus.getDefault().post(new BatteryChangeEvent(true, 3));
        }
    }
}
