/*
 * Connects AtmWithDrawFragment to several request models. Public methods start requests for reward
 * tasks, account binding, withdrawal, verification, sign-in reward and a status query. Results
 * come back either to this presenter, as the ResultCallback for WithdrawResult, or to anonymous
 * callbacks, and both forward them to the fragment. Each forward to the fragment first checks it
 * for null. The constructor builds four models with this as their callback, while signRewardModel
 * and balanceModel are built on first use and then reused.
 */
package unnamed;

import android.app.Activity;

import com.garrilix.common.bean.YiDunVerifyBean;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.walk.home.fragment.AtmWithDrawFragment;
import com.garrilix.walk.home.model.CoinTaskModel;
import com.garrilix.walk.home.model.SignInModel;
import com.garrilix.walk.home.model.WithdrawModel;
import com.garrilix.walk.home.model.WithdrawStatusModel;
import com.garrilix.walk.home.model.YiDunVerifyModel;
import com.garrilix.wifi.utils.ToastUtils;

public class WithdrawPresenter implements ResultCallback<WithdrawResult> {

    /**
     * Holds the uid read once in the constructor. Requests that use it keep sending that value
     * even if UidManager later returns a different uid.
     */
    private final String token;
    private AtmWithDrawFragment fragment;

    private CoinTaskModel rewardModel;
    private final WithdrawModel bindModel;
    private AccountModel accountModel;
    private YiDunVerifyModel walletModel;
    /**
     * signRewardModel and balanceModel stay null until loadSignReward or loadBalance first builds
     * them.
     */
    private SignInModel signRewardModel;
    private WithdrawStatusModel balanceModel;


    public WithdrawPresenter(Activity activity, AtmWithDrawFragment fragment) {
        this.fragment = fragment;
        this.rewardModel = new CoinTaskModel(this);
        this.bindModel = new WithdrawModel(this);
        this.accountModel = new AccountModel(this);
        this.walletModel = new YiDunVerifyModel(this);
        this.token = UidManager.getInstance().loadUid();
    }

    /**
     * Failure path for the WithdrawResult callback. It passes code and message to the fragment in
     * swapped argument order.
     */
    @Override
    public void onFail(String errorStr, int code) {
        if (null != fragment) {
            fragment.showFailure(code, errorStr);
        }
    }

    public void loadWallet() {
        if (null != walletModel) {
            walletModel.fetchVerifyStatus();
        }
    }


    /**
     * Sends token and param through a new BindAccountTask. On success it reloads reward info
     * before telling the fragment, and failures go to showFailure.
     */
    public void bindAlipay(String param) {
        new BindAccountTask(new ResultCallback() {
            @Override
            public void onFail(String errorStr, int code) {
                if (null != fragment) {
                    fragment.showFailure(code, errorStr);
                }
            }

            @Override
            public void onSuccess(Object o, int i) {
                loadRewardInfo();
                if (null != fragment) {
                    fragment.onBindSuccess();
                }
            }
        }).unlock(token, param);
    }

    public void loadRewardInfo() {
        if (null != rewardModel) {
            rewardModel.requestTask(token, "1");
        }
    }

    /**
     * Only code 211 triggers showLuckyDone. Any other code, and the result object, are ignored.
     */
    public void onLuckyDone(Object result, int code) {
        if (code == 211) {
            if (null != fragment) {
                fragment.showLuckyDone();
            }
        }
    }

    /**
     * On success the code is passed on unchanged together with the result, so the fragment decides
     * what each code means.
     */
    @Override
    public void onSuccess(WithdrawResult result, int code) {
        if (null != fragment) {
            fragment.onWithdrawResult(code, result);
        }
    }

    /**
     * token4 is separate from the token field. Both go to submitWithdraw, with the field first.
     */
    public void submitBind(String name, String account,
                           String aliId, String reqId, String token4) {
        if (null != bindModel) {
            bindModel.submitWithdraw(token, name, account, aliId, reqId, token4);
        }
    }

    public void onFailure(String errorStr, int code) {
        if (null != fragment) {
            fragment.showFailure(code, errorStr);
        }
    }

    public void showNotice(String msg, int code) {
        if (fragment != null) {
            fragment.showNotice(msg, code);
        }
    }

    public void submitAccount(String account, String name) {
        if (null != accountModel) {
            accountModel.saveAccount(token, account, name);
        }
    }

    /**
     * bean must be non-null, since isResult is called on it after only fragment is checked. A
     * false result shows a fixed retry message with code 101.
     */
    public void handleVerify(YiDunVerifyBean bean) {

        if (fragment == null) {
            return;
        }
        if (bean.isResult()) {
            fragment.onVerifyPassed();
        } else {
            fragment.showMessage("验证失败，请重新验证!", 101);
        }
    }

    public void showVerifyError(YiDunVerifyErrorBean regionError) {
        if (fragment != null) {
            fragment.showVerifyError(regionError);
        }
    }

    /**
     * Only phone and otp are sent, without the token field.
     */
    public void bindWallet(String phone, String otp) {
        if (walletModel != null) {
            walletModel.requestVerify(phone, otp);
        }
    }

    public void showError(String msg, int errorCode) {
        if (fragment != null) {
            fragment.showMessage(msg, errorCode);
        }
    }

    /**
     * Acts only when code is 111 and object is a UserInfo, and does nothing otherwise.
     */
    public void onUserInfo(Object object, int code) {
        if (code == 111) {
            if (object instanceof UserInfo && fragment != null) {
                fragment.showUserInfo((UserInfo) object);
            }
        }
    }

    /**
     * The model is built once and reused. Each call reads the uid from UidManager again instead of
     * using token, and requests with "2" where loadRewardInfo uses "1".
     */
    public void loadSignReward() {
        if (signRewardModel == null) {
            signRewardModel = new SignInModel(new ResultCallback<SignRewardBean>() {
                @Override
                public void onFail(String errorStr, int code) {
                    if (fragment != null) {
                        fragment.showFailure(code, errorStr);
                    }
                }

                @Override
                public void onSuccess(SignRewardBean signRewardBean, int code) {
                    if (fragment != null) {
                        fragment.showSignReward(signRewardBean);
                    }
                }
            });
        }
        signRewardModel.requestSignIn(UidManager.getInstance().loadUid(), "2");
    }

    /**
     * Failures show a toast directly, so they appear even when fragment is null. Success only asks
     * the fragment to refresh and does not use the result object.
     */
    public void loadBalance() {
        if (balanceModel == null) {
            balanceModel = new WithdrawStatusModel(new ResultCallback<Object>() {
                @Override
                public void onFail(String errorStr, int code) {
                    ToastUtils.showToast(errorStr);
                }

                @Override
                public void onSuccess(Object o, int code) {
                    if (fragment != null) {
                        fragment.refreshBalance();
                    }
                }
            });
        }
        balanceModel.queryStatus();
    }
}
