package com.garrilix.wifi.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

/**
 * A plain dialog over the screen that shows the view its caller built (the home screen's guides).
 */
public class CustomDialog extends Dialog {

    /**
     * @param cancelable whether back closes it
     */
    public CustomDialog(Context context, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void setDialogView(View view) {
        setContentView(view);
    }
}
