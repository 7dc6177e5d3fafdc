package unnamed;

/**
 * Hears MessageClient's answers while it is connected.
 */
public interface MessageHandler {

    void onMessage(Object message);

    void onError(String error, int code);
}
