/*
 * Adapts a QdRequest page-load result to a caller-supplied ResultCallback. loadPage starts the
 * request with this object as its callback, and each outcome is forwarded with its code, while the
 * success message and the error's toast flag are dropped. cancelLoading cancels every request on
 * the loader.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingPageBean;

/**
 * 答题王页面加载回调
 **/
public class AnswerKingPageListenerAdapter implements QdRequest.ResultCallback<AnswerKingPageBean> {

    private QdRequest pageLoader = new QdRequest();
    private ResultCallback<AnswerKingPageBean> callback;

    /**
     * A null callback is allowed; results are then discarded.
     */
    public AnswerKingPageListenerAdapter(ResultCallback<AnswerKingPageBean> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(AnswerKingPageBean pageInfo, int code, String msg) {
        if (callback != null) {
            callback.onSuccess(pageInfo, code);
        }
    }

    @Override
    public void onError(boolean showToast, int code, String msg) {
        if (callback != null) {
            callback.onFail(msg, code);
        }
    }

    public void loadPage(String platform) {
        if (pageLoader != null) {
            pageLoader.requestByKeyFourteen(platform, this);
        }
    }

    public void cancelLoading() {
        if (pageLoader != null) {
            pageLoader.cancelAll();
        }
    }
}
