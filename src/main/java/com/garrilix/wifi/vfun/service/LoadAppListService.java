package com.garrilix.wifi.vfun.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garrilix.wifi.vfun.utils.PrefsUtil;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Finds the apps the user can open from the launcher (this app left out) and saves their package names as
 * "app_list", the apps the app lock offers; then stops.
 */
public class LoadAppListService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Set<String> packages = new LinkedHashSet<>();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (!packageName.equals(getPackageName())) {
                packages.add(packageName);
            }
        }
        PrefsUtil.getInstance().putString("app_list", TextUtils.join(",", packages));
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
