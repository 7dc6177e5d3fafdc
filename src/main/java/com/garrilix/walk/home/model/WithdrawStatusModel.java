/*
 * Queries withdrawal status with no arguments and relays the reply to a ResultCallback<Object>.
 */
package com.garrilix.walk.home.model;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.ResultCallback;

public class WithdrawStatusModel implements QdRequest.ResultCallback<Object> {

    private QdRequest requester;
    private ResultCallback<Object> callback;

    public WithdrawStatusModel(ResultCallback<Object> tiXianStatusCallback) {
        requester = new QdRequest();
        this.callback = tiXianStatusCallback;
    }


    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        // Errors pass errMsg before errCode and are logged after the callback runs, so an
        // exception in the callback skips the log.
        if (callback != null) {
            callback.onFail(errMsg, errCode);
        }
        LogUtil2.logError("TiXianModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(Object obj, int defaultSum, String jsonMsg) {
        // Success logs first, then passes the untyped result and defaultSum; jsonMsg only reaches
        // the log.
        LogUtil2.logError("TiXianModel", "status = " + defaultSum + " msg = " + jsonMsg);
        if (callback != null) {
            callback.onSuccess(obj, defaultSum);
        }
    }

    public void queryStatus() {
        if (requester != null) {
            requester.requestDefaultTypeOne(this);
        }
    }
}
