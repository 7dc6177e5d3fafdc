package com.garrilix.wifi.vfun.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrilix.AppApplication;

/**
 * The phone tools' stored state: when each function was last run.
 */
public class AlarmPrefs {

    /** A function run within this time is not suggested again. */
    private static final long SUGGEST_AGAIN_AFTER = 30 * 60 * 1000L;

    private static SharedPreferences prefs() {
        return AppApplication.getContext().getSharedPreferences("alarm_prefs", Context.MODE_PRIVATE);
    }

    /** The function has just been run and its result shown. */
    public static void markFunctionShown(Config.FUNCTION function) {
        prefs().edit().putLong("function shown " + function.id, System.currentTimeMillis()).apply();
    }

    /** Whether the function is worth suggesting: not run in the last 30 minutes. */
    public static boolean isFunctionAvailable(Config.FUNCTION function) {
        long shown = prefs().getLong("function shown " + function.id, 0);
        return System.currentTimeMillis() - shown >= SUGGEST_AGAIN_AFTER;
    }
}
