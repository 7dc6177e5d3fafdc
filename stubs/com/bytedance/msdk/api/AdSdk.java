package com.bytedance.msdk.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the mediation ad SDK, which is not rebuilt here: loading a slot succeeds at once, and playing an ad
 * "plays" it: the listener hears shown, rewarded and closed in turn on the main thread. No ad is fetched or drawn.
 */
public final class AdSdk {

    public interface Listener {
        void onShow();

        void onReward();

        void onClose();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdSdk() {
    }

    /** Loads the ad of a slot; true once it is ready to play (always, here). */
    public static boolean load(String slotId) {
        return slotId != null;
    }

    /** Plays the ad of a slot: shown now, rewarded and closed after the play time. */
    public static void play(String slotId, long playMillis, final Listener listener) {
        MAIN.post(listener::onShow);
        MAIN.postDelayed(() -> {
            listener.onReward();
            listener.onClose();
        }, playMillis);
    }
}
