/*
 * The claim button marks the dialog claimed, posts ExitAppRedEvent and dismisses. The leave button
 * dismisses, then posts ExitAppEvent(true). onDismiss tells the close listener of every dismissal
 * except a claim.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.ExitAppEvent;
import com.garrilix.wifi.bean.ExitAppRedEvent;
import com.garrilix.wifi.listener.DialogCloseListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Shown on back before leaving: claim the day's exit red packet (ExitAppRedEvent) or leave (ExitAppEvent).
 */
public class ExitConfirmDialogFragment extends BaseDialogFragment {

    private DialogCloseListener closeListener;
    /** The red packet was claimed: this dismissal leaves the program running. */
    private boolean claimed;

    public static ExitConfirmDialogFragment newInstance() {
        return new ExitConfirmDialogFragment();
    }

    public void setCloseListener(DialogCloseListener listener) {
        closeListener = listener;
    }

    @Override
    protected void bind(View view) {
        titleView.setText(R.string.exit_red_title);
        messageView.setText(R.string.exit_red_msg);
        actionButton.setText(R.string.exit_red_claim);
        // Reset here because bind runs each time the view is created.
        claimed = false;
        actionButton.setOnClickListener(v -> {
            // Set before dismissing, since onDismiss checks it.
            claimed = true;
            EventBus.getDefault().post(new ExitAppRedEvent());
            dismissAllowingStateLoss();
        });
        showSecondButton(R.string.exit_leave, v -> {
            dismissAllowingStateLoss();
            // Posted after dismissing, so the dialog is already closing when the exit is handled.
            EventBus.getDefault().post(new ExitAppEvent(true));
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // So the listener hears a close by the mark or by leaving, but not by a claim.
        if (closeListener != null && !claimed) {
            closeListener.onClose();
        }
    }
}
