/*
 * Routes reward replies to HomePresenter by result class. A SignRewardBean sets rewardType to 1122
 * and goes to showSignReward; a FlowRewardBean sets 1123 and goes to showFlowReward.
 */
package com.garrilix.walk.home.model;

import com.garrilix.common.bean.walk.FlowRewardBean;
import com.garrilix.common.bean.walk.SignRewardBean;

import unnamed.HomePresenter;
import unnamed.LogUtil2;
import unnamed.QdRequest;

public class HomeNetFlowModel implements QdRequest.ResultCallback{
    private HomePresenter presenter;

    /**
     * This keeps its value between replies and starts at 0. An error before any success reports 0,
     * and later errors report the type of the latest success.
     */
    private int rewardType;

    public HomeNetFlowModel(HomePresenter presenter) {
        this.presenter = presenter;
        new QdRequest();
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMsg) {
        LogUtil2.logError("HomeNetFlowModel","serverError = " + serverError + " errCode = " + " errMsg = " + errMsg);
        if (presenter != null){
            presenter.showNetFlowError(errMsg,rewardType);
        }
    }

    @Override
    public void onSuccess(Object obj, int defaultSum, String jsonMsg) {
        if (obj == null) return;
        if (obj instanceof SignRewardBean) {
            rewardType = 1122;
        } else if (obj instanceof FlowRewardBean) {
            rewardType = 1123;
        }
        // A result of any other class leaves rewardType unchanged and shows nothing.
        if (presenter != null){
            if (rewardType == 1122 && obj instanceof SignRewardBean){
                presenter.showSignReward((SignRewardBean) obj);
            }else if (rewardType == 1123 && obj instanceof FlowRewardBean){
                presenter.showFlowReward((FlowRewardBean) obj);
            }
        }


    }
}
