/*
 * Turns a request result into a gold count for a HomePresenter and tags each callback with
 * requestCode. On success it acts only when requestCode is 1200. cancelRequest cancels everything
 * queued on its QdRequest.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import unnamed.HomePresenter;
import unnamed.QdRequest;

public class GoldModel implements QdRequest.ResultCallback {

    private HomePresenter callback;

    private QdRequest requester;

    private int requestCode;

    public GoldModel(HomePresenter callback) {
        this.callback = callback;
        requester = new QdRequest();
    }


    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (data == null) return;
        // The data is written back to JSON with Gson and then read with JSONObject. A missing or
        // null "gold" key gives 0, and any parse error reports a generic retry message through
        // onFail.
        if (requestCode == 1200) {
            try {
                String json = new Gson().toJson(data);
                if (TextUtils.isEmpty(json)) return;
                JSONObject obj = new JSONObject(json);
                int gold = 0;
                if (!obj.isNull("gold")) {
                    gold = obj.getInt("gold");
                }
                if (callback != null) {
                    callback.onGoldLoaded(gold, requestCode);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFail("出现错误，稍后重试", requestCode);
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(boolean isServerError, int code, String msg) {
        if (callback != null) {
            callback.onFail(msg, requestCode);
        }
    }

    public void release() {
    }

    public void cancelRequest() {
        if (requester != null) {
            requester.cancelAll();
        }
    }

}
