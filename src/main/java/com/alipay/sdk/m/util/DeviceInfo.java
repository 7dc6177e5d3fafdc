/*
 * Reports device details: a MAC address read once when the cached singleton is built, a network
 * type from the active connection's type and subtype, and the configuration locale. Lookup
 * failures fall back to fixed values ("00:00:00:00:00:00", NetworkType.NONE or "") instead of
 * throwing.
 */
package com.alipay.sdk.m.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import unnamed.SystemInfo;

public class DeviceInfo {
    public String macAddress;
    public static DeviceInfo instance;
    /**
     * The finally block also runs after a failure, so macAddress is never left empty.
     */
    public DeviceInfo(Context context) {
        try {
            this.macAddress = SystemInfo.getWifiManager(null, context).getMacAddress();
        } catch (Exception e) {
            Logger.logError(e);
        } finally {
            if (TextUtils.isEmpty(this.macAddress)) {
                this.macAddress = "00:00:00:00:00:00";
            }
        }
    }

    /**
     * Created lazily without locking. The context passed on the first call is the one used to read
     * the MAC address, and later contexts are ignored.
     */
    public static DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public String getImei() {
        return "000000000000000";
    }

    public String getDeviceId() {
        return "000000000000000";
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            NetworkInfo info = SystemInfo.getNetworkInfo(null, context);
            // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI. A mobile connection
            // maps its subtype through NetworkType.fromSubtype, and any other type counts as NONE.
            if (info != null && info.getType() == 0) {
                return NetworkType.fromSubtype(info.getSubtype());
            } else if (info != null && info.getType() == 1) {
                return NetworkType.WIFI;
            } else {
                return NetworkType.NONE;
            }
        } catch (Exception e) {
            return NetworkType.NONE;
        }
    }

    public static String getLocale(Context context) {
        if (context == null) {
            return "";
        }
        try {
            // Missing resources or a null locale throw inside the try and are reported as "".
            return context.getResources().getConfiguration().locale.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
