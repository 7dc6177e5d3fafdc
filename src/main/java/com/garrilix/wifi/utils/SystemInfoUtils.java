package com.garrilix.wifi.utils;

import android.os.Build;

public class SystemInfoUtils {

    /** The Android release, such as "8.1.0". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
