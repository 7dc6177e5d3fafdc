package com.alipay.sdk.m.util;

import android.util.Log;

/**
 * Writes the Alipay SDK helpers' caught exceptions to the log.
 */
public class Logger {
    public static void logError(Throwable throwable) {
        Log.e("AlipaySdk", "", throwable);
    }
}
