package com.garrilix.wifi.vfun.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.garrilix.wifi.utils.AppInitUtils;

/** Usage access (PACKAGE_USAGE_STATS), which the app lock needs to see the app in front. */
public class AccessChecker {

    public static boolean hasUsageAccess(Context context) {
        return AppInitUtils.hasUsageStatsPermission(context);
    }

    /** Whether this phone has a usage-access settings screen to send the user to. */
    public static boolean isUsageAccessSupported(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }
}
