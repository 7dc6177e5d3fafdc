package com.garrilix.wifi.dialog.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.garrilix.wifi.R;

/**
 * The home screen's reward dialogs: one red card (dialog_reward) with a title, an amount, a message, a main
 * button, a second text button and a close mark; each dialog fills in its texts and actions.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected TextView titleView;
    protected TextView amountView;
    protected TextView messageView;
    protected Button actionButton;
    protected TextView secondButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = inflater.inflate(R.layout.dialog_reward, container, false);
        titleView = view.findViewById(R.id.title);
        amountView = view.findViewById(R.id.amountTv);
        messageView = view.findViewById(R.id.tv_msg);
        actionButton = view.findViewById(R.id.actionBtn);
        secondButton = view.findViewById(R.id.secondBtn);
        view.findViewById(R.id.closeIv).setOnClickListener(v -> dismissAllowingStateLoss());
        bind(view);
        return view;
    }

    /** Fills in the texts and the actions. */
    protected abstract void bind(View view);

    /** Shows the second text button with its text and action. */
    protected void showSecondButton(int textId, View.OnClickListener listener) {
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setText(textId);
        secondButton.setOnClickListener(listener);
    }

    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    /** Shows the dialog unless this instance is already on screen. */
    protected void showOnce(FragmentManager manager, String tag) {
        if (isAdded() || manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }
}
