/*
 * Forwards dp-to-pixel and sp-to-pixel conversions to DensityUtils, where dp2px and dpToPx are the
 * same call under two names.
 */
package com.garrilix.wifi.utils;

import android.content.Context;

public class DensityUtils3 {

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int spToPx(Context context, float sp) {
        return DensityUtils.spToPx(context, sp);
    }
}
