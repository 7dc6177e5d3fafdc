/*
 * Requests one page of income records, with the page and page size passed as strings, and delivers
 * the parsed list to a ResultCallback.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.walk.CountInfoBeanList;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.ResultCallback;

//收益记录Model
public class ShouYiRecordModel implements QdRequest.ResultCallback {

    private QdRequest requester;

    private ResultCallback callback;

    public ShouYiRecordModel(ResultCallback callback) {
        this.callback = callback;
        requester = new QdRequest();
    }

    public void requestRecords(String page, String pageSize) {
        if (requester != null) {
            requester.postByPair(page, pageSize, this);
        }
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        // The data is reserialized with Gson and read as CountInfoBeanList. Nothing is delivered,
        // not even onFail, when the data is null, the JSON is empty, or the bean or its list is
        // null.
        if (data == null) return;
        Gson gson = new Gson();
        String json = gson.toJson(data);
        LogUtil2.logError("ShouYiRecordModel", "json = " + json);
        if (TextUtils.isEmpty(json)) return;
        CountInfoBeanList bean = gson.fromJson(json, CountInfoBeanList.class);
        if (bean == null || bean.getList() == null) return;
        if (callback == null) return;
        callback.onSuccess(bean.getList(), code);
    }

    @Override
    public void onError(boolean isServerError, int code, String msg) {
        if (callback == null) return;
        callback.onFail(msg, code);
    }
}
