package com.garrilix.wifi.vfun.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrilix.AppApplication;

/**
 * The phone tools' saved state: the smart-charge switches, the reminder alarms' delays and when each function
 * was last shown.
 */
public class AlarmPrefs {

    /** A function run within this time is not suggested again. */
    public static final long FUNCTION_REST_TIME = 30 * 60 * 1000L;

    private static SharedPreferences prefs() {
        return AppApplication.getContext().getSharedPreferences("vfun_alarm", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static long getLong(String key) {
        return prefs().getLong(key, 0);
    }

    private static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean isSmartChargeEnabled() {
        return getBoolean("smart charge");
    }

    public static void setSmartChargeEnabled(boolean enabled) {
        putBoolean("smart charge", enabled);
    }

    public static boolean isChargingFinishRemindEnabled() {
        return getBoolean("charging finish remind");
    }

    public static void setChargingFinishRemindEnabled(boolean enabled) {
        putBoolean("charging finish remind", enabled);
    }

    /** Whether the function's screen has never been shown (its first-run splash is due). */
    public static boolean isFirstShow(Config.FUNCTION function) {
        return getLong("function shown " + function.name()) == 0;
    }

    /** Records that the function was shown now. */
    public static void markShown(Config.FUNCTION function) {
        putLong("function shown " + function.name(), System.currentTimeMillis());
    }

    public static void markFunctionShown(Config.FUNCTION function) {
        markShown(function);
    }

    /** A function is worth suggesting unless it was shown within the last FUNCTION_REST_TIME. */
    public static boolean isFunctionAvailable(Config.FUNCTION function) {
        long shown = getLong("function shown " + function.name());
        return shown == 0 || System.currentTimeMillis() - shown >= FUNCTION_REST_TIME;
    }

    public static long getPhoneBoostTime() {
        return getLong("alarm phone boost time");
    }

    public static void setPhoneBoostTime(long time) {
        putLong("alarm phone boost time", time);
    }

    public static long getCpuCoolerTime() {
        return getLong("alarm cpu cooler time");
    }

    public static void setCpuCoolerTime(long time) {
        putLong("alarm cpu cooler time", time);
    }

    public static long getBatterySaveTime() {
        return getLong("alarm battery save time");
    }

    public static void setBatterySaveTime(long time) {
        putLong("alarm battery save time", time);
    }

    public static long getJunkFileTime() {
        return getLong("alarm junk file time");
    }

    public static void setJunkFileTime(long time) {
        putLong("alarm junk file time", time);
    }

    public static boolean isAlarmStarted() {
        return getBoolean("alarm started");
    }

    public static void setAlarmStarted(boolean started) {
        putBoolean("alarm started", started);
    }
}
