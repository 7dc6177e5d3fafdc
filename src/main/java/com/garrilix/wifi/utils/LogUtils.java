package com.garrilix.wifi.utils;

import android.util.Log;

/**
 * The program's log helper. Callers write it under several names; each name logs at the level it
 * says (d/debug/log/logD/logDebug/print at debug, i/info at info, e at error, logV/verbose at
 * verbose), all through {@link #println}.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        println(Log.DEBUG, tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void logD(String tag, String msg) {
        d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void print(String tag, String msg) {
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, tag, msg);
    }

    public static void logV(String tag, String msg) {
        println(Log.VERBOSE, tag, msg);
    }

    public static void verbose(String tag, String msg) {
        logV(tag, msg);
    }

    /**
     * A null message (an absent intent extra, for example) is logged as "null" rather than
     * throwing.
     */
    private static void println(int priority, String tag, String msg) {
        Log.println(priority, String.valueOf(tag), String.valueOf(msg));
    }
}
