package unnamed;

/**
 * What the screen that binds Alipay through AliAuthPresenter hears: the end of its loading, and the
 * messages to show.
 */
public interface AuthCallback {

    void hideLoading();

    void showToast(String msg);
}
