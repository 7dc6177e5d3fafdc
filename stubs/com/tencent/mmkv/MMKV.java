package com.tencent.mmkv;

import com.orhanobut.hawk.Hawk;

/**
 * Stand-in for Tencent's MMKV key-value store. The library is served, but its native library cannot load on the JVM
 * that runs the program here (Robolectric). In the program the walk code's MMKV store (MmkvHelper) and the wifi
 * code's Hawk are one store: AppConfigLoader writes KEY_TO_MAIN_ACTIVITY through MMKV and WelcomeActivity reads it
 * through Hawk. So this stand-in keeps every value in Hawk (set up by AppApplication) under the same key.
 */
public class MMKV {

    private static final MMKV STORE = new MMKV();

    /** Every id, mode and crypt key gives the one store. */
    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        return STORE;
    }

    public boolean encode(String key, int value) {
        return Hawk.put(key, value);
    }

    public boolean encode(String key, long value) {
        return Hawk.put(key, value);
    }

    public boolean encode(String key, boolean value) {
        return Hawk.put(key, value);
    }

    public boolean encode(String key, double value) {
        return Hawk.put(key, value);
    }

    public boolean encode(String key, String value) {
        return Hawk.put(key, value);
    }

    public int decodeInt(String key, int defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return Hawk.get(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return Hawk.get(key, defaultValue);
    }
}
