package unnamed;

/**
 * Reports an outcome: a typed result with a code, or a failure message with a code.
 */
public interface ResultCallback<T> {

    void onSuccess(T result, int code);

    void onFail(String msg, int code);
}
