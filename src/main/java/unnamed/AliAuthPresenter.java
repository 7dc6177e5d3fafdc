/*
 * Starts an authorization through AliAuthHelper from an Activity and hands the result to a
 * BindZfbPresenter, while AuthCallback receives loading and toast updates. startAuth passes the
 * auth string from a ZfbAuthBean to authV2 with two lambdas: a success event goes through
 * onAuthEvent and report to bindZfb, and a failure shows a fixed toast. cancel detaches the
 * reporter when the screen goes away.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.garrilix.common.bean.walk.ZfbAuthBean;
import com.garrilix.common.event.AuthEvent;
import com.garrilix.walk.utils.ali.AliAuthHelper;

public class AliAuthPresenter {
    private final Context context;
    private final AuthCallback callback;
    private final BindZfbPresenter reporter;

    private kotlin.Unit onAuthFailed() {
        showToast("\u6388\u6743\u5931\u8d25\uff01");
        return null;
    }

    /**
     * True when there is no context or the activity is finishing or destroyed; startAuth then does
     * nothing, so no auth flow opens on a dead screen.
     */
    private boolean isGone() {
        Context context = this.context;
        return context == null || ((Activity) context).isFinishing() || ((Activity) this.context).isDestroyed();
    }

    private void report(String code, String result, String sign) {
        BindZfbPresenter bindZfbPresenter = this.reporter;
        if (bindZfbPresenter != null) {
            bindZfbPresenter.bindZfb(code, result, sign);
        }
    }

    /**
     * Passes user id, open id and auth code, in that order, as bindZfb's three arguments.
     */
    private kotlin.Unit onAuthEvent(AuthEvent event) {
        report(event.getUserId(), event.getAlipayOpenId(), event.getAuthCode());
        return null;
    }

    public AliAuthPresenter(Context context, AuthCallback authCallback) {
        this.context = context;
        this.callback = authCallback;
        this.reporter = new BindZfbPresenter(this);
    }

    public void cancel() {
        BindZfbPresenter bindZfbPresenter = this.reporter;
        if (bindZfbPresenter != null) {
            bindZfbPresenter.detach();
        }
    }

    public void startAuth(ZfbAuthBean result) {
        if (!isGone()) {
            AliAuthHelper.INSTANCE.authV2((Activity) this.context, result.getAuth_str(), event -> onAuthEvent(event), () -> onAuthFailed());
        }
    }

    public void hideLoading() {
        AuthCallback authCallback = this.callback;
        if (authCallback != null) {
            authCallback.hideLoading();
        }
    }

    public void showToast(String msg) {
        AuthCallback authCallback = this.callback;
        if (authCallback != null) {
            authCallback.showToast(msg);
        }
    }
}
