/*
 * Shows the user's gold and its money value, and lets the user withdraw. onCreateView wires the
 * buttons, creates the floating money view and starts loadGold. That answer sets minGold and then
 * calls showGold to fill the texts, the progress circle and the float. A successful withdrawal
 * toasts the remaining gold and calls loadGold again, so the screen is redrawn from the server.
 * Every server callback stops early once the fragment is no longer added.
 */
package com.garrilix.wifi.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.main.activity.WithDrawDataActivity;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.view.CircleProgress;
import com.garrilix.wifi.view.FloatTxView;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The gold ATM: the user's gold from the server, its money value, a CircleProgress of the gold towards the
 * smallest withdrawal, the withdrawal itself (server) and the records; the floating FloatTxView shows the
 * money and leads to the day's charging money (DayAtmActivity).
 */
public class AtmWithDrawFragment extends Fragment {

    private CircleProgress circleProgress;
    private TextView goldTv;
    private TextView moneyTv;
    private FloatTxView floatTxView;
    /**
     * The gold needed for a withdrawal, taken from the server. It is 0 until the first load
     * answers, and showGold reads it, so it must be set before that call.
     */
    private int minGold;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_atm_withdraw, container, false);
        circleProgress = view.findViewById(R.id.circleProgress);
        goldTv = view.findViewById(R.id.goldTv);
        moneyTv = view.findViewById(R.id.moneyTv);
        view.findViewById(R.id.withdrawBtn).setOnClickListener(v -> withdraw());
        view.findViewById(R.id.recordsTv).setOnClickListener(
                v -> startActivity(new Intent(requireContext(), WithDrawDataActivity.class)));
        // Built from the activity and not part of the inflated layout, so onDestroyView hides it
        // itself.
        floatTxView = new FloatTxView(requireActivity());
        loadGold();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        floatTxView.hideView();
    }

    private void loadGold() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        ServerApi.post("wifi/gold", params, JsonObject.class, new ServerApi.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, String msg) {
                // getString needs an attached fragment, and the answer can arrive after the
                // fragment has left, so late answers are dropped.
                if (!isAdded()) {
                    return;
                }
                minGold = data.get("min_withdraw_gold").getAsInt();
                showGold(data.get("gold").getAsInt(), data.get("gold_per_yuan").getAsInt());
            }

            @Override
            public void onError(String msg, int status) {
                if (isAdded()) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    private void showGold(int gold, int goldPerYuan) {
        // Money is gold divided by gold_per_yuan, with two decimals under Locale.ROOT so the
        // separator is a dot on every device: 12345 gold at 10000 per yuan gives "1.23".
        String money = String.format(Locale.ROOT, "%.2f", gold / (double) goldPerYuan);
        goldTv.setText(getString(R.string.atm_gold, gold));
        moneyTv.setText(getString(R.string.atm_money, money, String.format(Locale.ROOT, "%.2f", minGold / (double) goldPerYuan)));
        circleProgress.setMax(minGold);
        // The circle is capped at minGold: with minGold 3000, 5000 gold shows 3000 of 3000, a full
        // circle, while 1500 gold shows half.
        circleProgress.setProgress(Math.min(gold, minGold));
        floatTxView.setRmb(money);
    }

    private void withdraw() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        ServerApi.post("wifi/withdraw", params, GoldBean.class, new ServerApi.Callback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, String msg) {
                if (!isAdded()) {
                    return;
                }
                ToastUtils.showToast(getString(R.string.atm_withdraw_done, data.getRemain()));
                // Reloads from the server so that gold, money and the circle reflect the
                // withdrawal.
                loadGold();
            }

            @Override
            public void onError(String msg, int status) {
                if (isAdded()) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }
}
