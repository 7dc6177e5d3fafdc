package com.garrilix.wifi.vfun.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.garrilix.AppApplication;

/**
 * The app lock's settings ("app_lock_state", "is_lock", the apps found and the apps locked), kept in their own
 * preferences file.
 */
public class PrefsUtil {

    private final SharedPreferences prefs;

    private PrefsUtil(Context context) {
        prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    /** The settings of the running application (the system keeps one preferences object per file). */
    public static PrefsUtil getInstance() {
        return new PrefsUtil(AppApplication.getContext());
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
