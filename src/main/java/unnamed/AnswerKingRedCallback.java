/*
 * Adapts a QdRequest result callback to the two-argument ResultCallback given at construction.
 * load starts a named request with this object as listener, and results are forwarded: success
 * drops the message, and error drops the timeout flag. cancel calls cancelAll on this instance's
 * loader.
 */
package unnamed;

import com.garrilix.common.bean.walk.AnswerKingRedBean;

public class AnswerKingRedCallback implements QdRequest.ResultCallback<AnswerKingRedBean> {

    private ResultCallback<AnswerKingRedBean> callback;
    private QdRequest loader = new QdRequest();

    public AnswerKingRedCallback(ResultCallback<AnswerKingRedBean> callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(AnswerKingRedBean entity, int flag, String msg) {
        // A null callback is accepted, and results are then discarded.
        if (callback != null) {
            callback.onSuccess(entity, flag);
        }
    }

    @Override
    public void onError(boolean isOkHttpTimeOut, int flag, String msg) {
        if (callback != null) {
            callback.onFail(msg, flag);
        }
    }

    public void load(String paramKey2) {
        if (loader != null) {
            loader.requestByName(paramKey2, this);

        }
    }


    public void cancel() {
        if (loader != null) {
            loader.cancelAll();

        }
    }

}
