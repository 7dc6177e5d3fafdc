/*
 * Runs its checks as a timed chain on the main-thread handler. 600 ms after the view is made,
 * checkWifi adds the signal, link-speed and router rows at once. 600 ms later checkServer sends
 * one request, and its callback adds the server row and writes the summary. Every row goes through
 * addItem, which bumps the counters checked and needing that the summary reads. Pending steps are
 * dropped with the view; the server callback is not held by the handler, so it checks isAdded
 * instead.
 */
package com.garrilix.wifi.v.sample.fragment;

import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.R;
import com.garrilix.wifi.main.model.ServerApi;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.utils.UserManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Network optimisation: checks the connected WiFi one item after another (signal, link speed, router, the
 * server's answer time), each measured from WifiManager or timed against the program's server, marks the items
 * that hold the network back, and sums them up.
 */
public class NetOptFragment extends Fragment {

    /** Below these the item holds the network back. */
    static final int GOOD_RSSI = -70;
    /**
     * For example an RSSI of -65 passes and -75 does not; the test is >=, so a value equal to the
     * bound counts as good.
     */
    static final int GOOD_LINK_SPEED_MBPS = 54;
    /**
     * Latency passes at 300 ms or less: 300 is good, 301 is not.
     */
    static final long GOOD_LATENCY_MILLIS = 300;
    private static final long STEP_MILLIS = 600;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LinearLayout itemList;
    private TextView summaryView;
    /**
     * Rows added so far, and of those the ones marked not good; onCreateView resets both, since
     * the fragment keeps its fields when its view is made again.
     */
    private int checked;
    private int needing;

    public static NetOptFragment newInstance() {
        return new NetOptFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_net_opt, container, false);
        itemList = view.findViewById(R.id.opt_items);
        summaryView = view.findViewById(R.id.opt_summary);
        summaryView.setText(R.string.opt_running);
        checked = 0;
        needing = 0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkWifi();
            }
        }, STEP_MILLIS);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the steps still waiting in the handler, so checkWifi or checkServer cannot run
        // after the view is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void checkWifi() {
        WifiInfo info = NetworkUtils4.getWifiInfo(requireContext());
        // With no WifiInfo, -127 is below GOOD_RSSI, so the signal row is marked not good; its
        // text comes from NetworkUtils4 separately.
        int rssi = info == null ? -127 : info.getRssi();
        addItem("信号强度", NetworkUtils4.getWifiSignalStrength(requireContext()), rssi >= GOOD_RSSI);
        int linkSpeed = info == null ? -1 : info.getLinkSpeed();
        // -1 stands for no WifiInfo, shows as unknown and fails; 72 shows 72Mbps and passes, 24
        // fails.
        addItem("连接速率", linkSpeed > 0 ? linkSpeed + "Mbps" : "未知", linkSpeed >= GOOD_LINK_SPEED_MBPS);
        String gateway = NetworkUtils4.getGatewayAddress(requireContext());
        addItem("路由器", TextUtils.isEmpty(gateway) ? "未找到网关" : gateway, !TextUtils.isEmpty(gateway));
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkServer();
            }
        }, STEP_MILLIS);
    }

    /** Times one request to the program's server. */
    private void checkServer() {
        final long start = System.nanoTime();
        Map<String, String> params = new HashMap<>();
        params.put("user_id", UserManager.getInstance().getUserId());
        params.put("sent", String.valueOf(System.currentTimeMillis()));
        ServerApi.post("wifi/net/ping", params, Object.class, new ServerApi.Callback<Object>() {
            @Override
            public void onSuccess(Object data, String msg) {
                // Elapsed time on the monotonic clock, floored to milliseconds: 250,400,000 ns
                // gives 250 ms.
                long millis = (System.nanoTime() - start) / 1_000_000;
                serverChecked(millis + "ms", millis <= GOOD_LATENCY_MILLIS);
            }

            @Override
            public void onError(String msg, int status) {
                serverChecked("连接失败", false);
            }
        });
    }

    private void serverChecked(String text, boolean good) {
        // The answer can arrive after the fragment has left its activity.
        if (!isAdded()) {
            return;
        }
        addItem("服务器响应", text, good);
        // With 4 rows and none needing work, the good summary shows 4; with 2 needing work, the
        // other summary shows both numbers.
        summaryView.setText(needing == 0 ? getString(R.string.opt_done_good, checked)
                : getString(R.string.opt_done, checked, needing));
    }

    private void addItem(String title, String value, boolean good) {
        checked++;
        if (!good) {
            needing++;
        }
        TextView row = (TextView) LayoutInflater.from(requireContext())
                .inflate(R.layout.item_ceng_net_device, itemList, false);
        row.setText(title + "  " + value + "  " + (good ? "正常" : "待优化"));
        row.setTextColor(good ? 0xFF2E7D32 : 0xFFE53935);
        itemList.addView(row);
    }
}
