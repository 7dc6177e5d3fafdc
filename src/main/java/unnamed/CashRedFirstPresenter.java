/*
 * Fetches a CashRedFirstBean from a URL through QdRequest and relays the outcome to the callback
 * passed to the constructor. This object is the QdRequest listener, so onError and onSuccess run
 * after loadCashRedFirst starts a request.
 */
package unnamed;

import com.garrilix.common.bean.yd.CashRedFirstBean;

/**
 * 首页第一次规则/用户第一次获取红包
 */
public class CashRedFirstPresenter implements QdRequest.ResultCallback<CashRedFirstBean> {

    private ResultCallback<CashRedFirstBean> callback;

    private QdRequest requestHelper = new QdRequest();

    public CashRedFirstPresenter(ResultCallback<CashRedFirstBean> callback) {
        this.callback = callback;
    }

    /**
     * 预加载首页第一次规则
     */
    public void loadCashRedFirst(String url) {
        if (requestHelper != null) {
            requestHelper.requestByKeyTwo(url, this);
        }
    }

    @Override
    public void onError(boolean isTokenError, int code, String e) {
        if (callback != null) {
            // Only the message and code are passed on; the token-error flag is dropped.
            callback.onFail(e, code);
        }
    }

    @Override
    public void onSuccess(CashRedFirstBean response, int w, String s) {
        if (callback != null) {
            callback.onSuccess(response, w);
        }
    }
}
