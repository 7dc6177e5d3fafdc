/*
 * Loads the header task list for HomePresenter. loadMainHeaderTasks posts only a non-empty token.
 * onSuccess reserializes the result with Gson into MainBatteryHeaderTaskBeanList and calls
 * showMainHeaderTasks with its list and jsonMsg. A success reply with no usable list goes through
 * notifyEmpty, so the presenter still gets a call, with an empty list. Errors are only logged and
 * never reach the presenter.
 */
package com.garrilix.walk.home.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garrilix.common.bean.walk.MainBatteryHeaderTaskBeanList;

import java.util.ArrayList;

import unnamed.HomePresenter;
import unnamed.LogUtil2;
import unnamed.QdRequest;

/**
 * 首页头部任务列表
 */
public class HomeMainHeaderTaskModel implements QdRequest.ResultCallback {

    private HomePresenter presenter;
    private QdRequest requester;


    public HomeMainHeaderTaskModel(HomePresenter presenter) {
        this.presenter = presenter;
        requester = new QdRequest();
    }

    public void onCreate(Bundle saveInstanceState) {
    }

    public void onDestroy() {
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        LogUtil2.logError("HomeMainHeaderTaskModel", "errMsg = " + errMsg);

    }

    /**
     * 取消所有网络请求
     */
    public void cancelRequest() {
        if (requester != null) {
            requester.cancelAll();
        }
    }

    @Override
    public void onSuccess(Object obj, int defaultSum, String jsonMsg) {
        if (obj == null) {
            notifyEmpty();
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        if (TextUtils.isEmpty(json)) {
            notifyEmpty();
            return;
        }
        MainBatteryHeaderTaskBeanList mainBatteryHeaderTaskBeanList
                = gson.fromJson(json, MainBatteryHeaderTaskBeanList.class);

        // A bean with a null list is treated like no data; an empty but non-null list passes
        // through unchanged.
        if (mainBatteryHeaderTaskBeanList != null&&mainBatteryHeaderTaskBeanList.getList() != null){
            if (presenter != null){
                presenter.showMainHeaderTasks(mainBatteryHeaderTaskBeanList.getList(),jsonMsg);
            }
        }else {
            notifyEmpty();
        }
    }

    private void notifyEmpty() {
        if (presenter != null){
            // The message here is the literal string "null", not a null reference, so a presenter
            // can tell this case by that text.
            presenter.showMainHeaderTasks(new ArrayList<>(),"null");
        }
    }

    /**
     * 请求头部任务列表
     * @param token
     */
    public void loadMainHeaderTasks(String token){
        if (requester != null && !TextUtils.isEmpty(token)){
            requester.postByKeyFour(token,this);
        }
    }
}
