/*
 * Checks for a connected WiFi network by forwarding to NetworkUtils4.isWifiConnected.
 */
package com.garrilix.wifi.utils;

import android.content.Context;

public class WifiStateUtils {

    public static boolean isWifiConnected(Context context) {
        return NetworkUtils4.isWifiConnected(context);
    }
}
