package com.garrilix.walk.utils;

import android.text.TextUtils;

import unnamed.GoldParser;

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

    /** Stored gold text as a number (GoldParser.parseGold): 0 for text that is no number. */
    public static int parseGold(String gold) {
        return GoldParser.parseGold(gold);
    }

    public static int parseGoldAmount(String gold) {
        return GoldParser.parseGold(gold);
    }

    /** Gold as money with two decimals: 12345 gives "1.23". */
    public static String formatMoney(int gold) {
        return String.format(Locale.ROOT, "%.2f", gold / (double) GOLD_PER_YUAN);
    }

    public static String formatGoldAmount(int gold) {
        return formatMoney(gold);
    }
}
