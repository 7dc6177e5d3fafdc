package com.garrilix.wifi.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.garrilix.AppApplication;

public class OverlayPermissionUtil {

    /** Whether the app may draw over other apps; below Android 6.0 it always may. */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return Settings.canDrawOverlays(context);
    }

    /** Whether the app's notifications are switched on. */
    public static boolean isNotificationAccessGranted() {
        return NotificationManagerCompat.from(AppApplication.getContext()).areNotificationsEnabled();
    }

    /**
     * Whether the app may still remind the user (its notifications are on), so the back key may
     * exit without the reminder dialog.
     */
    public static boolean isRemindAllowed() {
        return isNotificationAccessGranted();
    }
}
