/*
 * Stands apart from BaseDialogFragment with its own layout. show packs the label, summary and
 * unlocked flag into the fragment's arguments, and onCreateView reads them back to fill the card.
 * Each of the two actions dismisses the dialog before passing its number to the listener.
 */
package com.garrilix.wifi.dialog.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.UnlockActionListener;

/**
 * Free unlock of a WiFi point: its name and summary, then action 0 (watch the reward video, or
 * connect at once when it was unlocked before) or action 1 (type the password instead).
 */
public class WifiUnlockDialogFragment extends DialogFragment {
    /**
     * Keys of the arguments bundle; show writes the same three that onCreateView reads.
     */
    private static final String KEY_LABEL = "label";
    private static final String KEY_SUMMARY = "summary";
    private static final String KEY_UNLOCKED = "unlocked";

    private UnlockActionListener actionListener;

    public static WifiUnlockDialogFragment newInstance() {
        return new WifiUnlockDialogFragment();
    }

    public void setOnActionListener(UnlockActionListener listener) {
        actionListener = listener;
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    public void show(FragmentManager manager, String tag, String label, String summary, boolean hasUnlocked) {
        // The same guard as BaseDialogFragment.showOnce: skip when already added, or when the
        // state is saved and a show would throw.
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        // Arguments, unlike plain fields, are kept when the system recreates the fragment, so the
        // texts survive that.
        Bundle args = new Bundle();
        args.putString(KEY_LABEL, label);
        args.putString(KEY_SUMMARY, summary);
        args.putBoolean(KEY_UNLOCKED, hasUnlocked);
        setArguments(args);
        show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window lets the layout's own background show instead of the window's
            // default.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_wifi_unlock, container, false);
        // Without arguments the fallback bundle gives null texts and false, so the video text is
        // shown.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) view.findViewById(R.id.titleTv)).setText(args.getString(KEY_LABEL));
        ((TextView) view.findViewById(R.id.summaryTv)).setText(args.getString(KEY_SUMMARY));
        TextView unlockTv = view.findViewById(R.id.unlockTv);
        // For example, hasUnlocked true shows wifi_unlock_connect; false shows wifi_unlock_video.
        unlockTv.setText(args.getBoolean(KEY_UNLOCKED) ? R.string.wifi_unlock_connect : R.string.wifi_unlock_video);
        unlockTv.setOnClickListener(v -> onAction(0));
        view.findViewById(R.id.passwordTv).setOnClickListener(v -> onAction(1));
        view.findViewById(R.id.closeIv).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }

    private void onAction(int action) {
        // Dismissed first, so the dialog is already closing when the listener acts; with no
        // listener the action just closes it.
        dismissAllowingStateLoss();
        if (actionListener != null) {
            actionListener.onAction(action);
        }
    }
}
