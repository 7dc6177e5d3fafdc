/*
 * Builds the tool list in code, one row per entry of TITLES. Each row is a title, a summary
 * TextView kept in summaries, and a click that starts that row's intent. Rows below SCREENS.length
 * open that screen; the rest open PhoneBoostActivity with a mode from BOOST_MODES. onResume and
 * handleSwipeUp call refresh, which fills only the first four summaries with live readings:
 * network name or type, signal level, memory use and battery temperature. The other summaries stay
 * empty.
 */
package com.garrilix.wifi.tool.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.R;
import com.garrilix.wifi.s.activity.DetectActivity;
import com.garrilix.wifi.s.activity.NetActivity;
import com.garrilix.wifi.s.activity.NetToolActivity;
import com.garrilix.wifi.s.activity.SignalActivity;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.v.sample.CengNetActivity;
import com.garrilix.wifi.v.sample.NetOptActivity;
import com.garrilix.wifi.v.sample.SetMobileFlowActivity;
import com.garrilix.wifi.v.sample.SettingActivity;
import com.garrilix.wifi.v.sample.SpeedActivity;
import com.garrilix.wifi.v.sample.SpeedUpActivity;
import com.garrilix.wifi.v.sample.ToolSettingActivity;
import com.garrilix.wifi.v.sample.ToolSpeedActivity;
import com.garrilix.wifi.v.sample.TrafficRankActivity;
import com.garrilix.wifi.v.sample.WiFiCoolActivity;
import com.garrilix.wifi.v.sample.WiFiSafeActivity;
import com.garrilix.wifi.v.sample.fragment.DeviceReadings;
import com.garrilix.wifi.vfun.activity.AntivirusActivity;
import com.garrilix.wifi.vfun.activity.PhoneBoostActivity;
import com.garrilix.wifi.vfun.activity.SmartChargerActivity;
import com.garrilix.wifi.vfun.activity.SplashLockActivity;
import com.garrilix.wifi.vfun.utils.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 工具: the tool mode's tools, one row each with what it reads from the phone now; a row opens its tool.
 */
public class ToolFragment extends Fragment {

    /**
     * Row titles in display order: 21 entries. They must equal SCREENS plus BOOST_MODES (18 + 3);
     * a title without a matching screen or mode would index past BOOST_MODES when the rows are
     * built.
     */
    private static final int[] TITLES = {R.string.tool_speed_row, R.string.tool_speed_up_row,
            R.string.tool_phone_speed_row, R.string.tool_cool_row, R.string.tool_setting_row, R.string.tool_detect_row,
            R.string.tool_signal_row, R.string.tool_net_row, R.string.tool_net_tool_row, R.string.tool_net_opt_row,
            R.string.tool_ceng_net_row, R.string.tool_traffic_rank_row, R.string.tool_mobile_flow_row,
            R.string.tool_app_setting_row, R.string.tool_wifi_safe_row, R.string.tool_app_lock_row,
            R.string.tool_antivirus_row, R.string.tool_smart_charger_row, R.string.tool_boost_row,
            R.string.tool_cpu_cooler_row, R.string.tool_power_saving_row};
    /**
     * Screens for rows 0 to 17, in the same order as TITLES.
     */
    private static final Class<?>[] SCREENS = {SpeedActivity.class, SpeedUpActivity.class,
            ToolSpeedActivity.class, WiFiCoolActivity.class, ToolSettingActivity.class, DetectActivity.class,
            SignalActivity.class, NetActivity.class, NetToolActivity.class, NetOptActivity.class, CengNetActivity.class,
            TrafficRankActivity.class, SetMobileFlowActivity.class, SettingActivity.class, WiFiSafeActivity.class,
            SplashLockActivity.class, AntivirusActivity.class, SmartChargerActivity.class};
    /** The last rows open PhoneBoostActivity, each in one of its modes. */
    private static final Config.FUNCTION[] BOOST_MODES = {Config.FUNCTION.PHONE_BOOST, Config.FUNCTION.CPU_COOLER,
            Config.FUNCTION.POWER_SAVING};

