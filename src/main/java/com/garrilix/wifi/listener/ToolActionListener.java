package com.garrilix.wifi.listener;

/**
 * Host of a WiFi detect view. onLoadingChanged and onCheckFinished are the same report (the
 * check of a trusted or repaired network is done) under the names the two detect views use.
 */
public interface ToolActionListener {

    default void onDetectFinished() {
    }

    default void onLoadingChanged(boolean loading) {
    }

    default void onCheckFinished(boolean loading) {
        onLoadingChanged(loading);
    }
}
