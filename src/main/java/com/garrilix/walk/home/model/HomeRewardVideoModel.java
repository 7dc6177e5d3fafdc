/*
 * Requests reward video data with a ticket and a token, and passes the RewardVideoBean and code on
 * to a ResultCallback. Errors go to onFail with their message and code.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.RewardVideoBean;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.ResultCallback;

public class HomeRewardVideoModel implements QdRequest.ResultCallback<RewardVideoBean> {

    private QdRequest requester;

    private ResultCallback callback;

    public HomeRewardVideoModel(ResultCallback callback) {
        this.callback = callback;
        requester = new QdRequest();
    }

    @Override
    public void onSuccess(RewardVideoBean data, int code, String msg) {
        LogUtil2.logError("HomeRewardVideoModel", "HomeRewardVideoModel onSuccess");
        // A null bean stops here after logging, and neither onSuccess nor onFail is called on the
        // callback.
        if (data == null) return;

        LogUtil2.logError("HomeRewardVideoModel onSuccess ", "num = " + data.getVideoNum() +
                " task = " + data.getRandStr());

        if (callback != null) {
            callback.onSuccess(data, code);
        }
    }

    @Override
    public void onError(boolean isServerError, int code, String msg) {
        if (callback != null) {
            callback.onFail(msg, code);
        }
    }

    /**
     * Does nothing when requester is null; otherwise the result comes back through onSuccess or
     * onError.
     */
    public void requestRewardVideo(String ticket, String token) {
        if (requester != null) {
            requester.requestByPairZeta(ticket, token, this);
        }
    }
}
