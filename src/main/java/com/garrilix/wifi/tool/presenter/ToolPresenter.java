/*
 * Fetches the check items through DetectPresenter.request into the view, then runs a half-second
 * timer over the items the view passes back to loadSafeItems. Each tick lowers every item's load
 * time and redraws the list, and the last tick shows the risk count. A view must be set with
 * setView before any result can reach it. The round counter lets only the latest countdown keep
 * running.
 */
package com.garrilix.wifi.tool.presenter;

import android.app.Activity;

import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.bean.WiFiSafeBean;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.s.presenter.DetectPresenter;
import com.garrilix.wifi.tool.view.DetectToolView;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * The tool-mode WiFi security scan of DetectToolView: the same server check items as DetectPresenter; the items
 * count down their load times and the risks found are reported.
 */
public class ToolPresenter {

    private static final int TICK_MS = 500;

    private final Activity activity;
    private DetectToolView view;
    /**
     * Number of the latest countdown. Each loadSafeItems call raises it, so an older chain sees
     * the mismatch on its next tick and stops.
     */
    private int round;

    public ToolPresenter(Activity activity) {
        this.activity = activity;
    }

    public void setView(DetectToolView view) {
        this.view = view;
    }

    public void loadData() {
        DetectPresenter.request(activity, new ServerApi.Callback<List<WiFiSafeBean.SafeDataBean>>() {
            @Override
            public void onSuccess(List<WiFiSafeBean.SafeDataBean> data, String msg) {
                // Before setView, or with no view, the server reply is dropped.
                if (view != null) {
                    view.setData(data);
                }
            }

            @Override
            public void onError(String msg, int status) {
                if (view != null) {
                    view.onError(status, msg);
                }
            }
        });
    }

    /** Counts the items down, redrawing the list each step with the number still loading; then reports the risks. */
    public void loadSafeItems(List<WiFiSafeBean.SafeListBean> safeList) {
        final int current = ++round;
        ThreadUtils.runDelayed(new DelayedTask() {
            @Override
            public void run() {
                // Also ends the chain once the screen is closing, so no view call reaches a
                // finishing activity.
                if (current != round || view == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                int loading = 0;
                int risks = 0;
                for (WiFiSafeBean.SafeListBean item : safeList) {
                    // Each tick takes one step off every item still above zero. For example, load
                    // times 3 and 1 become 2 and 0 after the first tick (one loading), 1 and 0
                    // after the second, and 0 and 0 after the third, so the result shows about 1.5
                    // s after the call. An empty list shows 0 risks after one tick.
                    if (item.getLoadTime() > 0) {
                        item.setLoadTime(item.getLoadTime() - 1);
                    }
                    if (item.getLoadTime() > 0) {
                        loading++;
                    }
                    // Items whose status is false count as risks. The count is rebuilt on every
                    // tick and only the last one is shown.
                    if (!item.isStatus()) {
                        risks++;
                    }
                }
                view.updateList(loading, safeList);
                if (loading > 0) {
                    ThreadUtils.runDelayed(this, TICK_MS);
                    return;
                }
                // Clears the first-scan flag in Hawk once a scan has run to its end.
                Hawk.put("KEY_FIRST_DETECT", false);
                view.showDetectResult(risks);
            }
        }, TICK_MS);
    }
}
