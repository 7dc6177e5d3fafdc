/*
 * Shows the stored step target and the two clock-in counts on the sports tab. onCreateView only
 * finds the two labels, and onVisible fills them from MMKV each time the tab is shown, so a target
 * saved on the target screen appears on return. onVisible writes to those labels, so it relies on
 * the view already existing.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import unnamed.MmkvHelper;

/**
 * 运动 tab: the daily step target (ToolSetTargetFragment) and the clock-in record
 * (ToolClockinFragment), read from MMKV each time the tab is shown.
 */
public class ToolSportsFragment extends BaseFragment {

    private TextView targetTv;
    private TextView sumTv;

    public static ToolSportsFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolSportsFragment fragment = new ToolSportsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tool_sports, container, false);
        targetTv = rootView.findViewById(R.id.targetTv);
        sumTv = rootView.findViewById(R.id.sumTv);
        return rootView;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        MmkvHelper mmkvHelper = MmkvHelper.INSTANCE;
        // Same key, same 0 default and same positive-only rule as
        // ToolSetTargetFragment.showTarget, so both screens agree; change them together.
        int target = mmkvHelper.getInt("KEY_TOOL_STEP_TARGET", 0);
        if (target > 0) {
            targetTv.setText(getString(R.string.tool_target_current, target));
        } else {
            targetTv.setText(R.string.tool_target_none);
        }
        // The format takes KEY_TOOL_CLOCK_IN_SUM first, then KEY_TOOL_CLOCK_IN_ALWAYS; both show 0
        // until they have been stored.
        sumTv.setText(getString(R.string.tool_sports_sum, mmkvHelper.getInt("KEY_TOOL_CLOCK_IN_SUM", 0),
                mmkvHelper.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0)));
    }
}
