package com.garrilix.wifi.view;

import android.content.Context;

/**
 * The settings screens' name for CustomDialog: a plain dialog that shows the view its caller built.
 */
public class ContentDialog extends CustomDialog {

    public ContentDialog(Context context, boolean cancelable) {
        super(context, cancelable);
    }
}
