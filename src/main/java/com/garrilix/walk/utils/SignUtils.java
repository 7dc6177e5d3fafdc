package com.garrilix.walk.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The sign-in's money as shown: the server's amount with two decimals ("0.3" gives "0.30"), or "" when it sends
 * none or no number.
 */
public class SignUtils {

    public static String formatSignRmb(String signHot) {
        if (TextUtils.isEmpty(signHot)) {
            return "";
        }
        try {
            return new BigDecimal(signHot.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
