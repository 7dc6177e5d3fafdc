package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for JPush's JPushInterface, a push service SDK that is not served. Nothing is pushed
 * here: the calls are accepted and do nothing (no caller reads a value back).
 */
public class JPushInterface {

    /** Sets the launcher badge count that pushes would show; no push service runs, so no badge. */
    public static void setBadgeNumber(Context context, int number) {
    }
}
