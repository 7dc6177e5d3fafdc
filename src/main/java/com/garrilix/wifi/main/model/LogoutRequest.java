package com.garrilix.wifi.main.model;

import com.garrilix.wifi.listener.ResponseListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Destroys the user's account on the server. The listener hears the server's answer with its status (200 when
 * the account is gone) or, when the server could not be reached, the failure.
 */
public class LogoutRequest {

    private final ResponseListener listener;

    public LogoutRequest(ResponseListener listener) {
        this.listener = listener;
    }

    public void execute(String token) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token == null ? "" : token);
        ServerApi.post("wifi/logout", params, Object.class, new ServerApi.Callback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                listener.onSuccess(ServerApi.STATUS_OK, msg);
            }

            @Override
            public void onError(String msg, int status) {
                if (status < 0) {
                    listener.onFail(msg);
                } else {
                    listener.onSuccess(status, msg);
                }
            }
        });
    }
}
