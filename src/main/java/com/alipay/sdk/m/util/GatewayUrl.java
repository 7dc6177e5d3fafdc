/*
 * Picks the gateway URL: the fixed sandbox address when EnvUtils reports sandbox mode, otherwise
 * GatewayConfig.url. Both branches after the sandbox check read that same field, so a null context
 * only skips the empty-value check.
 */
package com.alipay.sdk.m.util;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;

import unnamed.GatewayConfig;

public class GatewayUrl {
    public static String getGatewayUrl(Context context) {
        String defaultUrl = GatewayConfig.url;
        if (EnvUtils.isSandbox()) return "https://mobilegw.alipaydev.com/mgw.htm";

        if (context == null) {
            return defaultUrl;
        } else {
            String url = GatewayConfig.url;
            if (TextUtils.isEmpty(url)) {
                url = defaultUrl;
            }
            return url;
        }
    }
}
