/*
 * Sends a verify request with the user id, validate and trace id, or fetches the verify status
 * with the user id, and passes results to a WithdrawPresenter. Both requests share this callback,
 * so onSuccess tells them apart by the data's runtime type.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.UidManager;
import unnamed.WithdrawPresenter;

public class YiDunVerifyModel implements QdRequest.ResultCallback {

    private WithdrawPresenter presenter;

    private QdRequest requester;

    public YiDunVerifyModel(WithdrawPresenter presenter) {
        this.presenter = presenter;
        requester = new QdRequest();
    }


    @Override
    public void onSuccess(Object data, int status, String msg) {
        LogUtil2.logError("YiDunVerify Model", " status = " + status);
        if (data == null || presenter == null) return;
        // A YiDunVerifyBean goes to handleVerify and a YiDunVerifyErrorBean to showVerifyError.
        // The two checks are separate, and data of any other type is ignored without a callback.
        if (data instanceof YiDunVerifyBean) {
            LogUtil2.logError("YiDunVerify Model", " success ");
            YiDunVerifyBean verifyBean = (YiDunVerifyBean) data;
            presenter.handleVerify(verifyBean);
        }
        if (data instanceof YiDunVerifyErrorBean) {
            LogUtil2.logError("YiDunVerify Model", "reportYiDunVerifyErrorSuccess ");
            YiDunVerifyErrorBean errorBean = (YiDunVerifyErrorBean) data;
            presenter.showVerifyError(errorBean);
        }
    }

    @Override
    public void onError(boolean isServerError, int code, String msg) {
        LogUtil2.logError("YiDunVerifyModel", "onFailed " +
                "serverError = " + isServerError +
                " errCode = " + code +
                " errMsg = " + msg);
        if (null != presenter) {
            presenter.showError(msg, code);
        }
    }

    public void requestVerify(String validate, String traceId) {
        if (requester != null) {
            // The user id is read from UidManager on each call.
            requester.requestByThreeKeys(UidManager.getInstance().loadUid(), validate, traceId, this);
        }
    }

    public void fetchVerifyStatus() {
        if (requester != null) {
            requester.requestByKeyEleven(UidManager.getInstance().loadUid(), this);
        }
    }
}
