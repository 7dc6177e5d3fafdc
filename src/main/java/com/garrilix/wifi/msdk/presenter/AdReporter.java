/*
 * Sends AdDisplayer's count of shown ads, with the user id, to the ad-report path, and then starts
 * the count again from zero.
 */
package com.garrilix.wifi.msdk.presenter;

import android.app.Activity;

import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports to the server how many ads were shown since the last report.
 */
public class AdReporter {

    private static AdReporter instance;

    public static synchronized AdReporter getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdReporter();
        }
        return instance;
    }

    public static void report(Activity activity) {
        getInstance(activity);
        AdDisplayer displayer = AdDisplayer.getInstance(activity);
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        params.put("shown", String.valueOf(displayer.shownCount));
        // The count is cleared as soon as it is read, before the post. Because the callback is
        // null, the answer isn't checked, and the next report counts only ads shown after this
        // call.
        displayer.shownCount = 0;
        ServerApi.post("wifi/ad/report", params, Object.class, null);
    }

    public void release() {
        instance = null;
    }
}
