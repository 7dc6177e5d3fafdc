/*
 * Sends a fire-and-forget event report for the current user. reportAction reads the stored uid and
 * posts five fields through its own QdRequest. The reply comes back to this object, which only
 * logs it.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import unnamed.QdRequest;
import unnamed.LogUtil2;
import unnamed.UidManager;

/**
 * 事件统计
 */
public class ActionReportModel implements QdRequest.ResultCallback {

    /**
     * These event-type values are non-final statics, so any code can reassign them for all
     * instances.
     */
    public static String eventTypeFirst = "1";

    public static String eventTypeSecond = "2";


    private QdRequest requester;


    public ActionReportModel() {
        requester = new QdRequest();
    }


    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        LogUtil2.logError("ActionReportModel", "errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(Object obj, int defaultSum, String jsonMsg) {
        LogUtil2.logError("ActionReportModel", "onSuccess ");

    }


    public void reportAction(String event_name, String event_type, String stay_time) {
        // Without a stored uid nothing is sent; an empty or null uid returns silently.
        String uid = UidManager.getInstance().loadUid();
        if (TextUtils.isEmpty(uid))
            return;

        // event_name must be non-empty, while event_type and stay_time go out unchecked.
        if (requester != null && !TextUtils.isEmpty(event_name)) {
            // The task id is always 0 and is sent as the string "0".
            int task_id = 0;//事件参数
            requester.postFiveFieldsAlt(uid, task_id + "", event_name, event_type, stay_time, this);
            LogUtil2.logError("ActionReportModel", "task_id = " + task_id + " event_name = " + event_name + " event_type = " + event_type + " stay_time = " + stay_time);
        }
    }
}
