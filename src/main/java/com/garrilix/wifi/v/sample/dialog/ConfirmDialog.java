/*
 * Shows a message with cancel and confirm buttons on a CustomDialog; the text comes through
 * setMessage, the listener through setListener, and each button closes the dialog before telling
 * the listener.
 */
package com.garrilix.wifi.v.sample.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.DialogActionListener;
import com.garrilix.wifi.view.CustomDialog;

/**
 * A question with cancel and confirm (the WiFi list's "turn on WiFi" and "allow location"
 * prompts); either button closes it and tells the listener.
 */
public class ConfirmDialog extends CustomDialog {
    private final TextView messageTv;
    /**
     * May stay null; both buttons check it before calling.
     */
    private DialogActionListener listener;

    public ConfirmDialog(Context context) {
        super(context, true);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wifi_confirm, null);
        messageTv = view.findViewById(R.id.messageTv);
        // Dismisses before calling the listener, so a dialog with no listener still closes.
        view.findViewById(R.id.cancelTv).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        view.findViewById(R.id.confirmTv).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        setContentView(view);
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the text on the view inflated in the constructor, so it works before or after the
     * dialog is shown.
     */
    public void setMessage(String message) {
        messageTv.setText(message);
    }
}
