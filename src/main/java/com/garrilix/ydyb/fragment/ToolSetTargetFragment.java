/*
 * Shows the stored step target in a label and lets the user replace it. onCreateView wires the
 * back and save buttons and fills the label from MMKV; saveTarget parses the typed text, stores a
 * positive value and refreshes the same label through showTarget. A refused value shows a toast
 * and leaves both the store and the label as they were.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragment;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.ydyb.R;

import unnamed.MmkvHelper;

/**
 * Sets the daily step target of the tool version, kept in MMKV under KEY_TOOL_STEP_TARGET (0: none
 * set). The sports tab shows it.
 */
public class ToolSetTargetFragment extends BaseFragment {

    private TextView targetTv;
    private EditText targetEt;

    /**
     * The flag travels in the arguments Bundle, so it survives the fragment being recreated;
     * onCreateView reads it back.
     */
    public static ToolSetTargetFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolSetTargetFragment fragment = new ToolSetTargetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tool_set_target, container, false);
        View back = rootView.findViewById(R.id.backIv);
        // Arguments are null when the fragment is built without newInstance; the back button then
        // stays visible.
        if (getArguments() != null && getArguments().getBoolean("hideBack", false)) {
            back.setVisibility(View.GONE);
        }
        // Back closes the whole hosting activity, not just this fragment.
        back.setOnClickListener(v -> requireActivity().finish());
        targetTv = rootView.findViewById(R.id.targetTv);
        targetEt = rootView.findViewById(R.id.targetEt);
        rootView.findViewById(R.id.saveTv).setOnClickListener(v -> saveTarget());
        showTarget(MmkvHelper.INSTANCE.getInt("KEY_TOOL_STEP_TARGET", 0));
        return rootView;
    }

    private void showTarget(int target) {
        // Zero or below, the stored "none" value, shows the no-target text instead of a number.
        if (target > 0) {
            targetTv.setText(getString(R.string.tool_target_current, target));
        } else {
            targetTv.setText(R.string.tool_target_none);
        }
    }

    private void saveTarget() {
        String text = targetEt.getText().toString().trim();
        int target = 0;
        // At most eight characters keeps parseInt in range: the largest such number, 99999999, is
        // far below Integer.MAX_VALUE (2147483647).
        if (!TextUtils.isEmpty(text) && text.length() < 9) {
            target = Integer.parseInt(text);
        }
        // Empty or too-long text leaves target at 0, and "-5" parses to -5; each lands here and
        // nothing is stored.
        if (target <= 0) {
            ToastUtils.showToast(getString(R.string.tool_target_invalid));
            return;
        }
        MmkvHelper.INSTANCE.putInt("KEY_TOOL_STEP_TARGET", target);
        showTarget(target);
        ToastUtils.showToast(getString(R.string.tool_target_saved));
    }
}
