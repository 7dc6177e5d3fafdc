/*
 * Requests an AnswerKingRedBean by key through QdRequest.requestByKeyTwelve, with this presenter
 * as the listener, and relays the outcome to the ResultCallback given at construction. Errors
 * become onFail(errMsg, status), results become onSuccess(bean, status), and nothing is relayed
 * while that callback is null. cancel calls cancelAll on the QdRequest this presenter created.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;

public class AnswerKingRedPresenter implements QdRequest.ResultCallback<AnswerKingRedBean> {
    private unnamed.ResultCallback<AnswerKingRedBean> callback;

    private QdRequest api = new QdRequest();

    public AnswerKingRedPresenter(unnamed.ResultCallback<AnswerKingRedBean> callback) {
        this.callback = callback;
    }

    public void requestKingRed(String key) {
        if (api != null) {
            api.requestByKeyTwelve(key, this);
        }
    }

    public void cancel() {
        if (api != null) {
            api.cancelAll();
        }
    }

    @Override
    public void onError(boolean hasHandledByGlobal, int status, String errMsg) {
        if (callback != null) {
            callback.onFail(errMsg, status);
        }
    }

    @Override
    public void onSuccess(AnswerKingRedBean bean, int status, String msg) {
        if (callback != null) {
            callback.onSuccess(bean, status);
        }
    }
}
