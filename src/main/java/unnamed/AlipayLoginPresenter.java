package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.walk.ZfbAuthBean;
import com.garrilix.walk.home.model.BindZfbModel;
import com.garrilix.walk.utils.ali.AliAuthHelper;

/**
 * Alipay sign-in: fetches the auth string from the server, has Alipay authorize it, then binds the
 * authorized account on the server. The listener hears the outcome.
 */
public class AlipayLoginPresenter {
    private final Activity activity;
    private final ThirdPartyLoginListener listener;
    private final BindZfbModel model;

    public AlipayLoginPresenter(Activity activity, ThirdPartyLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.model = new BindZfbModel(this);
    }

    public void login() {
        model.loadAuthInfo();
    }

    private boolean isGone() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The auth string arrived: Alipay authorizes it, and the authorized account is bound. */
    public void onBindSuccess(ZfbAuthBean bean) {
        if (isGone()) {
            return;
        }
        AliAuthHelper.INSTANCE.authV2(activity, bean.getAuth_str(), event -> {
            model.bindZfb(event.getUserId(), event.getAlipayOpenId(), event.getAuthCode());
            return kotlin.Unit.INSTANCE;
        }, () -> {
            onBindError("授权失败！");
            return kotlin.Unit.INSTANCE;
        });
    }

    /** The account was bound. */
    public void onBindFallback() {
        if (listener != null && !isGone()) {
            listener.onAlipayLoginSuccess();
        }
    }

    public void onBindError(String msg) {
        if (listener != null && !isGone()) {
            listener.onAlipayLoginFailed(msg);
        }
    }
}
