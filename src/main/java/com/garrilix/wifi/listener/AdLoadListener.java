package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.BannerAdInfo;

import java.util.List;

/**
 * Told when banner ads have loaded and when the WiFi state changes (1 shows the WiFi layout, 3
 * the no-WiFi layout). Callers report the state through onWifiStateChanged; implementers that
 * wrote it as onAdStateChanged get it there.
 */
public interface AdLoadListener {

    default void onAdLoaded(List<BannerAdInfo> adList) {
    }

    default void onWifiStateChanged(int state) {
        onAdStateChanged(state);
    }

    default void onAdStateChanged(int state) {
    }
}
