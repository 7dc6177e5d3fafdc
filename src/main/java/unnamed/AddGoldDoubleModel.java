/*
 * Wraps a QdRequest and registers itself as that request's callback, so requestAddGold starts the
 * call and onSuccess or onError relays the reply to the caller's ResultCallback<GoldBean>.
 */
package unnamed;

import com.garrilix.wifi.bean.GoldBean;

/**
 * Passes the result of a triple-key request on to ResultCallback<GoldBean>.
 */
public class AddGoldDoubleModel implements QdRequest.ResultCallback<GoldBean> {

    private QdRequest model;
    private ResultCallback<GoldBean> callback;

    public AddGoldDoubleModel(ResultCallback<GoldBean> back) {
        this.callback = back;
        // Created here, so the null check in requestAddGold passes for every constructed instance.
        model = new QdRequest();
    }

    @Override
    public void onSuccess(GoldBean data, int status, String msg) {
        LogUtil2.log("AddGoldDoubleModel", " status = " + status);
        // A null payload is only logged, so the caller gets neither onSuccess nor onFail; msg is
        // never passed on.
        if (data != null && callback != null) {
            LogUtil2.log("AddGoldDoubleModel", " gold  = " + data.getGold());
            callback.onSuccess(data, status);
        }
    }

    @Override
    public void onError(boolean serverError, int errCode, String errMessage) {
        LogUtil2.log("AddGoldDoubleModel", "onFailed serverError = " + serverError + " errCode = " + errCode + " errMsg = " + errMessage);
        if (callback != null) {
            // serverError is logged but not forwarded.
            callback.onFail(errMessage, errCode);
        }
    }

    public void requestAddGold(String aid, String gold, String scale) {
        if (model != null) {
            model.requestByTripleKey(aid, gold, scale, this);
        }
    }
}
