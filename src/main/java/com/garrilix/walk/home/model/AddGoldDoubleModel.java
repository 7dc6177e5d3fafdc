/*
 * Sends a request carrying a did and an encrypted timestamp through QdRequest, with this instance
 * as the request's own result handler. A non-null GoldBean or the error then goes to the
 * ResultCallback given at construction.
 */
package com.garrilix.walk.home.model;

import com.garrilix.wifi.bean.GoldBean;

import unnamed.Decryptor;
import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.ResultCallback;

/**
 * Requests doubling of a gold reward for a did and passes the GoldBean to the ResultCallback.
 */
public class AddGoldDoubleModel implements QdRequest.ResultCallback<GoldBean> {
    private ResultCallback callback;
    private QdRequest requester;

    public AddGoldDoubleModel(ResultCallback callback) {
        this.callback = callback;
        this.requester = new QdRequest();
    }

    @Override
    public void onSuccess(GoldBean body, int status, String msg) {
        LogUtil2.log("AddGoldDoubleModel", " status = " + status);
        // A null body is dropped silently, so in that case the callback gets neither success nor
        // failure.
        if (body == null || callback == null) {
            return;
        }
        LogUtil2.log("AddGoldDoubleModel", " gold  = " + body.getGold());
        callback.onSuccess(body, status);
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        LogUtil2.log("AddGoldDoubleModel", "onFailed serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
        if (callback != null) {
            callback.onFail(errMsg, errCode);
        }
    }

    public void requestDouble(String did) {
        if (requester != null) {
            // The current time in milliseconds becomes a decimal string and goes through
            // Decryptor.encrypt, and only the encrypted form is sent.
            long time = System.currentTimeMillis();
            String encryptTime = "" + time;
            encryptTime = Decryptor.encrypt(encryptTime);
            // Passing this means the onSuccess or onError of this same instance receives the
            // result.
            requester.requestAddGoldDouble(did, encryptTime, this);
        }
    }
}
