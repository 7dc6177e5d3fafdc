package unnamed;

/**
 * Saves the Alipay account (account and real name) that withdrawals are paid to. The server's answer goes to
 * the presenter's showNotice with its status, a refusal to onFailure with the server code.
 */
public class AccountModel implements QdRequest.ResultCallback<Object> {

    private WithdrawPresenter presenter;

    private QdRequest requester;

    public AccountModel(WithdrawPresenter presenter) {
        this.presenter = presenter;
        requester = new QdRequest();
    }

    @Override
    public void onSuccess(Object data, int status, String msg) {
        if (presenter == null) return;
        presenter.showNotice(msg, status);
    }

    @Override
    public void onError(boolean isServerError, int code, String msg) {
        LogUtil2.logError("AccountModel", "serverError = " + isServerError + " errCode = " + code + " errMsg = " + msg);
        if (presenter == null) return;
        presenter.onFailure(msg, code);
    }

    public void saveAccount(String uid, String account, String name) {
        if (requester != null) {
            requester.requestByTripleKeyDelta(uid, account, name, this);
        }
    }

    private PhoneAuthPresenter authPresenter;

    /** The phone sign-in's model: the code texted to the phone, then the sign-in with it. */
    public AccountModel(PhoneAuthPresenter authPresenter) {
        this.authPresenter = authPresenter;
        requester = new QdRequest();
    }

    /** Asks the server to text a code to the phone. */
    public void requestCode(String uid, String phone) {
        requester.requestByPairBeta(uid, phone, new QdRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, int status, String msg) {
                authPresenter.hideLoading();
                authPresenter.showToast("验证码已发送");
            }

            @Override
            public void onError(boolean isServerError, int code, String msg) {
                authPresenter.hideLoading();
                authPresenter.showError(msg);
            }
        });
    }

    /** Signs in with the phone and its code; the screen closes once the server has taken them. */
    public void login(String uid, String phone, String code) {
        requester.requestByTripleKeyGamma(uid, phone, code, new QdRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data, int status, String msg) {
                authPresenter.hideLoading();
                authPresenter.dismiss();
            }

            @Override
            public void onError(boolean isServerError, int code, String msg) {
                authPresenter.hideLoading();
                authPresenter.showError(msg);
            }
        });
    }
}
