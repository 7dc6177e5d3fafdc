/*
 * Posts the user id, device id and extra text as a form to the red-packet doubling path. The
 * GoldBean answer, or the failure with its status, goes to the DataCallback given at construction,
 * with a count of 0.
 */
package com.garrilix.wifi.main.model;

import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.listener.DataCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Doubles the new user's red packet, identified by the device id that opening it returned.
 */
public class NewUserRedPacketModel {

    private final DataCallback callback;

    public NewUserRedPacketModel(DataCallback callback) {
        this.callback = callback;
    }

    public void request(String userId, String deviceId, String extra) {
        Map<String, String> params = new HashMap<>();
        // Null ids are sent as empty strings, so the form always carries all three keys.
        params.put("user_id", userId == null ? "" : userId);
        params.put("device_id", deviceId == null ? "" : deviceId);
        params.put("extra", extra == null ? "" : extra);
        ServerApi.post("wifi/redpacket/newuser/double", params, GoldBean.class, ServerApi.<GoldBean>forward(callback, 0));
    }
}
