package unnamed;

import android.app.Dialog;

/**
 * The loading indicator a withdraw screen shows while a request is out; release takes it down.
 */
public class LoadingHelper {

    private Dialog dialog;

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
