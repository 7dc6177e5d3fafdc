package com.garrilix.wifi.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The program's links are either web pages (http/https) or in-app actions. An action is written
 * bare ("appUpgrade", as SettingActivity does) or as a URL of any other scheme whose host is the
 * action ("wifi://appUpgrade?x=1").
 */
public class UrlUtils {

    public static boolean isSchemeUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://");
    }

    public static boolean isDispatchUrl(String url) {
        return isSchemeUrl(url);
    }

    /** The action of an in-app link, or "" when it names none. */
    public static String getAction(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        Uri uri = Uri.parse(url);
        String action = uri.getScheme() == null ? uri.getPath() : uri.getHost();
        if (action == null && uri.getScheme() != null) {
            action = uri.getSchemeSpecificPart();
        }
        return action == null ? "" : action;
    }

    public static String parseDispatchUrl(String url) {
        return getAction(url);
    }
}
