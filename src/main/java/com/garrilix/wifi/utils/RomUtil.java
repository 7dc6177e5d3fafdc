package com.garrilix.wifi.utils;

import android.os.Build;

public class RomUtil {

    /**
     * vivo and OPPO ROMs, whose own permission managers handle the overlay permission: on their
     * Android 8.1.0 the system overlay settings page cannot grant it, and Settings.canDrawOverlays
     * does not report their grant.
     */
    public static boolean isSpecialRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return "vivo".equalsIgnoreCase(manufacturer) || "oppo".equalsIgnoreCase(manufacturer);
    }
}
