package unnamed;

import com.garrilix.common.bean.tx.WechatBean;

/**
 * Hears how a WeChat sign-in (bind of the WeChat account) ended. The presenter reports it as a
 * bind, its host hears a login.
 */
public interface LoginCallback {

    void onWechatLoginSuccess(WechatBean data);

    void onWechatLoginFailed(String msg);

    default void onBindSuccess(WechatBean data) {
        onWechatLoginSuccess(data);
    }

    default void onBindFailure(String msg) {
        onWechatLoginFailed(msg);
    }
}
