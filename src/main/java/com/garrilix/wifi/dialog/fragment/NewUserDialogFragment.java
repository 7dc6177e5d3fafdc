/*
 * The open button records the choice and posts NewUserRedPacketEvent(false), but leaves the dialog
 * up. The dismissal, whoever causes it, runs onDismiss, which reports once to the result listener.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.NewUserRedPacketEvent;
import com.garrilix.wifi.listener.OnResultListener;

import org.greenrobot.eventbus.EventBus;

/**
 * The new user's red packet: "open" asks the home screen to open it (NewUserRedPacketEvent), which then closes
 * this dialog; the result listener hears 1 when it was opened, 0 when it was closed unopened.
 */
public class NewUserDialogFragment extends BaseDialogFragment {

    private String rewardGold = "";
    private boolean opened;
    private OnResultListener onResultListener;

    public static NewUserDialogFragment newInstance() {
        return new NewUserDialogFragment();
    }

    public void show(FragmentManager manager, String tag, String rewardGold) {
        this.rewardGold = rewardGold;
        // Reset per showing, so a reused instance reports 0 unless it was opened this time.
        opened = false;
        showOnce(manager, tag);
    }

    public void setOnResultListener(OnResultListener listener) {
        onResultListener = listener;
    }

    @Override
    protected void bind(View view) {
        titleView.setText(R.string.new_user_red_title);
        amountView.setText(rewardGold);
        messageView.setText(R.string.new_user_red_msg);
        actionButton.setText(R.string.red_open);
        actionButton.setOnClickListener(v -> {
            // Set before posting, so the flag already holds if the event's handler dismisses the
            // dialog at once.
            opened = true;
            EventBus.getDefault().post(new NewUserRedPacketEvent(false));
        });
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onResultListener != null) {
            // For example, show(..., "120") then open gives onResult(1, "120"); closing by the
            // mark gives onResult(0, "120").
            onResultListener.onResult(opened ? 1 : 0, rewardGold);
        }
    }
}
