/*
 * Shows the battery and the charging gold pool, and lets the user claim the pool. onCreateView
 * wires a tap on the reward area to claim and starts loadGold. Its answer gives the BatteryView
 * its maximum and per-second gold, the pool stored in Hawk under KEY_POWER_REWARD_GOLD, and the
 * user's gold. While the fragment is resumed, an ACTION_BATTERY_CHANGED receiver redraws the
 * battery. A successful claim zeroes the stored pool, resets the polling service's pool and shows
 * the claimed and remaining gold.
 */
package com.garrilix.wifi.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import java.util.HashMap;
import java.util.Map;

/**
 * The battery screen: BatteryView (with its PowerView) on the phone's battery state, redrawn on each
 * ACTION_BATTERY_CHANGED; the charging gold pool (KEY_POWER_REWARD_GOLD) with the server's limits, and a tap
 * on the battery claims the pool on the server.
 */
public class BatteryChangeFragment extends Fragment {

    private com.garrilix.wifi.view.BatteryView batteryView;
    private TextView goldTv;

    /**
     * The broadcast's extras are ignored; each battery change only calls updateBatteryUI with 0.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryView.updateBatteryUI(0);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_battery_change, container, false);
        batteryView = view.findViewById(R.id.batteryView);
        goldTv = view.findViewById(R.id.goldTv);
        batteryView.getRewardGoldLay().setOnClickListener(v -> claim());
        loadGold();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so the pair stays balanced. The
        // battery broadcast is sticky, so registering delivers the current state at once and
        // redraws right away.
        requireContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onPause() {
        super.onPause();
        requireContext().unregisterReceiver(batteryReceiver);
    }

    private void loadGold() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        ServerApi.post("wifi/gold", params, JsonObject.class, new ServerApi.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, String msg) {
                if (!isAdded()) {
                    return;
                }
                batteryView.setMaxRewardGold(data.get("power_max_gold").getAsInt());
                batteryView.setRewardSecondGold(data.get("power_second").getAsDouble());
                // The pool shown comes from Hawk, 0.0 when nothing was stored, not from this
                // server answer.
                batteryView.setRechargeReward(Hawk.get("KEY_POWER_REWARD_GOLD", 0d), 0);
                goldTv.setText(getString(R.string.atm_gold, data.get("gold").getAsInt()));
            }

            @Override
            public void onError(String msg, int status) {
                if (isAdded()) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    private void claim() {
        // The pool is read back from the view as an int; an empty pool of 0 or less sends no
        // request.
        final int pool = batteryView.getRechargeRewardGoldCount();
        if (pool <= 0) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        params.put("gold", String.valueOf(pool));
        ServerApi.post("wifi/charge/claim", params, GoldBean.class, new ServerApi.Callback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, String msg) {
                if (!isAdded()) {
                    return;
                }
                // The stored pool and the polling service's pool are both reset before the view
                // shows the gold the server granted.
                Hawk.put("KEY_POWER_REWARD_GOLD", 0d);
                PollingService.resetPowerReward(requireContext());
                batteryView.setRechargeReward(0, data.getGold());
                // The remaining gold from the claim answer replaces the total without another
                // load.
                goldTv.setText(getString(R.string.atm_gold, data.getRemain()));
                ToastUtils.showToast(getString(R.string.charge_claimed, data.getGold()));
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
