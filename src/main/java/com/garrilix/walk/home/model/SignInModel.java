/*
 * Sends a sign-in with an action and a rewards string through QdRequest, using this instance as
 * the request's result handler.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.SignRewardBean;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.ResultCallback;

/**
 * Passes the sign-in result straight to the ResultCallback. Errors reach onFail with the message
 * first and the code second.
 */
public class SignInModel implements QdRequest.ResultCallback<SignRewardBean> {

    /**
     * Both fields are final and set once in the constructor, so the null check in requestSignIn
     * always passes.
     */
    private final ResultCallback<SignRewardBean> callback;
    private final QdRequest requester;

    public SignInModel( ResultCallback<SignRewardBean> callback) {
        this.requester = new QdRequest();
        this.callback = callback;
    }

    public void requestSignIn(String action, String rewards) {
        if (requester != null) {
            requester.requestSignIn(action, rewards, this);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            callback.onFail(errMsg, errCode);
        }
        LogUtil2.log("SignInModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(SignRewardBean body, int status, String msg) {
        LogUtil2.log("SignInModel", "status = " + status + " msg = " + msg);
        if (callback != null) {
            // A null body is still forwarded with the status code, and msg is only logged.
            callback.onSuccess(body, status);
        }
    }
}
