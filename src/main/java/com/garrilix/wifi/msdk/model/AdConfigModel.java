/*
 * Posts the current user id to the ad-config path and copies three slot ids from the returned JSON
 * object into AdConfig's static fields. The ad presenters read those fields when they load or play
 * ads. load() does the same as request().
 */
package com.garrilix.wifi.msdk.model;

import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.msdk.AdConfig;
import com.garrilix.wifi.utils.UserManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the ad slots from the server into AdConfig; a failure keeps the slots loaded before.
 */
public class AdConfigModel {

    public void request() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        ServerApi.post("wifi/ad/config", params, JsonObject.class, new ServerApi.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, String msg) {
                // A success without data leaves every slot as it was.
                if (data == null) {
                    return;
                }
                AdConfig.videoPosId = slot(data, "video_pos_id", AdConfig.videoPosId);
                AdConfig.fullScreenPosId = slot(data, "full_screen_pos_id", AdConfig.fullScreenPosId);
                AdConfig.detectPosId = slot(data, "detect_pos_id", AdConfig.detectPosId);
            }

            @Override
            public void onError(String msg, int status) {
            }
        });
    }

    public void load() {
        request();
    }

    /**
     * A key that is missing or null keeps the old value, so a partial answer updates only the
     * slots it names.
     */
    private static String slot(JsonObject data, String key, String old) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString() : old;
    }
}
