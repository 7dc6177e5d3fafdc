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

    public void request(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId == null ? "" : userId);
        ServerApi.post("wifi/redpacket/exit", params, GoldBean.class, ServerApi.<GoldBean>forward(callback, 0));
    }
}
