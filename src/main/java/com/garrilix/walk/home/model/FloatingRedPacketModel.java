/*
 * Fetches a gold reward with an argument-free post and hands it to a GoldRewardCallback. The reply
 * is reserialized with Gson and reread as a JSONObject only to pull an integer "gold" into a new
 * GoldBean, so nothing else reaches the callback.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.wifi.bean.GoldBean;

import org.json.JSONObject;

import unnamed.GoldRewardCallback;
import unnamed.LogUtil2;
import unnamed.QdRequest;

public class FloatingRedPacketModel implements QdRequest.ResultCallback {

    private QdRequest requester;
    private GoldRewardCallback callback;

    public FloatingRedPacketModel(GoldRewardCallback gr) {
        requester = new QdRequest();
        this.callback = gr;
    }


    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null){
            // Codes 302 and 301 first send the markers "done" and "close", and errMsg follows as a
            // second message. The callback therefore sees two onMessage calls for these codes and
            // one for any other code.
            if (errCode == 302){
                callback.onMessage("done");
            }
            if (errCode == 301){
                callback.onMessage("close");
                LogUtil2.logError("FloatingHbModel","限时任务时间没到  errCode = " + errCode + " errMsg = " + errMsg);
            }
            callback.onMessage(errMsg);
        }
        LogUtil2.logError("AddGoldModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(Object obj, int defaultSum, String jsonMsg) {
        if (obj == null) return;
        try {
            String json = new Gson().toJson(obj);
            LogUtil2.logError("FloatingHbModel","json = " + json);
            if (TextUtils.isEmpty(json)) return;
            JSONObject jsonObject = new JSONObject(json);
            // A missing or JSON-null "gold" leaves gold at 0, and the callback still gets a
            // GoldBean holding 0.
            int gold = 0;
            if(!jsonObject.isNull("gold")){
                gold = jsonObject.getInt("gold");
            }
            LogUtil2.logError("FloatingHbModel","gold = " + gold);
            if (callback != null){
                GoldBean goldBean = new GoldBean();
                goldBean.setGold(gold);
                callback.onGold(goldBean,"");
            }
        }catch (Exception e){
            // Any parse failure, such as a non-numeric gold, lands here, and the callback gets a
            // fixed error text instead of a GoldBean.
            if (callback != null){
                callback.onMessage("出现错误，稍后重试");
            }
            e.printStackTrace();
        }
    }

    public void requestGold(){
        if (requester != null){
            requester.postWithoutArgs(this);
        }
    }
}
