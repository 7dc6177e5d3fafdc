package com.garrilix.wifi.main.model;

import android.text.TextUtils;

import com.garrilix.wifi.bean.AppConfigBean;
import com.garrilix.wifi.listener.ResponseListener;
import com.orhanobut.hawk.Hawk;

import unnamed.UidManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The program's config from the server (switches, tab list, user data, agreement pages). `config` is the last
 * one loaded and starts empty, so readers never see null; `instance` is the same object under the name the
 * settings screens use.
 */
public class AgreementConfig {

    public static AppConfigBean config = new AppConfigBean();
    public static AppConfigBean instance = config;

    /** Task type passed to the listener on success. */
    public static final int TASK_CONFIG = 1;

    private ResponseListener listener;

    public AgreementConfig(ResponseListener listener) {
        this.listener = listener;
    }

    public void requestConfig(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId == null ? "" : userId);
        ServerApi.post("wifi/config", params, AppConfigBean.class, new ServerApi.Callback<AppConfigBean>() {
            @Override
            public void onSuccess(AppConfigBean data, String msg) {
                if (data != null) {
                    apply(data);
                }
                if (listener != null) {
                    listener.onSuccess(TASK_CONFIG, msg);
                }
            }

            @Override
            public void onError(String msg, int status) {
                if (listener != null) {
                    listener.onFail(status == ServerApi.STATUS_EXIT ? "exit" : msg);
                }
            }
        });
    }

    /** Stores the new config and the values that the start screens read through Hawk. */
    static void apply(AppConfigBean data) {
        config = data;
        instance = data;
        // The walk code knows the same user by the uid its own config loader saves.
        if (data.getUserData() != null && !TextUtils.isEmpty(data.getUserData().getUid())) {
            UidManager.getInstance().setUid(data.getUserData().getUid());
        }
        if (data.getToolSwitch() == 0 || data.getToolSwitch() == 1) {
            Hawk.put("KEY_TO_MAIN_ACTIVITY", data.getToolSwitch());
        }
        Hawk.put("KEY_SPLASH_URL", TextUtils.isEmpty(data.getSplashScreenPicUrl()) ? "" : data.getSplashScreenPicUrl());
    }

    /** Drops the listener, so that a late answer reaches no closed screen. */
    public void release() {
        listener = null;
    }
}
