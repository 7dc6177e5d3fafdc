package com.garrilix.common;

/**
 * Settings of the one-click phone sign-in (NetEase YiDun): the business id the server's config names.
 */
public class YiDunConfig {
    public static String businessId = "";
}
