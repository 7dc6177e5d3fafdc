/*
 * Requests an AnswerIdiomPageBean by key through QdRequest.requestByLabel, with this presenter as
 * the listener, and relays the outcome to the ResultCallback given at construction. Errors become
 * onFail(errMsg, status), results become onSuccess(bean, status), and nothing is relayed while
 * that callback is null.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerIdiomPageBean;

public class AnswerIdiomPresenter implements QdRequest.ResultCallback<AnswerIdiomPageBean> {
    private unnamed.ResultCallback<AnswerIdiomPageBean> callback;

    private QdRequest api = new QdRequest();

    public AnswerIdiomPresenter(unnamed.ResultCallback<AnswerIdiomPageBean> callback) {
        this.callback = callback;
    }

    public void requestIdiom(String key) {
        if (api != null) {
            api.requestByLabel(key, this);
        }
    }


    @Override
    public void onError(boolean hasHandledByGlobal, int status, String errMsg) {
        if (callback != null) {
            callback.onFail(errMsg, status);
        }
    }

    @Override
    public void onSuccess(AnswerIdiomPageBean bean, int status, String msg) {
        if (callback != null) {
            callback.onSuccess(bean, status);
        }
    }
}
