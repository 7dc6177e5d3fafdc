/*
 * Sends one lottery draw request per load and hands its outcome to a LotteryController. The
 * loading flag blocks a second load while one is in flight. The request counter tags each call,
 * and release and destroy bump it, so an answer whose tag no longer matches returns early and
 * changes nothing.
 */
package unnamed;

import android.os.Bundle;

import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.wifi.main.model.ServerApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for one spin of the lucky wheel; one spin at a time, answers after release or destroy are
 * dropped.
 */
public class ResultLoader {

    private static final String KEY_LOADING = "lottery_loading";

    private LotteryController controller;
    private boolean loading;
    private int request;

    public ResultLoader(LotteryController controller) {
        this.controller = controller;
    }

    public void load(String uid) {
        if (loading) {
            return;
        }
        loading = true;
        // For example, load sets the counter to 1 and release then makes it 2, so the answer
        // tagged 1 is dropped.
        final int current = ++request;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", uid);
        ServerApi.post("games/lottery/draw", params, CircleLotteryResultData.class, new ServerApi.Callback<CircleLotteryResultData>() {
            @Override
            public void onSuccess(CircleLotteryResultData data, String msg) {
                if (current != request) {
                    return;
                }
                loading = false;
                if (controller != null) {
                    controller.onDataLoaded(data, 1);
                }
            }

            @Override
            public void onError(String msg, int status) {
                if (current != request) {
                    return;
                }
                loading = false;
                if (controller != null) {
                    controller.onFailure(msg, status);
                }
            }
        });
    }

    public void onSaveState(Bundle bundle) {
        bundle.putBoolean(KEY_LOADING, loading);
    }

    public void release() {
        // This orphans any answer still in flight and clears the flag, so the next load is sent at
        // once.
        request++;
        loading = false;
    }

    public void destroy() {
        release();
        controller = null;
    }
}
