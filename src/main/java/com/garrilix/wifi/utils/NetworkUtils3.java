package com.garrilix.wifi.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Device and SIM facts the network screens show.
 */
public class NetworkUtils3 {

    /** The SIM's operator code, MCC+MNC such as "46000", or "" without a SIM. */
    public static String getSimOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getOperatorCode(Context context) {
        return getSimOperator(context);
    }

    public static String getSystemVersion() {
        return SystemInfoUtils.getSystemVersion();
    }

    public static String getVersionName(Context context) {
        return AppInfoUtil.getVersionName(context);
    }

    /** The current network's name (the connected WiFi's SSID), as NetworkUtils4 gives it. */
    public static String getNetworkName(Context context) {
        return NetworkUtils4.getSsid(context);
    }

    /** The device's own IP address, read once at start. */
    public static String getNetIp() {
        return NetworkUtils4.getPhoneAddress();
    }
}
