package com.garrilix.wifi.main.model;

import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.listener.DataCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Claims the exit red packet (once a day on the server) and hands on the gold it gave.
 */
public class ExitRedPacketModel {

    private final DataCallback callback;

    public ExitRedPacketModel(DataCallback callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public void request(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId == null ? "" : userId);
        ServerApi.post("wifi/redpacket/exit", params, GoldBean.class, new ServerApi.Callback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, String msg) {
                callback.onSuccess(data, 0);
            }

            @Override
            public void onError(String msg, int status) {
                callback.onFail(msg, status);
            }
        });
    }
}
