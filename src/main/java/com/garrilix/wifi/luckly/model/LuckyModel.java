/*
 * Requests the banners of one position from the server and passes the decoded list to the
 * listener, or on error the status and message. load is only another entry to requestBanners.
 */
package com.garrilix.wifi.luckly.model;

import com.garrilix.wifi.bean.BannerBean;
import com.garrilix.wifi.listener.BannerLoadListener;
import com.garrilix.wifi.main.model.ServerApi;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the banners of one position from the server and hands them to the listener.
 */
public class LuckyModel {

    private final BannerLoadListener listener;

    public LuckyModel(BannerLoadListener listener) {
        this.listener = listener;
    }

    public void requestBanners(String userId, String position) {
        Map<String, String> params = new HashMap<>();
        // A null user id becomes an empty string.
        params.put("user_id", userId == null ? "" : userId);
        params.put("position", position);
        // The anonymous TypeToken subclass keeps List<BannerBean> at runtime, so the answer
        // decodes into that list type.
        ServerApi.post("wifi/banners", params, new TypeToken<List<BannerBean>>() {
        }.getType(), new ServerApi.Callback<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> data, String msg) {
                listener.onBannersLoaded(data);
            }

            @Override
            public void onError(String msg, int status) {
                listener.onBannerLoadFailed(status, msg);
            }
        });
    }

    public void load(String userId, String position) {
        requestBanners(userId, position);
    }
}
