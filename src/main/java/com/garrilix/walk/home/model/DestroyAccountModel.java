/*
 * Sends an account-deletion request with a token and relays the outcome to a ResultCallback3.
 */
package com.garrilix.walk.home.model;

import unnamed.QdRequest;
import unnamed.LogUtil2;
import unnamed.ResultCallback3;

/**
 * 注销账户
 */
public class DestroyAccountModel implements QdRequest.ResultCallback {

    private QdRequest requester;
    private ResultCallback3 callback;

    public DestroyAccountModel(ResultCallback3 callback) {
        requester = new QdRequest();
        this.callback = callback;
    }


    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {

        // ResultCallback3 takes the code first, so a failure passes (errCode, errMsg), and the log
        // line follows the callback.
        if (callback != null) {
            callback.onFail(errCode, errMsg);
        }
        LogUtil2.logError("DestroyAccountModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }


    @Override
    public void onSuccess(Object obj, int defaultSum, String jsonMsg) {
        LogUtil2.logError("DestroyAccountModel", "status = " + defaultSum + " msg = " + jsonMsg);
        // Success passes only defaultSum and jsonMsg; the result object itself never reaches the
        // callback.
        if (callback != null) {
            callback.onSuccess(defaultSum, jsonMsg);
        }
    }

    public void destroyAccount(String token) {
        if (requester != null) {
            requester.requestByTitle(token, this);
        }
    }
}
