/*
 * Submits a gold reward request with six string fields and turns the untyped reply into a GoldBean
 * plus a did for a GoldRewardCallback. The reply body is serialized back to JSON with Gson and
 * read again with org.json, so only its gold and did fields are used. Errors and parse failures
 * both reach the callback through onMessage.
 */
package com.garrilix.walk.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.wifi.bean.GoldBean;

import org.json.JSONObject;

import unnamed.GoldRewardCallback;
import unnamed.LogUtil2;
import unnamed.QdRequest;

public class AddGoldModel implements QdRequest.ResultCallback {
    private QdRequest requester;
    private GoldRewardCallback callback;

    public AddGoldModel(GoldRewardCallback callback) {
        this.requester = new QdRequest();
        this.callback = callback;
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            // Errors 302 and 301 each send a fixed marker first, "done" or "close". The raw errMsg
            // is then sent for every code, so those two codes produce two onMessage calls.
            if (errCode == 302) {
                callback.onMessage("done");
            }
            if (errCode == 301) {
                callback.onMessage("close");
                LogUtil2.log("AddGoldModel", "限时任务时间没到" + "" + "  errCode = " + errCode + " errMsg = " + errMsg);
            }
            callback.onMessage(errMsg);
        }
        LogUtil2.log("AddGoldModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(Object body, int status, String msg) {
        if (body == null) {
            return;
        }

        try {
            String json = new Gson().toJson(body);
            LogUtil2.log("AddGoldModel", "json = " + json);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            // Missing or null fields fall back to 0 and an empty did. A gold value that is not
            // numeric makes getInt throw, which lands in the catch below.
            int gold = 0;
            String did = "";

            if (!jsonObject.isNull("gold")) {
                gold = jsonObject.getInt("gold");
            }
            if (!jsonObject.isNull("did")) {
                did = jsonObject.getString("did");
            }
            LogUtil2.log("AddGoldModel", "gold = " + gold + " did = " + did);

            if (callback != null) {
                GoldBean goldBean = new GoldBean();
                goldBean.setGold(gold);
                callback.onGold(goldBean, did);
            }
        } catch (Exception e) {
            // Any exception while parsing, including one thrown by onGold itself, is reported with
            // one fixed message.
            if (callback != null) {
                callback.onMessage("出现错误，稍后重试");
            }
            e.printStackTrace();
        }
    }

    public void requestAddGold(String adid, String gameId, String egid, String billno, String couldgold, String tmpgold) {
        if (requester != null) {
            requester.requestAddGold(adid, gameId, egid, billno, couldgold, tmpgold, this);
        }
    }
}
