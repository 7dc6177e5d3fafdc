package com.garrilix.walk.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.common.YiDunConfig;
import com.garrilix.common.bean.YiDunVerifyErrorBean;
import com.garrilix.common.bean.walk.SignRewardBean;
import com.garrilix.common.bean.walk.UserInfo;
import com.garrilix.common.bean.walk.WithdrawResult;
import com.garrilix.walk.R;

import unnamed.WithdrawPresenter;

/**
 * The walk version's gold ATM: the user's gold and its money value from the server, the Alipay account the
 * withdrawals go to, the sign-in, and the withdrawal, which asks for the phone verification (YiDun) until the
 * server has passed it. Every answer comes through WithdrawPresenter; messages show in one line.
 */
public class AtmWithDrawFragment extends Fragment {

    /** The pay_type of a withdrawal to Alipay. */
    private static final String PAY_TYPE_ALIPAY = "1";

    private WithdrawPresenter presenter;
    private TextView goldTv;
    private TextView moneyTv;
    private TextView messageTv;
    private EditText amountEt;
    private EditText verifyEt;
    private EditText accountEt;
    private EditText nameEt;
    /** Whether the server has passed the user's phone verification. */
    private boolean verified;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_walk_atm_withdraw, container, false);
        goldTv = view.findViewById(R.id.goldTv);
        moneyTv = view.findViewById(R.id.moneyTv);
        messageTv = view.findViewById(R.id.messageTv);
        amountEt = view.findViewById(R.id.amountEt);
        verifyEt = view.findViewById(R.id.verifyEt);
        accountEt = view.findViewById(R.id.accountEt);
        nameEt = view.findViewById(R.id.nameEt);
        view.findViewById(R.id.withdrawBtn).setOnClickListener(v -> withdraw());
        view.findViewById(R.id.bindBtn).setOnClickListener(
                v -> presenter.submitAccount(accountEt.getText().toString(), nameEt.getText().toString()));
        view.findViewById(R.id.signBtn).setOnClickListener(v -> presenter.loadSignReward());
        presenter = new WithdrawPresenter(requireActivity(), this);
        presenter.loadRewardInfo();
        presenter.loadWallet();
        return view;
    }

    /** Withdraws at once when the user is verified; otherwise the verification goes first. */
    private void withdraw() {
        if (verified) {
            submitWithdraw();
        } else {
            presenter.bindWallet(verifyEt.getText().toString(), YiDunConfig.businessId);
        }
    }

    private void submitWithdraw() {
        presenter.submitBind(amountEt.getText().toString(), null, null, null, PAY_TYPE_ALIPAY);
    }

    public void showUserInfo(UserInfo info) {
        if (!isAdded()) {
            return;
        }
        goldTv.setText(getString(R.string.atm_gold, info.getGold()));
        moneyTv.setText(getString(R.string.walk_atm_money, info.getMoney()));
    }

    public void onWithdrawResult(int code, WithdrawResult result) {
        if (!isAdded()) {
            return;
        }
        messageTv.setText(getString(R.string.walk_atm_withdraw_done, amountEt.getText().toString()));
        presenter.loadBalance();
    }

    /** The withdrawals' status has come: the gold is read again. */
    public void refreshBalance() {
        presenter.loadRewardInfo();
    }

    public void onVerifyPassed() {
        verified = true;
        if (!isAdded()) {
            return;
        }
        verifyEt.setVisibility(View.GONE);
        submitWithdraw();
    }

    /** The server's state of the user's verification. */
    public void showVerifyError(YiDunVerifyErrorBean bean) {
        verified = bean.isResult();
        if (isAdded()) {
            verifyEt.setVisibility(verified ? View.GONE : View.VISIBLE);
        }
    }

    public void showSignReward(SignRewardBean bean) {
        if (!isAdded() || bean == null) {
            return;
        }
        messageTv.setText(getString(R.string.walk_atm_sign_reward, bean.getGold()));
        presenter.loadRewardInfo();
    }

    public void showNotice(String msg, int code) {
        if (isAdded()) {
            messageTv.setText(R.string.walk_atm_account_saved);
        }
    }

    public void onBindSuccess() {
        if (isAdded()) {
            messageTv.setText(R.string.walk_atm_account_saved);
        }
    }

    public void showLuckyDone() {
        if (isAdded()) {
            messageTv.setText(R.string.walk_atm_lucky_done);
        }
    }

    public void showMessage(String msg, int code) {
        if (isAdded()) {
            messageTv.setText(msg);
        }
    }

    public void showFailure(int code, String msg) {
        if (isAdded()) {
            messageTv.setText(msg);
        }
    }
}
