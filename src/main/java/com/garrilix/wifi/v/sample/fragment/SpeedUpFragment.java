/*
 * Fills in the texts, readings and work of the one-button tool screen. showReadings runs when the
 * view is made and again after the work; work runs off the main thread. Each call reads the
 * background apps afresh, so after closing them the list shows only the apps that are left.
 */
package com.garrilix.wifi.v.sample.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GuideEnableEvent;
import com.garrilix.wifi.utils.NetworkUtils4;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 网络加速: the connected WiFi's signal and link speed, and the apps in the background that share the network;
 * speeding up closes them. Opened from the guide (argument "IsWiFiGuide"), it tells the guide when it is done.
 */
public class SpeedUpFragment extends ToolJobFragment {

    public static SpeedUpFragment newInstance() {
        return new SpeedUpFragment();
    }

    @Override
    protected int titleRes() {
        return R.string.speed_up_title;
    }

    @Override
    protected int actionRes() {
        return R.string.speed_up_start;
    }

    @Override
    protected int runningRes() {
        return R.string.speed_up_running;
    }

    @Override
    protected void showReadings(Context context) {
        if (NetworkUtils4.isWifiConnected(context)) {
            WifiInfo info = NetworkUtils4.getWifiInfo(context);
            figureTv.setText(getString(R.string.speed_up_signal, NetworkUtils4.getSignalLevel(context)));
            // The link speed shows as 0 when WifiInfo is missing.
            figureLabelTv.setText(getString(R.string.speed_up_signal_label, NetworkUtils4.getSsid(context),
                    info == null ? 0 : info.getLinkSpeed()));
        } else {
            figureTv.setText(R.string.tool_no_reading);
            figureLabelTv.setText(R.string.speed_up_no_wifi);
        }
        List<String> apps = DeviceReadings.backgroundApps(context);
        statusTv.setText(getString(R.string.speed_up_apps, apps.size()));
        detailTv.setText(lines(DeviceReadings.labels(context, apps)));
    }

    @Override
    protected String work(Context context) {
        // Runs on the worker thread, with the application context that start passes in.
        int closed = DeviceReadings.closeApps(context, DeviceReadings.backgroundApps(context));
        return context.getString(R.string.speed_up_done, closed);
    }

    @Override
    protected void onCompleted() {
        // Only when the screen was opened with IsWiFiGuide set; otherwise finishing posts nothing.
        if (getArguments() != null && getArguments().getBoolean("IsWiFiGuide", false)) {
            EventBus.getDefault().post(new GuideEnableEvent("KEY_WIFI_GUIDE_MARKET_1"));
        }
    }
}
