/*
 * Wraps a QdRequest client that issues three kinds of requests, with this object as the callback
 * for each. Results go on to a ResultCallback2: successes with null data are dropped, and errors
 * pass on only the code and the message. close cancels all of the client's pending requests.
 */
package unnamed;

public class SocketSession implements QdRequest.ResultCallback<Object> {

    private ResultCallback2 callback;
    private QdRequest client;

    public SocketSession(ResultCallback2 callback) {
        this.callback = callback;
        this.client = new QdRequest();
    }

    public void subscribe(String token1) {
        if (client == null) {
            return;
        }
        client.requestByToken(token1, this);
    }

    @Override
    public void onError(boolean success, int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    public void close() {
        if (client != null) {
            client.cancelAll();
        }
    }

    public void unsubscribe(String token1) {
        if (client == null) {
            return;
        }
        client.requestByIdentifier(token1, this);
    }

    @Override
    public void onSuccess(Object data, int sessionId, String extra) {
        if (data != null && callback != null) {
            callback.onSuccess(data);
        }
    }

    public void sendRequest(String type, String key, String token2) {
        if (client == null) {
            return;
        }
        client.requestByTripleKeyZeta(type, key, token2, this);
    }
}
