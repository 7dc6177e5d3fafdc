package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

import com.bytedance.msdk.api.AdSdk;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.bean.RefreshHomeEvent;
import com.garrilix.wifi.listener.RewardListener;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.msdk.AdConfig;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the reward video ahead of time, so that it plays at once when a task asks for it, and plays it for a task.
 */
public class AdPreloader {

    private static final long PLAY_MILLIS = 1000;

    private static AdPreloader instance;

    private int position;
    private String randStr = "";
    private RewardListener callback;

    public static synchronized AdPreloader getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdPreloader();
        }
        return instance;
    }

    public static void preload(Activity activity) {
        getInstance(activity);
        AdSdk.load(AdConfig.videoPosId);
    }

    /** Prepares the reward video of a task: its position and the id of this round of the task. */
    public void loadAd(int position, String randStr, String extra) {
        this.position = position;
        this.randStr = randStr == null ? "" : randStr;
        AdSdk.load(AdConfig.videoPosId);
    }

    /** Told once the server has given the task's reward. */
    public void setCallback(RewardListener callback) {
        this.callback = callback;
    }

    /**
     * Plays the reward video (for at most `timeoutMillis`); once it has rewarded, the server credits the task, and
     * the home screen refreshes to show it.
     */
    public void showAd(long timeoutMillis, Activity activity, boolean closeOnReward) {
        final int taskPosition = position;
        final String taskRound = randStr;
        final RewardListener listener = callback;
        AdSdk.play(AdConfig.videoPosId, Math.min(PLAY_MILLIS, timeoutMillis), new AdSdk.Listener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onReward() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", UserManager.getInstance().getUserId());
                params.put("position", String.valueOf(taskPosition));
                params.put("rand_str", taskRound);
                ServerApi.post("wifi/task/video", params, GoldBean.class, new ServerApi.Callback<GoldBean>() {
                    @Override
                    public void onSuccess(GoldBean data, String msg) {
                        if (listener != null) {
                            listener.onReward();
                        }
                        EventBus.getDefault().post(new RefreshHomeEvent(true, RefreshHomeEvent.POSITION_HOME_MAIN));
                    }

                    @Override
                    public void onError(String msg, int status) {
                        ToastUtils.showToast(msg);
                    }
                });
            }

            @Override
            public void onClose() {
            }
        });
    }

    public void release() {
        instance = null;
    }
}
