/*
 * Lets the user save a monthly mobile data plan and compares it with this month's mobile usage.
 * The plan is kept in Hawk under KEY_MOBILE_FLOW_PLAN as a count of MB, and showFlow turns it into
 * bytes, asks TrafficHelper for the mobile bytes since the month's start, and fills the used, plan
 * and remaining texts and the progress bar. showFlow runs when the view is made and again after
 * each save, and the static helpers do the arithmetic.
 */
package com.garrilix.wifi.v.sample.fragment;

import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.R;
import com.garrilix.wifi.list.sample.utils.TrafficHelper;
import com.garrilix.wifi.utils.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.Locale;

/**
 * Mobile-flow setting: the user sets the monthly mobile data plan (MB, kept in Hawk); the screen shows how much
 * mobile data this month has used (NetworkStatsManager) and how much of the plan remains.
 */
public class MobileFlowFragment extends Fragment implements View.OnClickListener {

    /**
     * The stored value is a count of MB, not bytes.
     */
    static final String KEY_MOBILE_FLOW_PLAN = "KEY_MOBILE_FLOW_PLAN";
    static final long MB = 1024L * 1024L;

    private EditText planEt;
    private TextView planTv;
    private TextView usedTv;
    private TextView remainTv;
    private ProgressBar progressBar;

    public static MobileFlowFragment newInstance() {
        return new MobileFlowFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mobile_flow, container, false);
        view.findViewById(R.id.back_iv).setOnClickListener(this);
        view.findViewById(R.id.saveBtn).setOnClickListener(this);
        planEt = view.findViewById(R.id.planEt);
        planTv = view.findViewById(R.id.planTv);
        usedTv = view.findViewById(R.id.usedTv);
        remainTv = view.findViewById(R.id.remainTv);
        progressBar = view.findViewById(R.id.progressBar);
        // A plan of 0 means none is set, so the field stays empty.
        long planMb = Hawk.get(KEY_MOBILE_FLOW_PLAN, 0L);
        if (planMb > 0) {
            planEt.setText(String.valueOf(planMb));
        }
        showFlow();
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_iv) {
            requireActivity().finish();
        } else if (v.getId() == R.id.saveBtn) {
            String text = planEt.getText().toString().trim();
            long planMb;
            try {
                // Empty, non-numeric or too long text falls to 0, and 0 or a negative plan is
                // refused with a toast and nothing is stored; e.g. 500 is saved, abc is refused.
                planMb = TextUtils.isEmpty(text) ? 0 : Long.parseLong(text);
            } catch (NumberFormatException e) {
                planMb = 0;
            }
            if (planMb <= 0) {
                ToastUtils.showToast(R.string.mobile_flow_input);
                return;
            }
            Hawk.put(KEY_MOBILE_FLOW_PLAN, planMb);
            showFlow();
            ToastUtils.showToast(R.string.mobile_flow_saved);
        }
    }

    private void showFlow() {
        Context context = requireContext();
        // Example: a plan of 500 MB is 500 × 1048576 = 524288000 bytes.
        long planBytes = Hawk.get(KEY_MOBILE_FLOW_PLAN, 0L) * MB;
        TrafficHelper helper = new TrafficHelper((NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE));
        long usedBytes = helper.getMobileBytes(context, TrafficHelper.getMonthStartTime(), System.currentTimeMillis());
        usedTv.setText(formatMb(usedBytes));
        // Without a plan both plan and remaining show the unset text, and usedPercent sets the bar
        // to 0.
        if (planBytes <= 0) {
            planTv.setText(R.string.mobile_flow_unset);
            remainTv.setText(R.string.mobile_flow_unset);
        } else {
            planTv.setText(formatMb(planBytes));
            remainTv.setText(formatMb(remainingBytes(planBytes, usedBytes)));
        }
        progressBar.setProgress(usedPercent(planBytes, usedBytes));
    }

    /** What is left of the plan; nothing once it is used up. */
    static long remainingBytes(long planBytes, long usedBytes) {
        // Example: a 100 MB plan with 120 MB used gives 0 rather than a negative amount.
        return Math.max(0, planBytes - usedBytes);
    }

    /** The share of the plan used, 0 to 100; 0 while no plan is set. */
    static int usedPercent(long planBytes, long usedBytes) {
        if (planBytes <= 0) {
            return 0;
        }
        // Capped at 100 once usage passes the plan; e.g. 536870912 bytes used of a 1073741824-byte
        // plan gives 536870912 × 100 / 1073741824 = 50.
        return (int) Math.min(100, usedBytes * 100 / planBytes);
    }

    static String formatMb(long bytes) {
        // Locale.US keeps the decimal point independent of the phone's locale; e.g. 1572864 bytes
        // prints as 1.50 MB.
        return String.format(Locale.US, "%.2f MB", bytes / (double) MB);
    }
}
