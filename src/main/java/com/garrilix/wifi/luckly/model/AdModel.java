/*
 * Asks the server for the banner ads of one position and hands the decoded list to the listener. A
 * failed request reports null instead, so the listener gets one call either way and must accept
 * null.
 */
package com.garrilix.wifi.luckly.model;

import com.garrilix.wifi.bean.BannerAdInfo;
import com.garrilix.wifi.listener.AdLoadListener;
import com.garrilix.wifi.main.model.ServerApi;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the banner ads of one position from the server; a failed load hands on no ads (the banner is hidden).
 */
public class AdModel {

    private final AdLoadListener listener;

    public AdModel(AdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(String userId, String position) {
        Map<String, String> params = new HashMap<>();
        // A null user id is sent as an empty string, so the request map never holds null.
        params.put("user_id", userId == null ? "" : userId);
        params.put("position", position);
        ServerApi.post("wifi/ad/banner", params, new TypeToken<List<BannerAdInfo>>() {
        }.getType(), new ServerApi.Callback<List<BannerAdInfo>>() {
            @Override
            public void onSuccess(List<BannerAdInfo> data, String msg) {
                listener.onAdLoaded(data);
            }

            @Override
            public void onError(String msg, int status) {
                // The error's message and status are dropped; the listener only sees null.
                listener.onAdLoaded(null);
            }
        });
    }
}
