/*
 * Only logs results: the status code and message on success, and the server flag, code and message
 * on error. Nothing else is done with the data.
 */
package com.garrilix.walk.home.model;

import unnamed.LogUtil2;
import unnamed.QdRequest;

public class UserGuideModel implements QdRequest.ResultCallback {

    public UserGuideModel() {
        new QdRequest();
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        LogUtil2.logError("UserGuideModel", "status = " + code + " msg = " + msg);
    }

    @Override
    public void onError(boolean isServerError, int code, String msg) {
        LogUtil2.logError("UserGuideModel", "serverError = " + isServerError +
                " errCode = " + code +
                " errMsg = " + msg);

    }
}
