package com.garrilix.wifi.s.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.bean.WiFiSafeBean;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.s.view.DetectView;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.utils.UserManager;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The WiFi security scan of DetectView: the server computes the check items of the connected network from what
 * the phone reports of it; the items then count down their load times and the risks found are reported.
 */
public class DetectPresenter {

    /** One step of the items' load times. */
    static final int TICK_MS = 500;

    private final Activity activity;
    private DetectView view;
    private int round;

    public DetectPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setView(DetectView view) {
        this.view = view;
    }

    public void requestWifiDetect() {
        request(activity, new ServerApi.Callback<List<WiFiSafeBean.SafeDataBean>>() {
            @Override
            public void onSuccess(List<WiFiSafeBean.SafeDataBean> data, String msg) {
                if (view != null) {
                    view.setSafeData(data);
                }
            }

            @Override
            public void onError(String msg, int status) {
                if (view != null) {
                    view.onError(status, msg);
                }
            }
        });
    }

    /** Counts the items down; each that ends is redrawn, and when all have ended the unsafe ones are the score. */
    public void onSafeDataLoaded(List<WiFiSafeBean.SafeListBean> safeList) {
        final int current = ++round;
        ThreadUtils.postDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (current != round || view == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                boolean loading = false;
                int score = 0;
                for (int i = 0; i < safeList.size(); i++) {
                    WiFiSafeBean.SafeListBean item = safeList.get(i);
                    if (item.getLoadTime() > 0) {
                        item.setLoadTime(item.getLoadTime() - 1);
                        if (item.getLoadTime() == 0) {
                            view.onItemChanged(i);
                        }
                    }
                    loading |= item.getLoadTime() > 0;
                    if (!item.isStatus()) {
                        score++;
                    }
                }
                if (loading) {
                    ThreadUtils.postDelayed(this, TICK_MS);
                    return;
                }
                Hawk.put("KEY_FIRST_DETECT", false);
                view.onScanResult(score);
            }
        }, TICK_MS);
    }

    /** Asks the server for the check items of the connected network (the request both detect screens send). */
    public static void request(Context context, ServerApi.Callback<List<WiFiSafeBean.SafeDataBean>> callback) {
        WifiInfo info = NetworkUtils4.getWifiInfo(context);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        params.put("ssid", NetworkUtils4.getSsid(context));
        params.put("capabilities", capabilitiesOf(context, info));
        params.put("rssi", String.valueOf(info == null ? -127 : info.getRssi()));
        params.put("gateway", NetworkUtils4.getGatewayAddress(context));
        ServerApi.post("wifi/detect", params, new TypeToken<List<WiFiSafeBean.SafeDataBean>>() {
        }.getType(), callback);
    }

    /** The capabilities of the connected network in the last scan (matched by BSSID), "" when it is not there. */
    static String capabilitiesOf(Context context, WifiInfo info) {
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (manager == null || info == null || info.getBSSID() == null) {
            return "";
        }
        for (ScanResult result : manager.getScanResults()) {
            if (info.getBSSID().equalsIgnoreCase(result.BSSID)) {
                return result.capabilities == null ? "" : result.capabilities;
            }
        }
        return "";
    }
}
