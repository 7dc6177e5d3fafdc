/*
 * setMessage must come before showing, since bind reads the amount and the close-mark choice only
 * when the view is made. The main button and the mark both dismiss, and every dismissal reaches
 * the close listener.
 */
package com.garrilix.wifi.dialog.fragment;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.NonNull;

import com.garrilix.wifi.R;
import com.garrilix.wifi.listener.DialogCloseListener;

/**
 * Tells the gold a reward gave; the close listener hears when it goes away.
 */
public class MessageDialogFragment extends BaseDialogFragment {

    private String coins = "";
    private boolean showClose = true;
    private DialogCloseListener closeListener;

    public static MessageDialogFragment newInstance() {
        return new MessageDialogFragment();
    }

    /** The gold to tell; type 0 is gold; showClose shows the close mark. */
    public void setMessage(String coins, int type, boolean showClose) {
        this.coins = coins;
        this.showClose = showClose;
    }

    public void setCloseListener(DialogCloseListener listener) {
        closeListener = listener;
    }

    @Override
    protected void bind(View view) {
        titleView.setText(R.string.red_got_title);
        // For example, coins "50" is passed as the argument of R.string.gold_amount.
        amountView.setText(getString(R.string.gold_amount, coins));
        // INVISIBLE rather than GONE keeps the mark's space in the layout when it is hidden.
        view.findViewById(R.id.closeIv).setVisibility(showClose ? View.VISIBLE : View.INVISIBLE);
        actionButton.setText(R.string.got_it);
        actionButton.setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }
}
