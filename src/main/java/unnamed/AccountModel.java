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
}
