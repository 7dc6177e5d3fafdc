package com.garrilix.wifi.utils;

import java.text.DecimalFormat;

public class NumberUtils {

    /** A number with at most two decimals and no trailing zeros: 12.5 → "12.5", 3.0 → "3". */
    public static String formatNumber(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    /** The text as a float, or 0 when it is no number. */
    public static float toFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
