package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Which ROM the phone runs (MIUI version, Flyme), read from the system properties, and whether it
 * is a tablet.
 */
public class DeviceHelper {

    private static String property(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean isMiui(String version) {
        return TextUtils.equals(version, property("ro.miui.ui.version.name"));
    }

    public static boolean isMiuiV5() {
        return isMiui("V5");
    }

    public static boolean isMiuiV6() {
        return isMiui("V6");
    }

    public static boolean isMiuiV7() {
        return isMiui("V7");
    }

    public static boolean isMiuiV8() {
        return isMiui("V8");
    }

    public static boolean isMiuiV9() {
        return isMiui("V9");
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /** Flyme whose major version (from "Flyme OS 6.x" in the build display) is below the given one. */
    public static boolean isFlymeLowerThan(int major) {
        if (!isFlyme()) {
            return false;
        }
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d+)").matcher(Build.DISPLAY);
        return m.find() && Integer.parseInt(m.group(1)) < major;
    }

    /** ROMs whose status bar text colour can't be changed: Essential phones and ZUK Z1. */
    public static boolean isUnsupportedDevice() {
        return "essential".equalsIgnoreCase(Build.BRAND) || "ZUK Z1".equals(Build.MODEL);
    }

    public static boolean isTablet() {
        return (Resources.getSystem().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
