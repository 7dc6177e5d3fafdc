/*
 * Relays the result of a category request to a wrapped callback. On success it passes the data and
 * code but drops the message. On error it passes the message and code but drops the network-error
 * flag. If the wrapped callback is null, results are silently discarded.
 */
package unnamed;

/**
 * 网络请求回调转发器：将请求结果转发给具体回调。
 */
public class CallbackForwarder implements QdRequest.ResultCallback<Object>{
    private QdRequest requestManager = new QdRequest();
    private ResultCallback<Object> resultCallback;

    public CallbackForwarder(ResultCallback<Object> callback) {
        this.resultCallback = callback;
    }

    @Override
    public void onSuccess(Object data, int msgCode, String message) {
        if (resultCallback != null)
            resultCallback.onSuccess(data, msgCode);
    }

    @Override
    public void onError(boolean isNetStatesError, int stateCode, String message) {
        if (resultCallback != null)
            resultCallback.onFail(message, stateCode);
    }

    public void startRequest(String tag){
        if (null != requestManager){
            requestManager.requestByCategory(tag, this);
        }
    }
}
