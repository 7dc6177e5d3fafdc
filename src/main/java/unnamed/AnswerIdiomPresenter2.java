/*
 * Sends one request through QdRequest and relays the outcome to the ResultCallback given at
 * construction. loadAnswer registers this presenter as the QdRequest listener, and onError or
 * onSuccess forward the result, dropping the token-error flag and the extra string.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerIdiomAnswerBean;

public class AnswerIdiomPresenter2 implements QdRequest.ResultCallback<AnswerIdiomAnswerBean> {

    private ResultCallback<AnswerIdiomAnswerBean> callback;

    private QdRequest requestHelper = new QdRequest();

    public AnswerIdiomPresenter2(ResultCallback<AnswerIdiomAnswerBean> callback) {
        this.callback = callback;
    }

    /**
     * 预加载答题
     */
    public void loadAnswer(String url, String key, String value) {
        if (requestHelper != null) {
            requestHelper.requestByTripleKeyAlt(url, key, value, this);
        }
    }

    @Override
    public void onError(boolean isTokenError, int code, String e) {
        if (callback != null) {
            // The message goes first and the code second, the reverse of the order onError
            // receives them.
            callback.onFail(e, code);
        }
    }

    @Override
    public void onSuccess(AnswerIdiomAnswerBean response, int w, String s) {
        if (callback != null) {
            callback.onSuccess(response, w);
        }
    }
}
