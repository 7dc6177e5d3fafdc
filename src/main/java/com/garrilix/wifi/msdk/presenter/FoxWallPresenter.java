package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;
import android.view.View;

import com.garrilix.AppApplication;
import com.mediamain.android.view.FoxWallView;

/**
 * The FoxWall ad on a screen: loads the slot's ad into its view, unless ads are switched off.
 */
public class FoxWallPresenter {

    private FoxWallView view;

    public FoxWallPresenter(Activity activity) {
    }

    public void loadAd(FoxWallView view, int slotId) {
        this.view = view;
        if (view == null) {
            return;
        }
        if (AppApplication.adDisabled) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.loadAd(slotId);
    }

    public void release() {
        view = null;
    }
}
