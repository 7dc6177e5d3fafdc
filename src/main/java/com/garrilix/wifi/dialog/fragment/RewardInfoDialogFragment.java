/*
 * The main button only dismisses, so the user stays. The second button dismisses, then posts
 * ExitAppEvent(true).
 */
package com.garrilix.wifi.dialog.fragment;

import android.view.View;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.ExitAppEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown on back: reminds of the gold still to earn; stay, or leave (ExitAppEvent).
 */
public class RewardInfoDialogFragment extends BaseDialogFragment {

    public static RewardInfoDialogFragment newInstance() {
        return new RewardInfoDialogFragment();
    }

    @Override
    protected void bind(View view) {
        titleView.setText(R.string.reward_info_title);
        messageView.setText(R.string.reward_info_msg);
        actionButton.setText(R.string.reward_info_stay);
        actionButton.setOnClickListener(v -> dismissAllowingStateLoss());
        // The second button stays hidden until showSecondButton makes it visible with this text
        // and action.
        showSecondButton(R.string.exit_leave, v -> {
            dismissAllowingStateLoss();
            EventBus.getDefault().post(new ExitAppEvent(true));
        });
    }
}
