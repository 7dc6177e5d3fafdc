package com.garrilix.wifi.utils;

public class RewardUtils {

    /** A gold amount from its text ("50", "1.5"), or 0 when it is empty or no number. */
    public static double parseGold(String gold) {
        try {
            return Double.parseDouble(gold.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
