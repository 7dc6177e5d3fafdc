package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.msdk.api.AdSdk;

/**
 * Shows the banner ad of one ad position in a screen's container. The ad SDK is a stand-in: a banner that loads
 * shows a plain label in the container.
 */
public class AdPresenter {

    private final String posId;
    private final int count;
    private ViewGroup container;

    public AdPresenter(Activity activity, String posId, int count) {
        this.posId = posId;
        this.count = count;
    }

    /** Loads the banner of this position and puts it in the container. */
    public void showBanner(ViewGroup adContainer, Activity activity) {
        if (!AdSdk.load(posId) || count <= 0) {
            return;
        }
        container = adContainer;
        TextView banner = new TextView(activity);
        banner.setText("AD");
        adContainer.removeAllViews();
        adContainer.addView(banner);
    }

    public void showAd() {
        AdSdk.load(posId);
    }

    public ViewGroup getAdWorker() {
        return container;
    }

    public void release() {
        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    public void destroy() {
        release();
    }
}
