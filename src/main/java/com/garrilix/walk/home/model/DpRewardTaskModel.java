/*
 * Requests a DpRewardData for a did, a task id and an isClear value through QdRequest and relays
 * it to a DpRewardCallback. Callbacks are handled as in DpRewardGoldModel, and cancel passes to
 * the requester's cancelAll.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.bean.walk.DpRewardData;

import unnamed.DpRewardCallback;
import unnamed.LogUtil2;
import unnamed.QdRequest;

public class DpRewardTaskModel implements QdRequest.ResultCallback<DpRewardData> {
    private DpRewardCallback callback;
    private QdRequest requester;

    public DpRewardTaskModel(DpRewardCallback<DpRewardData> callback) {
        this.callback = callback;
        this.requester = new QdRequest();
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        // Error code 304 is the only error passed on, as onDone("done"); all others are just
        // logged.
        if (callback != null && errCode == 304) {
            callback.onDone("done");
        }
        LogUtil2.log("DpRewardModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(DpRewardData body, int status, String msg) {
        // A null body is still forwarded along with the server message.
        if (callback != null) {
            callback.onSuccess(body, msg);
        }
    }

    public void cancel() {
        if (requester != null) {
            requester.cancelAll();
        }
    }

    public void loadDpRewardTask(String did, String taskId, String isClear) {
        Log.e("DpRewardModel", "uid = " + did + " taskId = " + taskId);
        if (requester == null) {
            return;
        }
        // With an empty did nothing is sent and the callback never fires. taskId and isClear are
        // not checked and go out as given.
        if (TextUtils.isEmpty(did)) {
            return;
        }
        requester.requestDpReward(did, taskId, isClear, this);
    }

    public void onCreate(Bundle savedInstanceState) {

    }
}
