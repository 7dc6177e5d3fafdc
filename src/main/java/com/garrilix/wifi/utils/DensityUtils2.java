/*
 * Converts dp to pixels by handing the call to DensityUtils.dp2px.
 */
package com.garrilix.wifi.utils;

import android.content.Context;

public class DensityUtils2 {

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }
}
