/*
 * Claims a reading reward. requestReward posts token, read_reward_id and read_done_time, and the
 * reply goes to the DpRewardCallback registered with setListener. Until setListener runs, replies
 * are dropped. cancelRequest cancels whatever the owned QdRequest has pending.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.garrilix.common.bean.walk.DpRewardData;

import unnamed.DpRewardCallback;
import unnamed.LogUtil2;
import unnamed.QdRequest;

public class DpRewardModel implements QdRequest.ResultCallback<DpRewardData> {


    private QdRequest requester;
    private DpRewardCallback callback;


    public DpRewardModel() {
        requester = new QdRequest();
    }


    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {

        // Only errCode 304 reaches the callback, as onDone("done"); every other error is only
        // logged.
        if (callback != null && errCode == 304) {
            callback.onDone("done");
        }
        LogUtil2.logError("DpRewardModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);

    }

    @Override
    public void onSuccess(DpRewardData obj, int defaultSum, String jsonMsg) {
        if (callback != null) {
            callback.onSuccess(obj, jsonMsg);
        }

    }

    public void setListener(DpRewardCallback callback) {
        this.callback = callback;
    }


    public void onCreate(Bundle saveInstanceState) {
    }

    /**
     * 取消所有网络请求
     */
    public void cancelRequest() {
        if (requester != null) {
            requester.cancelAll();
        }
    }

    public void requestReward(String token, String read_reward_id, String read_done_time) {
        // This logs before validation, so rejected calls also appear in the log.
        Log.e("DpRewardModel", "uid = " + token + " aid = " + read_reward_id);
        // All three strings must be non-empty; otherwise nothing is sent and no callback fires.
        if (requester != null && !TextUtils.isEmpty(token) &&
                !TextUtils.isEmpty(read_reward_id) && !TextUtils.isEmpty(read_done_time)) {
            requester.postByTripleKeyBeta(token, read_reward_id, read_done_time, this);
        }


    }
}
