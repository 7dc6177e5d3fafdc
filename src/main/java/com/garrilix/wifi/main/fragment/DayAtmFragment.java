/*
 * Shows the battery with the charging gold pool and claims that pool. onCreateView makes claim the
 * BatteryView3D's listener, draws the pool stored in Hawk and loads the user's gold. While
 * resumed, the fragment redraws on each ACTION_BATTERY_CHANGED and listens on EventBus, where each
 * PowerGoldEvent redraws the pool with its new count. A type-1 claim sends the view's flow as
 * whole gold to the server. Its success clears the stored and service pools, resets the view and
 * shows the remaining gold.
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
import com.garrilix.wifi.bean.FlowExchangeBean;
import com.garrilix.wifi.bean.GoldBean;
import com.garrilix.wifi.bean.PowerGoldEvent;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.main.service.PollingService;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.UserManager;
import com.garrilix.wifi.view.BatteryView3D;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * The day's charging money: BatteryView3D on the phone's battery state, redrawn on each
 * ACTION_BATTERY_CHANGED, with the charging gold pool (KEY_POWER_REWARD_GOLD, which PollingService fills and
 * reports by PowerGoldEvent); its claim (ChargeListener) credits the pool on the server and clears it, in the
 * service too. The user's gold is read from the server.
 */
public class DayAtmFragment extends Fragment {

    private BatteryView3D batteryView3D;
    private TextView goldTv;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            batteryView3D.updateBatteryUI(0);
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day_atm, container, false);
        batteryView3D = view.findViewById(R.id.batteryView3D);
        goldTv = view.findViewById(R.id.goldTv);
        batteryView3D.setListener(this::claim);
        // Draws the stored pool at once, 0.0 when none was saved, so the view does not wait for
        // the first event.
        showPool(Hawk.get("KEY_POWER_REWARD_GOLD", 0d));
        loadGold();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        requireContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // The receiver and the EventBus registration are both paired across onResume and onPause,
        // so broadcasts and events reach the fragment only while it is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        requireContext().unregisterReceiver(batteryReceiver);
        EventBus.getDefault().unregister(this);
    }

    /** Each poll of the polling service reports its pool, which the claim button follows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPowerGoldEvent(PowerGoldEvent event) {
        // Delivered on the main thread, so the view can be updated directly.
        showPool(event.getGoldCount());
    }

    private void showPool(double pool) {
        // gold is a static field shared by every BatteryView3D, so it is cleared here before this
        // view's pool is set and redrawn.
        BatteryView3D.gold = 0;
        batteryView3D.setAddGold(pool);
        batteryView3D.updateBatteryUI(0);
    }

    private void loadGold() {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        ServerApi.post("wifi/gold", params, JsonObject.class, new ServerApi.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, String msg) {
                // Only the gold count is read from this answer; the pool comes from Hawk and from
                // events.
                if (isAdded()) {
                    goldTv.setText(getString(R.string.atm_gold, data.get("gold").getAsInt()));
                }
            }

            @Override
            public void onError(String msg, int status) {
                if (isAdded()) {
                    ToastUtils.showToast(msg);
                }
            }
        });
    }

    /**
     * Only a bean of type 1 makes a request; any other type returns at once.
     */
    private void claim(FlowExchangeBean bean) {
        // Type 3: nothing charged yet.
        if (bean.getType() != 1) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        // The flow is cut to an int, so 12.7 sends "12" and the fraction is not sent.
        params.put("gold", String.valueOf((int) bean.getFlow()));
        ServerApi.post("wifi/charge/claim", params, GoldBean.class, new ServerApi.Callback<GoldBean>() {
            @Override
            public void onSuccess(GoldBean data, String msg) {
                if (!isAdded()) {
                    return;
                }
                // The stored pool and the polling service's pool are cleared together, then
                // resetGold and a redraw empty the view.
                Hawk.put("KEY_POWER_REWARD_GOLD", 0d);
                PollingService.resetPowerReward(requireContext());
                batteryView3D.resetGold();
                batteryView3D.updateBatteryUI(0);
                // The remaining gold in the answer replaces the total shown, without another gold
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
