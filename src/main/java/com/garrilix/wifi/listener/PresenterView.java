package com.garrilix.wifi.listener;

/**
 * The screen a red packet presenter reports to: the device gold result (with the device id used
 * for doubling) or an error message.
 */
public interface PresenterView {
    void onDeviceGoldLoaded(int result, String deviceId);

    void onErrorMessage(String errMsg);
}
