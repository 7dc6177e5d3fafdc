package com.garrilix.walk.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Locale;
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

    /** Gold for one yuan, as the server pays withdrawals. */
    private static final int GOLD_PER_YUAN = 10000;

    /** Gold as money with two decimals: 12345 gives "1.23". */
    public static String formatMoney(int gold) {
        return String.format(Locale.ROOT, "%.2f", gold / (double) GOLD_PER_YUAN);
    }
}
