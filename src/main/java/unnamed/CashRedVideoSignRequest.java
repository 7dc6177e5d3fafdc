/*
 * Wraps one QdRequest for the day's video sign-in. loadVideoSign sends the uid and the day index
 * with this object as the result callback. Both answers are forwarded to the caller's callback:
 * success drops the message and keeps the code, failure passes the message with the code.
 */
package unnamed;

import com.garrilix.common.bean.yd.CashRedVideoSignBean;

/**
 * The cash red envelope's video sign-in of one day; results go to the callback until release.
 */
public class CashRedVideoSignRequest implements QdRequest.ResultCallback<CashRedVideoSignBean> {

    private ResultCallback<CashRedVideoSignBean> callback;
    private QdRequest request = new QdRequest();

    public CashRedVideoSignRequest(ResultCallback<CashRedVideoSignBean> callback) {
        this.callback = callback;
    }

    public void loadVideoSign(String uid, int today) {
        request.requestByIdAndIndex(uid, today, this);
    }

    public void release() {
        request.cancelAll();
    }

    @Override
    public void onSuccess(CashRedVideoSignBean body, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(body, code);
        }
    }

    @Override
    public void onError(boolean isBusiness, int code, String msg) {
        if (callback != null) {
            callback.onFail(msg, code);
        }
    }
}
