/*
 * Wraps a QdRequest connection and routes its result callbacks by the current state. connect sets
 * the state and issues the request with the token, passing itself as the callback. In the states
 * 113 and CLOSE, results and failures go to the output callback; otherwise messages and errors go
 * to the MessageHandler. close cancels every pending request on the connection.
 */
package unnamed;

public class MessageClient implements QdRequest.ResultCallback<Object> {
    static final int CLOSE = 114;
    static final int CONNECT = 111;

    private unnamed.ResultCallback output;
    private int state;
    private MessageHandler messageHandler;
    private QdRequest connection;

    public MessageClient(MessageHandler messageHandler) {
        this.messageHandler = messageHandler;
        connection = new QdRequest();
    }

    public void close() {
        if (connection != null) {
            connection.cancelAll();
        }
    }

    @Override
    public void onError(boolean newtable, int code, String error) {
        // Only output receives the request's error code; the handler always receives 1.
        switch (state) {
            case 113:
            case CLOSE:
                if (output != null) output.onFail(error, code);
                break;
            default:
                if (messageHandler != null) messageHandler.onError(error, 1);
                break;
        }
    }

    @Override
    public void onSuccess(Object object, int count, String cursor) {
        switch (state) {
            case 113:
            case CLOSE:
                if (output != null) output.onSuccess(object,
                        state);
                break;
            default:
                if (object != null && messageHandler != null) messageHandler.onMessage(object);
                break;
        }
    }

    public void connect(String token) {
        state = CONNECT;
        if (connection != null) {
            connection.requestByKeySeventeen(token, this);
        }
    }
}
