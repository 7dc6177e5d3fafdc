package com.garrilix.wifi.utils;

/**
 * Gates against repeats (the wifi side's counterpart of the walk code's ClickThrottle): each check
 * lets a call through only when its own last accepted call is older than its window, and then
 * restarts the window. A refused call leaves the window as it was, and the first call after start
 * always passes.
 */
public class AdAvailabilityUtil {

    private static final int AVAILABLE = 0;
    private static final int SHOW_AD = 1;
    private static final int TAB_CONFIG = 2;
    private static final int RED_PACKET = 3;
    private static final int REWARD_DIALOG = 4;
    private static final int DIALOG = 5;

    /** The last accepted time of each gate. */
    private static final long[] lastTimes = new long[6];

    /** Reward videos, swipe-ups, dispatches and lap rewards: one per second. */
    public static boolean isAvailable() {
        return pass(AVAILABLE, 1000);
    }

    /** The unlock video of a free WiFi point: one per 5 s. */
    public static boolean canShowAd() {
        return pass(SHOW_AD, 5000);
    }

    /** The tab config request: one per 10 s. */
    public static boolean canLoadTabConfig() {
        return pass(TAB_CONFIG, 10000);
    }

    /** The tool-mode tab request, the same request as {@link #canLoadTabConfig()}. */
    public static boolean isAdAvailable() {
        return canLoadTabConfig();
    }

    /** The new-user and double red packet dialogs: one per 800 ms. */
    public static boolean canShowDoubleRedPacket() {
        return pass(RED_PACKET, 800);
    }

    /** The reward (gold) dialog: one per second. */
    public static boolean canShowRewardDialog() {
        return pass(REWARD_DIALOG, 1000);
    }

    /** The exit and reward-info dialogs of the back key: one per second. */
    public static boolean canShowDialog() {
        return pass(DIALOG, 1000);
    }

    private static synchronized boolean pass(int gate, long windowMillis) {
        long now = System.currentTimeMillis();
        if (now - lastTimes[gate] > windowMillis) {
            lastTimes[gate] = now;
            return true;
        }
        return false;
    }
}
