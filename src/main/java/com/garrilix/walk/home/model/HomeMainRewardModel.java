/*
 * Requests a home reward for a tag and did and converts the untyped reply into a GoldBean for a
 * GoldRewardCallback. The body is serialized to JSON with Gson and read again with org.json. gold
 * is read as a string and converted by GoldParser.parseGold. cancel forwards to the requester's
 * cancelAll, and onCreate and onDestroy hold no code.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.wifi.bean.GoldBean;

import org.json.JSONObject;

import unnamed.GoldParser;
import unnamed.GoldRewardCallback;
import unnamed.LogUtil2;
import unnamed.QdRequest;

public class HomeMainRewardModel implements QdRequest.ResultCallback {
    private GoldRewardCallback callback;
    private QdRequest requester;

    public HomeMainRewardModel(GoldRewardCallback callback) {
        this.callback = callback;
        requester = new QdRequest();
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            // Codes 302 and 301 first emit a fixed marker. errMsg then follows for every code, so
            // those two codes produce two messages.
            if (errCode == 302) {
                callback.onMessage("done");
            }
            if (errCode == 301) {
                callback.onMessage("close");
                LogUtil2.log("HomeMainRewardModel", "限时任务时间没到" + "" + "  errCode = " + errCode + " errMsg = " + errMsg);
            }
            callback.onMessage(errMsg);
        }
        LogUtil2.log("HomeMainRewardModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(Object body, int status, String msg) {
        // Without a callback the reply is not parsed at all.
        if (body == null || callback == null) {
            return;
        }

        try {
            String json = new Gson().toJson(body);
            LogUtil2.log("HomeMainRewardModel", "json = " + json);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            String gold = "";
            String did = "";

            if (!jsonObject.isNull("gold")) {
                // getString also accepts numeric values and returns their text, which parseGold
                // then turns into the gold count.
                gold = jsonObject.getString("gold");
            }
            if (!jsonObject.isNull("did")) {
                did = jsonObject.getString("did");
            }
            LogUtil2.log("HomeMainRewardModel", "gold = " + gold + " did = " + did);

            if (callback != null) {
                GoldBean goldBean = new GoldBean();
                goldBean.setGold(GoldParser.parseGold(gold));
                callback.onGold(goldBean, did);
            }
        } catch (Exception e) {
            // Exceptions from parsing or from onGold end here and produce one fixed message.
            if (callback != null) {
                callback.onMessage("出现错误，稍后重试");
            }
            e.printStackTrace();
        }
    }

    public void cancel() {
        if (requester != null) {
            requester.cancelAll();
        }
    }

    public void loadReward(String tag, String did) {
        if (requester == null) {
            return;
        }
        // Both tag and did must be non-empty, or no request is sent.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(did)) {
            return;
        }
        requester.requestHomeMainReward(tag, did, this);
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onDestroy() {

    }
}
