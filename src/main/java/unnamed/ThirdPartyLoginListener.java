package unnamed;

/**
 * Hears how an Alipay sign-in ended. Its hosts name the two outcomes differently, so each name
 * passes on to the next and a host overrides the pair it uses.
 */
public interface ThirdPartyLoginListener {

    default void onAlipayLoginSuccess() {
        onAlipaySuccess();
    }

    default void onAlipayLoginFailed(String msg) {
        onAlipayFail(msg);
    }

    default void onAlipaySuccess() {
        onLoginSuccess();
    }

    default void onAlipayFail(String reason) {
        onLoginFailed(reason);
    }

    default void onLoginSuccess() {
    }

    default void onLoginFailed(String msg) {
    }
}
