package unnamed;

import com.garrilix.common.bean.walk.AnswerKingAnswerBean;

/**
 * Adapts the low-level QdRequest callback to the caller's ResultCallback: success drops the token
 * argument, and errors drop the HTTP flag and pass message before code.
 */
public class AnswerKingRequester implements QdRequest.ResultCallback<AnswerKingAnswerBean> {

    private QdRequest client = new QdRequest();

    private ResultCallback<AnswerKingAnswerBean> callback;

    public AnswerKingRequester(ResultCallback<AnswerKingAnswerBean> callback){
        this.callback = callback;
    }

    @Override
    public void onSuccess(AnswerKingAnswerBean response, int resCode, String token) {
        if (callback != null){
            callback.onSuccess(response, resCode);
        }
    }

    @Override
    public void onError(boolean isHttpError, int errCode, String msg) {
        if (callback != null){
            callback.onFail(msg, errCode);
        }
    }

    /**
     * Passes this object as the listener, so results come back through onSuccess or onError above
     * and are forwarded only when a callback was given.
     */
    public void requestAnswers(String uidToken, String activityID, String count){
        if (client != null){
            client.requestByTripleKeyBeta(uidToken, activityID, count, this);
        }
    }

    public void cancel(){
        if (client != null){
            client.cancelAll();
        }
    }
}
