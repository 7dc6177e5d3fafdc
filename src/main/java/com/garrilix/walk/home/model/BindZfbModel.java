/*
 * Drives account binding for AlipayLoginPresenter: loadAuthInfo requests auth info, and bindZfb
 * posts the token, access_guid and alipayAuthCode. Both requests use this object as their
 * callback, so replies from either arrive in the same handlers. onSuccess tells them apart only by
 * result type: a ZfbAuthBean goes to onBindSuccess, and anything else, including null, goes to
 * onBindFallback. Every error reaches onBindError with just errMsg, after the code is logged.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.ZfbAuthBean;

import unnamed.AlipayLoginPresenter;
import unnamed.LogUtil2;
import unnamed.QdRequest;

/**
 * 支付宝绑定
 */
public class BindZfbModel implements QdRequest.ResultCallback<Object> {

    private QdRequest requester;
    private AlipayLoginPresenter presenter;

    public BindZfbModel(AlipayLoginPresenter presenter) {
        this.requester = new QdRequest();
        this.presenter = presenter;
    }

    public void loadAuthInfo(){
        if (requester != null){
            requester.requestDefaultTypeThree(this);
        }
    }


    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        LogUtil2.logError("BindZfbModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);

        if (presenter != null){
            presenter.onBindError(errMsg);
        }
    }

    @Override
    public void onSuccess(Object obj, int defaultSum, String jsonMsg) {
        LogUtil2.logError("BindZfbModel", "status = " + defaultSum + " msg = " + jsonMsg);
        if (obj instanceof ZfbAuthBean){
            if (presenter != null){
                presenter.onBindSuccess((ZfbAuthBean) obj);
            }
        }else {
            LogUtil2.logError("BindZfbModel", "绑定支付宝");
            if (presenter != null){
                presenter.onBindFallback();
            }
        }

    }

    public void bindZfb(String token,String access_guid,String alipayAuthCode){
        if (requester != null){
            requester.postByAlipayUser(token,access_guid,alipayAuthCode,this);
        }
    }
}
