/*
 * Fetches tab configuration for a token and forwards the reply to a raw ResultCallback. Both
 * outcomes are logged first. Success passes the TabConfigList and defaultSum, and failure passes
 * errMsg then errCode. With a null callback, handling stops after the log.
 */
package com.garrilix.walk.home.model;

import com.garrilix.wifi.bean.TabConfigList;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.ResultCallback;

public class TabConfigModel implements QdRequest.ResultCallback<TabConfigList> {
    private QdRequest requester;
    private ResultCallback callback;

    public TabConfigModel(ResultCallback callback) {
        requester = new QdRequest();
        this.callback = callback;
    }

    public void loadTabConfig(String token) {
        if (requester != null) {
            // The token is sent unchecked, so an empty one still triggers a request.
            requester.requestByKeyNine(token,this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {

        LogUtil2.logError("TabConfigModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
        if (callback == null) return;
        callback.onFail(errMsg, errCode);

    }

    @Override
    public void onSuccess(TabConfigList obj, int defaultSum, String jsonMsg) {
        LogUtil2.logError("TabConfigModel", "status = " + defaultSum + " msg = " + jsonMsg);
        if (callback == null) return;
        callback.onSuccess(obj, defaultSum);
    }
}
