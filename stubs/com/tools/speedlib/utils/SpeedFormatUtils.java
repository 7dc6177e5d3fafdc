package com.tools.speedlib.utils;

import java.util.Locale;

/**
 * Stand-in for the speedlib library's SpeedFormatUtils (com.tools.speedlib), which is not served: formats a
 * speed in bytes a second as a number with one decimal and its unit.
 */
public final class SpeedFormatUtils {

    private SpeedFormatUtils() {
    }

    /** The speed as {number, unit}, such as {"1.5", "MB/s"}; the unit is B/s, KB/s or MB/s. */
    public static String[] formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond >= 1024 * 1024) {
            return new String[]{String.format(Locale.US, "%.1f", bytesPerSecond / (1024f * 1024f)), "MB/s"};
        }
        if (bytesPerSecond >= 1024) {
            return new String[]{String.format(Locale.US, "%.1f", bytesPerSecond / 1024f), "KB/s"};
        }
        return new String[]{String.valueOf(Math.max(0, bytesPerSecond)), "B/s"};
    }
}
