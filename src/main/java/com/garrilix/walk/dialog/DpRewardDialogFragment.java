/*
 * Shows the floating red packet's reward amount, with a video button and a close button, and
 * forwards its start, stop and destroy to an optional LifecycleListener. The amount has to be
 * handed in through show(manager, tag, redMoney) before the view is built, and the listener has to
 * be set before showing for it to hear onStart.
 */
package com.garrilix.walk.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garrilix.walk.R;

import unnamed.LifecycleListener;

/**
 * The floating red packet's reward: the amount it gave, a button that plays the reward video, and close. Its
 * listener hears when it shows, when it stops, when it goes and when the video is asked for.
 */
public class DpRewardDialogFragment extends DialogFragment {

    private LifecycleListener lifecycleListener;
    private String redMoney;

    public static DpRewardDialogFragment newInstance() {
        return new DpRewardDialogFragment();
    }

    /**
     * redMoney is stored before the base show because onCreateView reads it later; showing through
     * plain show(manager, tag) leaves it null, and the amount then reads "0".
     */
    public void show(FragmentManager manager, String tag, String redMoney) {
        this.redMoney = redMoney;
        show(manager, tag);
    }

    public boolean isShowing() {
        // False while no dialog has been created yet.
        return getDialog() != null && getDialog().isShowing();
    }

    public void setLifecycleListener(LifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dp_reward, container, false);
        TextView amount = view.findViewById(R.id.dp_reward_amount);
        amount.setText(getString(R.string.dp_reward_amount, redMoney == null ? "0" : redMoney));
        view.findViewById(R.id.dp_reward_video).setOnClickListener(v -> {
            // onShowAd runs before dismiss is called, so the listener hears the video request
            // ahead of the stop and destroy that the dismissal brings.
            if (lifecycleListener != null) {
                lifecycleListener.onShowAd();
            }
            dismiss();
        });
        view.findViewById(R.id.dp_reward_close).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each forward is skipped when no listener is set, so a listener set after the dialog has
        // started misses onStart.
        if (lifecycleListener != null) {
            lifecycleListener.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lifecycleListener != null) {
            lifecycleListener.onDestroy();
        }
    }
}
