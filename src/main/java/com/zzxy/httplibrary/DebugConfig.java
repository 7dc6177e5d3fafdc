package com.zzxy.httplibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.garrilix.AppApplication;

/**
 * Debug mode of the network library: on when the app is built debuggable.
 */
public class DebugConfig {

    public static boolean isDebug() {
        Context context = AppApplication.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
