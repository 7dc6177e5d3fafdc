package com.garrilix.wifi.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery facts from the sticky ACTION_BATTERY_CHANGED broadcast. Android reports the level on a
 * scale of 100, so the level is the percentage.
 */
public class BatteryUtils {

    private static Intent getBatteryIntent(Context context) {
        return context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public static int getBatteryLevel(Context context) {
        Intent intent = getBatteryIntent(context);
        return intent == null ? 0 : intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }

    public static int getBatteryScale(Context context) {
        Intent intent = getBatteryIntent(context);
        return intent == null ? 100 : intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** The full charge on the level's scale. */
    public static int getBatteryCapacity(Context context) {
        return getBatteryScale(context);
    }

    public static boolean isCharging(Context context) {
        Intent intent = getBatteryIntent(context);
        if (intent == null) {
            return false;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
