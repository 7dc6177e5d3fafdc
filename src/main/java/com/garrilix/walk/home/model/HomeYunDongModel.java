/*
 * Requests gold rewards for a red packet or a step exchange and hands a GoldBean to a
 * GoldRewardCallback. Each request stores its type and source in fields that onSuccess reads back.
 * As a result, a response is labelled with whichever request was made last. The response's "did"
 * string is passed as the second argument of onFetchGoldSuccess.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.wifi.bean.GoldBean;

import org.json.JSONObject;

import unnamed.GoldRewardCallback;
import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.UidManager;

/**
 * 获得金币
 */
public class HomeYunDongModel implements QdRequest.ResultCallback {

    private GoldRewardCallback callback;

    private QdRequest requester;

    private String goldType = "0";

    private String goldSource = "";

    public HomeYunDongModel(GoldRewardCallback callback) {
        this.callback = callback;
        requester = new QdRequest();
    }

    /**
     * Sends the user id from UidManager together with the time and type.
     */
    public void requestWechatRedPacket(String time, String type) {
        if (requester != null) {
            goldType = type;
            goldSource = "wechat_red";
            String uid = UidManager.getInstance().loadUid();
            requester.postThreeFields(uid, time, type, this);
        }
    }

    public void requestStepExchange(String type) {
        if (requester != null) {
            goldType = type;
            goldSource = "step_exchange";
            String uid = UidManager.getInstance().loadUid();
            requester.postByPairBeta(uid, type, this);
        }
    }

    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (data == null) return;
        // Gold defaults to 0 and did to "" when the key is absent or JSON null. A parse error
        // reports a generic retry message through onFetchGoldFail.
        try {
            String target = new Gson().toJson(data);
            LogUtil2.logError("HomeYunDongModel", "json = " + target);
            if (TextUtils.isEmpty(target)) return;
            JSONObject obj = new JSONObject(target);
            int gold = 0;
            String did = "";
            if (!obj.isNull("gold")) {
                gold = obj.getInt("gold");
            }
            if (!obj.isNull("did")) {
                did = obj.getString("did");
            }
            LogUtil2.logError("HomeYunDongModel", "gold = " + gold + " did = " + did);
            if (callback == null) return;
            // The bean is built from the whole response, and then type, gold and source are set
            // from this model. For example, gold 50 after requestStepExchange("2") gives type "2",
            // gold 50 and source "step_exchange".
            GoldBean bean = new Gson().fromJson(target, GoldBean.class);
            if (bean == null) {
                bean = new GoldBean();
            }
            bean.setType(goldType);
            bean.setGold(gold);
            bean.setGoldSource(goldSource);
            callback.onFetchGoldSuccess(bean, did);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFetchGoldFail("出现错误，稍后重试");
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onError(boolean isServerError, int code, String msg) {
        if (callback != null) {
            callback.onFetchGoldFail(msg);
        }
        LogUtil2.logError("HomeYunDongModel", "serverError = " + isServerError +
                " errCode = " + code +
                " errMsg = " + msg);
    }
}
