/*
 * show posts the user id to the server and reports back through the PresenterView. A reply with
 * data gives the gold and device id; null data or a failed request gives the message.
 */
package com.garrilix.wifi.dialog.model;

import com.garrilix.wifi.listener.PresenterView;
import com.garrilix.wifi.main.model.ServerApi;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the new user's red packet: the server gives the gold and the device id that a later doubling names.
 */
public class RedPacketDialogModel {

    private final PresenterView view;

    public RedPacketDialogModel(PresenterView view) {
        this.view = view;
    }

    public void show(String userId) {
        Map<String, String> params = new HashMap<>();
        // A null user id is sent as an empty string, not left out.
        params.put("user_id", userId == null ? "" : userId);
        ServerApi.post("wifi/redpacket/newuser", params, JsonObject.class, new ServerApi.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, String msg) {
                if (data == null) {
                    view.onErrorMessage(msg);
                    return;
                }
                // Both fields must be in the reply: JsonObject.get gives null for a missing key,
                // so getAsInt or getAsString would then throw.
                view.onDeviceGoldLoaded(data.get("gold").getAsInt(), data.get("device_id").getAsString());
            }

            @Override
            public void onError(String msg, int status) {
                view.onErrorMessage(msg);
            }
        });
    }
}
