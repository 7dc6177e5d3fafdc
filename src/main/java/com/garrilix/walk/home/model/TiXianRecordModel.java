/*
 * Loads one page of withdraw records for a uid and hands the list inside the reply to a
 * ResultCallback.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.walk.CzjlInfoBeanList;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.ResultCallback;

public class TiXianRecordModel implements QdRequest.ResultCallback {
    private ResultCallback callback;
    private QdRequest requester;

    public TiXianRecordModel(ResultCallback callback) {
        this.callback = callback;
        this.requester = new QdRequest();
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback == null) {
            return;
        }
        callback.onFail(errMsg, errCode);
    }

    @Override
    public void onSuccess(Object body, int status, String msg) {
        if (body == null) {
            return;
        }

        Gson gson = new Gson();
        // The untyped body is serialized to JSON and parsed back into CzjlInfoBeanList, so the
        // reply is mapped onto it by field name.
        String json = gson.toJson(body);
        LogUtil2.log("TiXianRecordModel", "json = " + json);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        CzjlInfoBeanList data = gson.fromJson(json, CzjlInfoBeanList.class);
        // A reply with no list or a null list ends silently, and the callback gets neither success
        // nor failure.
        if (data == null || data.getList() == null) {
            return;
        }
        if (callback == null) {
            return;
        }
        // Only the inner list is passed on, not the wrapper.
        callback.onSuccess(data.getList(), status);
    }

    public void loadWithdrawRecords(String uid, String page) {
        if (requester != null) {
            requester.requestWithdrawRecords(uid, page, this);
        }
    }
}
