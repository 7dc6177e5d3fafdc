package com.garrilix.walk.utils;

import android.text.TextUtils;

import com.garrilix.wifi.utils.UrlUtils;

/**
 * The home task rows' in-app links: the program's own scheme ("wifi://action?..."), and JD's, which the task row
 * hands to the JD app. Links of other apps (Taobao, Alipay) and web pages are no in-app links.
 */
public class UrlActionUtils {

    public static boolean isAppUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("wifi://") || url.startsWith("openapp.jdmobile:"));
    }

    /** The link's action (its host), or "" when it names none. */
    public static String getAction(String url) {
        return UrlUtils.getAction(url);
    }
}
