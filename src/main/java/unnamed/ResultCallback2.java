package unnamed;

/**
 * Hears SocketSession's answers: the data, or the error's code and message.
 */
public interface ResultCallback2 {

    void onSuccess(Object data);

    void onError(int code, String msg);
}
