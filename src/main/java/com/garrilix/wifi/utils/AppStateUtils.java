package com.garrilix.wifi.utils;

import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Once-a-day states. Each numbered slot is a Hawk key holding the date ("yyyy-MM-dd", from
 * {@link #getToday()}) on which its thing last happened; a slot counts as shown/done when that date
 * is today. The callers write the dates themselves under the same keys.
 */
public class AppStateUtils {

    private static final String KEY_PERMISSION_DATE = "KEY_REQUEST_PERMISSION_DATE";

    /** The Hawk key of each slot the program asks about, or null for an unknown slot. */
    private static String keyOf(int slot) {
        switch (slot) {
            case 8:
                return "KEY_DP_REWARD";         // the floating reward (DpRewardPresenter) of the day
            case 10:
                return "KEY_ADD_GOLD_DATE";     // the day of the charging gold total (BatteryView3D)
            case 19:
                return "KEY_HOME_TAB_WIFI";     // inner splash on the first tab's tap
            case 20:
                return "KEY_HOME_TAB_VIDEO";
            case 21:
                return "KEY_HOME_TAB_CCY";
            case 22:
                return "KEY_HOME_TAB_ME";
            case 30:
                return "KEY_EXIT_RED";          // the exit red packet
            case 34:
                return "KEY_TOOL_SIGN_IN_COUNT"; // the tool-mode open-day count
            default:
                return null;
        }
    }

    public static boolean isShown(int slot) {
        String key = keyOf(slot);
        return key != null && getToday().equals(Hawk.get(key, ""));
    }

    public static boolean isFunctionOpen(int slot) {
        return isShown(slot);
    }

    public static Boolean isWithinDays(int slot) {
        return isShown(slot);
    }

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    public static String getCurrentDate() {
        return getToday();
    }

    public static String getSignInCount() {
        return getToday();
    }

    /**
     * The start-up permission request is made at most once a day, so a user who refused is not
     * asked again on every start. The first call of a day answers true and records the day.
     */
    public static boolean shouldCheckPermissions() {
        String today = getToday();
        if (today.equals(Hawk.get(KEY_PERMISSION_DATE, ""))) {
            return false;
        }
        Hawk.put(KEY_PERMISSION_DATE, today);
        return true;
    }
}
