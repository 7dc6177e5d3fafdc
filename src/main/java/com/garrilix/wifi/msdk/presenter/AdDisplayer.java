package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

import com.bytedance.msdk.api.AdSdk;
import com.garrilix.wifi.bean.CloseFullScreenVideoEvent;
import com.garrilix.wifi.msdk.AdConfig;

import org.greenrobot.eventbus.EventBus;

/**
 * Plays the full-screen ad between screens and counts the ads shown, which AdReporter sends to the server.
 */
public class AdDisplayer {

    private static final long PLAY_MILLIS = 1000;

    private static AdDisplayer instance;

    /** Ads shown since the last report. */
    int shownCount;

    public static synchronized AdDisplayer getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdDisplayer();
        }
        return instance;
    }

    public static void init(Activity activity) {
        getInstance(activity);
    }

    /** Plays the full-screen ad. */
    public static void show(Activity activity) {
        final AdDisplayer displayer = getInstance(activity);
        AdSdk.play(AdConfig.fullScreenPosId, PLAY_MILLIS, new AdSdk.Listener() {
            @Override
            public void onShow() {
                displayer.shownCount++;
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onClose() {
            }
        });
    }

    /** Plays the reward video for a position; CloseFullScreenVideoEvent tells its closing. */
    public void showVideoAd(Activity activity, final int position) {
        AdSdk.play(AdConfig.videoPosId, PLAY_MILLIS, new AdSdk.Listener() {
            @Override
            public void onShow() {
                shownCount++;
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onClose() {
                EventBus.getDefault().post(new CloseFullScreenVideoEvent(position));
            }
        });
    }

    /** Plays the full-screen ad at the end of a screen's job; CloseFullScreenVideoEvent (position 0) tells its closing. */
    public void showAd(Activity activity) {
        AdSdk.play(AdConfig.fullScreenPosId, PLAY_MILLIS, new AdSdk.Listener() {
            @Override
            public void onShow() {
                shownCount++;
            }

            @Override
            public void onReward() {
            }

            @Override
            public void onClose() {
                EventBus.getDefault().post(new CloseFullScreenVideoEvent(0));
            }
        });
    }

    public void load(Activity activity) {
        showAd(activity);
    }

    public void release() {
        instance = null;
    }
}
