package com.garrilix.walk.utils;

import android.text.TextUtils;

import com.garrilix.wifi.utils.UrlUtils;

/**
 * The rows' in-app links ("wifi://action?..."): the action they name. Web pages and other apps' links
 * (alipays:) are no in-app links.
 */
public class ActionUtils {

    public static boolean isAction(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("wifi://");
    }

    /** The link's action (its host), or "" when it names none. */
    public static String getAction(String url) {
        return UrlUtils.getAction(url);
    }

    public static String getActionName(String url) {
        return getAction(url);
    }
}
