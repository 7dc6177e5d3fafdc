package com.garrilix.wifi.s.presenter;

import android.app.Activity;
import android.os.SystemClock;

import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.listener.ViewLifecycleListener;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.utils.AppStateUtils;
import com.garrilix.wifi.utils.UserManager;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

/**
 * The day's reading reward on the content tabs: counts the time spent reading, asks the server for the reward of
 * an article read (its aid) with that time, and shows the gold; the server answers 304 once the day's reward is
 * used up, which closes the task for today (slot 8).
 */
public class DpRewardPresenter {

    static final int STATUS_DONE = 304;

    private final Activity activity;
    private ViewLifecycleListener callback;
    private long readMillis;
    private long countingSince = -1;
    private GoldBean preparedReward;

    private DpRewardPresenter(Activity activity) {
        this.activity = activity;
    }

    public static DpRewardPresenter create(Activity activity) {
        return new DpRewardPresenter(activity);
    }

    /** Told when a shown reward closes; the home screen itself is told when none is set. */
    public void setCallback(ViewLifecycleListener callback) {
        this.callback = callback;
    }

    /** Starts counting the reading time. */
    public void start() {
        if (countingSince < 0) {
            countingSince = SystemClock.elapsedRealtime();
        }
    }

    /** A content tab shows: the reading time counts. */
    public void showView(Activity activity) {
        start();
    }

    public void stop() {
        if (countingSince >= 0) {
            readMillis += SystemClock.elapsedRealtime() - countingSince;
            countingSince = -1;
        }
    }

    public void destroy() {
        stop();
        preparedReward = null;
    }

    /** Seconds read so far. */
    long readSeconds() {
        long running = countingSince < 0 ? 0 : SystemClock.elapsedRealtime() - countingSince;
        return (readMillis + running) / 1000;
    }

    /** Asks for the reward of an article read; the gold is shown when it comes. */
    public void fetchReward(String aid) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        params.put("aid", aid == null ? "" : aid);
        final long sentSeconds = readSeconds();
        params.put("read_time", String.valueOf(sentSeconds));
        ServerApi.post("wifi/dp/reward", params, GoldBean.class, new ServerApi.Callback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, String msg) {
                preparedReward = data;
                readMillis -= sentSeconds * 1000L;
                showReward();
            }

            @Override
            public void onError(String msg, int status) {
                if (status == STATUS_DONE) {
                    Hawk.put("KEY_DP_REWARD", AppStateUtils.getToday());
                    stop();
                }
            }
        });
    }

    /** Stops the count, so the reward asked for next covers the time read until now. */
    public void prepareReward() {
        stop();
    }

    /** Shows the gold of the reward that came, then tells the listener. */
    public void showReward() {
        if (preparedReward == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (activity instanceof HomeActivity) {
            HomeActivity.showRewardDialogFor((HomeActivity) activity, preparedReward.getGold());
        }
        preparedReward = null;
        ViewLifecycleListener listener = callback != null ? callback
                : activity instanceof ViewLifecycleListener ? (ViewLifecycleListener) activity : null;
        if (listener != null) {
            listener.onRewardClosed();
        }
    }
}
