/*
 * Requests a new-user red packet for a code and forwards the RedPacketBean or the error to a
 * ResultCallback.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.RedPacketBean;

import unnamed.LogUtil2;
import unnamed.MmkvHelper;
import unnamed.QdRequest;
import unnamed.ResultCallback;

public class RequestNewUserRedPacketModel implements QdRequest.ResultCallback<RedPacketBean> {

    private ResultCallback<RedPacketBean> callback;
    private QdRequest requester;

    public RequestNewUserRedPacketModel(ResultCallback<RedPacketBean> callback) {
        this.requester = new QdRequest();
        this.callback = callback;
    }

    public void requestRedPacket(String code) {
        if (requester != null) {
            requester.requestNewUserRedPacket(code, this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            // Errors pass the message first and the code second, and leave the stored flag
            // untouched.
            callback.onFail(errMsg, errCode);
        }
        LogUtil2.log("RequestNewUserRedPacketModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(RedPacketBean body, int status, String msg) {
        // A null body returns before anything is stored, so the flag below is set only for a
        // non-null reply.
        if (body == null) {
            return;
        }
        MmkvHelper mmkvHelper = MmkvHelper.INSTANCE;
        // KEY_NEW_USER_RED is written before the callback runs, and even when no callback is set.
        MmkvHelper.putBoolean("KEY_NEW_USER_RED", true);
        if (callback != null) {
            callback.onSuccess(body, status);
        }
    }
}
