/*
 * One shared instance serves every caller. show stores the text for the message and makes the
 * dialog uncancellable before calling showOnce. bind runs when the view is made, hides the close
 * mark and turns the button into an exit through AppExitManager.
 */
package com.garrilix.wifi.dialog.fragment;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.AppExitManager;

/**
 * The server stopped the program's service (app_status 2): a notice with the page that explains it, which stays
 * until the user leaves.
 */
public class AppStopDialogFragment extends BaseDialogFragment {

    private static AppStopDialogFragment instance;

    private String url = "";

    public static AppStopDialogFragment getInstance() {
        if (instance == null) {
            instance = new AppStopDialogFragment();
        }
        return instance;
    }

    /**
     * The url must be stored before showOnce, since bind reads it only when the view is created.
     */
    public void show(FragmentManager manager, String tag, String url) {
        this.url = url;
        setCancelable(false);
        showOnce(manager, tag);
    }

    @Override
    protected void bind(View view) {
        view.findViewById(R.id.closeIv).setVisibility(View.INVISIBLE);
        titleView.setText(R.string.app_stop_title);
        messageView.setText(url);
        actionButton.setText(R.string.exit_leave);
        actionButton.setOnClickListener(v -> AppExitManager.getInstance().exit());
    }
}
