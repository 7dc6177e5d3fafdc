/*
 * Posts the phone number and seven fields of a WechatBean through QdRequest. It forwards either
 * the status and message, or the error code and message, to a ResultCallback3, and the reply body
 * itself is never read.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.tx.WechatBean;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.ResultCallback3;

public class BindWXModel implements QdRequest.ResultCallback {
    private QdRequest requester;
    private ResultCallback3 callback;

    public BindWXModel(ResultCallback3 callback) {
        this.requester = new QdRequest();
        this.callback = callback;
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            callback.onFail(errCode, errMsg);
        }
        LogUtil2.log("BindWXModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(Object body, int status, String msg) {
        LogUtil2.log("BindWXModel", "status = " + status + " msg = " + msg);
        if (callback != null) {
            callback.onSuccess(status, msg);
        }
    }

    public void bindWechat(String phone, WechatBean data) {
        if (requester != null) {
            // A sex value of 2 maps to one label and every other value maps to the other. data
            // must be non-null or this line throws.
            requester.postEightFields(phone, data.getUnionid(), data.getOpenid(), data.getNickname(),
                    data.getHeadimgurl(), data.getSex() == 2 ? "女" : "男", data.getProvince(), data.getCity(), this);
        }
    }
}
