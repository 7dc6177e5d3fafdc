/*
 * Loads a DpRewardGoldData for a did through QdRequest and hands the result to a DpRewardCallback.
 * cancel passes through to the requester's cancelAll.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.bean.walk.DpRewardGoldData;

import unnamed.DpRewardCallback;
import unnamed.LogUtil2;
import unnamed.QdRequest;

public class DpRewardGoldModel implements QdRequest.ResultCallback<DpRewardGoldData> {
    private DpRewardCallback callback;
    private QdRequest requester;

    public DpRewardGoldModel(DpRewardCallback<DpRewardGoldData> callback) {
        this.callback = callback;
        this.requester = new QdRequest();
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        // Only error code 304 reaches the callback, as onDone("done"). All other errors are only
        // logged, so callers receive nothing for them.
        if (callback != null && errCode == 304) {
            callback.onDone("done");
        }
        LogUtil2.log("DpRewardModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(DpRewardGoldData body, int status, String msg) {
        // The body is forwarded together with the server message even when it is null.
        if (callback != null) {
            callback.onSuccess(body, msg);
        }
    }

    public void cancel() {
        if (requester != null) {
            requester.cancelAll();
        }
    }

    public void loadDpReward(String did) {
        Log.e("DpRewardModel", "uid = " + did);
        if (requester == null) {
            return;
        }
        // An empty or null did skips the request, and no callback is made.
        if (TextUtils.isEmpty(did)) {
            return;
        }
        requester.requestDpRewardGold(did, this);
    }

    public void onCreate(Bundle savedInstanceState) {

    }
}
