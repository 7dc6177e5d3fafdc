/*
 * Single-method callback reporting a failure with an HTTP status code and a message.
 */
package unnamed;

public interface ErrorCallback2 {
    void onError(int httpCode, String msg);
}
