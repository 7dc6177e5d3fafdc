package com.garrilix.wifi.vfun.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.garrilix.wifi.utils.AppInitUtils;

public class PermissionUtils {

    public static boolean hasUsageAccess(Context context) {
        return AppInitUtils.hasUsageStatsPermission(context);
    }

    public static boolean hasUsageStatsAccess(Context context) {
        return AppInitUtils.hasUsageStatsPermission(context);
    }

    /** Permission to change system settings (brightness, sync): granted by the user from M on. */
    public static boolean hasSystemPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(context);
    }

    /** Everything smart charging needs: usage access and permission to change system settings. */
    public static boolean hasAllPermissions(Context context) {
        return hasUsageAccess(context) && hasSystemPermission(context);
    }

    /** Whether this app may read notifications (it is an enabled notification listener). */
    public static boolean hasNotificationAccess(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
