package com.garrilix.wifi.msdk;

/**
 * The ad slots the server's ad config names; empty until AdConfigModel has loaded it.
 */
public class AdConfig {

    /** Reward video (task rewards, unlocking a WiFi point). */
    public static String videoPosId = "";
    /** Full-screen ad between screens. */
    public static String fullScreenPosId = "";
    /** Banner on the security scan. */
    public static String detectPosId = "";

    public static String getDetectPosId() {
        return detectPosId;
    }
}