    /**
     * Summary views in row order. refresh writes to indices 0 to 3, so it needs at least four
     * rows.
     */
    private final List<TextView> summaries = new ArrayList<>();

    /**
     * Not a tab, so the back button stays visible.
     */
    public static ToolFragment newInstance() {
        return newInstance(false);
    }

    /** isTab: shown as a tab page, without the back button. */
    public static ToolFragment newInstance(boolean isTab) {
        ToolFragment fragment = new ToolFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTab", isTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tool_list, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(R.string.tool_title);
        View back = view.findViewById(R.id.back);
        // As a tab page, the back button is hidden. Its click listener is still set below.
        if (getArguments() != null && getArguments().getBoolean("isTab", false)) {
            back.setVisibility(View.GONE);
        }
        back.setOnClickListener(v -> requireActivity().onBackPressed());
        LinearLayout listLay = view.findViewById(R.id.listLay);
        // onCreateView can run again for a new view. Clearing drops the old TextViews so that
        // indices 0 to 3 point at the rows now shown.
        summaries.clear();
        // Converts dp to pixels. With density 3, the 16dp padding becomes 48px and the 1dp top
        // margin 3px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < TITLES.length; i++) {
            // For example, i = 19 is past the 18 screens, so it opens PhoneBoostActivity with
            // BOOST_MODES[1], CPU_COOLER. The intent is final so the click lambda can capture it.
            final Intent intent = i < SCREENS.length ? new Intent(requireContext(), SCREENS[i])
                    : new Intent(requireContext(), PhoneBoostActivity.class)
                    .putExtra("data open boost screen", BOOST_MODES[i - SCREENS.length]);
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(0xFFFFFFFF);
            int pad = (int) (16 * density);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(requireContext());
            title.setText(TITLES[i]);
            title.setTextColor(0xFF333333);
            title.setTextSize(16);
            // Zero width with weight 1 gives the title all the space left, pushing the summary to
            // the right end of the row.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView summary = new TextView(requireContext());
            summary.setTextColor(0xFF999999);
            summary.setTextSize(13);
            row.addView(summary);
            summaries.add(summary);
            row.setOnClickListener(v -> startActivity(intent));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // A 1dp top margin leaves a thin gap above each white row.
            params.topMargin = (int) density;
            listLay.addView(row, params);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** A swipe up reads the phone again. */
    public void handleSwipeUp() {
        refresh();
    }

    private void refresh() {
        // Skips the refresh before the rows exist or when the fragment has no context.
        // handleSwipeUp may be called at either time.
        if (summaries.isEmpty() || getContext() == null) {
            return;
        }
        Context context = requireContext();
        boolean wifi = NetworkUtils4.isWifiConnected(context);
        // Row 0 shows the SSID on WiFi, otherwise the name of the network type from
        // DeviceReadings.
        summaries.get(0).setText(getString(R.string.tool_row_net,
                wifi ? NetworkUtils4.getSsid(context) : getString(DeviceReadings.netTypeRes(context))));
        // Row 1 shows the signal level only on WiFi; otherwise it shows the no-WiFi text.
        summaries.get(1).setText(wifi ? getString(R.string.tool_row_signal, NetworkUtils4.getSignalLevel(context))
                : getString(R.string.speed_up_no_wifi));
        ActivityManager.MemoryInfo memory = DeviceReadings.memory(context);
        // A total memory of zero or less leaves row 2 empty instead of showing a percentage.
        summaries.get(2).setText(memory.totalMem <= 0 ? ""
                : getString(R.string.tool_row_memory, DeviceReadings.usedPercent(memory)));
        float temperature = DeviceReadings.batteryTemperature(context);
        // A NaN temperature, meaning no reading, leaves row 3 empty.
        summaries.get(3).setText(Float.isNaN(temperature) ? "" : getString(R.string.tool_row_temperature, temperature));
    }
}
