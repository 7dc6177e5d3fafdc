/*
 * Posts a task request and passes the results on to a WithdrawPresenter. requestTask sets
 * requestType to 111 before posting, so onSuccess hands 111 to onUserInfo along with the data.
 * Errors pass the message and code to onFailure.
 */
package com.garrilix.walk.home.model;

import unnamed.QdRequest;
import unnamed.WithdrawPresenter;

public class CoinTaskModel implements QdRequest.ResultCallback<Object> {

    private WithdrawPresenter presenter;

    private QdRequest requester;

    private int requestType;

    public CoinTaskModel(WithdrawPresenter presenter) {
        this.presenter = presenter;
        requester = new QdRequest();
    }


    @Override
    public void onSuccess(Object data, int code, String msg) {
        if (presenter == null) return;
        presenter.onUserInfo(data, requestType);
    }

    @Override
    public void onError(boolean isServerError, int code, String msg) {
        if (presenter == null) return;
        presenter.onFailure(msg, code);
    }

    public void requestTask(String task, String type) {
        requestType = 111;
        if (requester != null) {
            requester.postByPairEpsilon(task, type, this);
        }
    }


}
