/*
 * Submits a withdrawal and relays the WithdrawResult to a typed ResultCallback. submitWithdraw
 * passes its six strings to postSixFields in declared order, so swapping arguments here changes
 * which field the request carries. Failures go to onFail with errMsg before errCode, and successes
 * go to onSuccess with the result and defaultSum. Both outcomes are logged under the tag
 * "TiXianModel".
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.WithdrawResult;

import unnamed.LogUtil2;
import unnamed.QdRequest;
import unnamed.ResultCallback;

public class WithdrawModel implements QdRequest.ResultCallback<WithdrawResult> {

    private QdRequest requester;
    private ResultCallback<WithdrawResult> callback;

    public WithdrawModel(ResultCallback<WithdrawResult> callback) {
        requester = new QdRequest();
        this.callback = callback;
    }

    public void submitWithdraw(String token, String access_guid, String name,
                               String alipay_account, String withdraw_value, String isForce) {
        // None of the six values is validated before sending.
        if (requester != null) {
            requester.postSixFields(token, access_guid, name, alipay_account, withdraw_value, isForce, this);
        }

    }


    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        if (callback != null) {
            callback.onFail(errMsg, errCode);
        }
        LogUtil2.logError("TiXianModel", "serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMsg);
    }

    @Override
    public void onSuccess(WithdrawResult obj, int defaultSum, String jsonMsg) {
        LogUtil2.logError("TiXianModel", "status = " + defaultSum + " msg = " + jsonMsg);
        if (callback != null) {
            callback.onSuccess(obj, defaultSum);
        }
    }
}
