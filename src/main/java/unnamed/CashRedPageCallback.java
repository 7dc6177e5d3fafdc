/*
 * Adapts QdRequest results for a CashRedPageBean request to a two-argument ResultCallback. load
 * starts a request keyed by an info id with this object as receiver. Success forwards the bean and
 * code, and error forwards the message as the fail text. release cancels all pending requests of
 * the owned QdRequest.
 */
package unnamed;

import com.garrilix.common.bean.yd.CashRedPageBean;

public class CashRedPageCallback implements QdRequest.ResultCallback<CashRedPageBean> {

    private ResultCallback<CashRedPageBean> callback;
    private QdRequest parser;

    public CashRedPageCallback(ResultCallback<CashRedPageBean> resultCallback){
        callback = resultCallback;
        parser = new QdRequest();
    }
    @Override
    public void onSuccess(CashRedPageBean cashRedPageBean, int i, String msg) {
        if(callback != null){
            callback.onSuccess(cashRedPageBean, i);
        }
    }

    @Override
    public void onError(boolean flag, int i, String msg) {
        if(callback != null){
            // The boolean flag is not passed on. Only the message and code reach the receiver.
            callback.onFail(msg, i);
        }
    }

    public void load(String infoId){
        if(parser != null){
            parser.requestByKeyTen(infoId,this);
        }
    }

    public void release() {
        if(parser != null){
            parser.cancelAll();
        }
    }
}
