package com.garrilix.wifi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.garrilix.wifi.R;

/**
 * A spinner with a message while a request runs.
 */
public class LoadingDialog extends Dialog {

    /**
     * @param cancelable whether back closes it
     * @param showNow    show it at once
     */
    public LoadingDialog(Context context, String message, boolean cancelable, boolean showNow) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View view = View.inflate(context, R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_msg)).setText(message);
        setContentView(view);
        setCancelable(cancelable);
        if (showNow) {
            show();
        }
    }
}
