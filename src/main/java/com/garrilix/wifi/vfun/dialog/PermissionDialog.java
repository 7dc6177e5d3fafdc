/*
 * Builds an alert whose title and message depend on whether the settings action passed to
 * newInstance is the usage-access one; any other action gets the write-settings texts. The action
 * travels in the fragment arguments, while the open step is kept only as a field. The positive
 * button runs that step, and the negative button only closes the dialog.
 */
package com.garrilix.wifi.vfun.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.garrilix.wifi.R;

/**
 * Tells the user which permission a function needs (usage access or changing system settings, by the settings
 * action) and, on "去开启", runs the step that opens that settings screen.
 */
public class PermissionDialog extends DialogFragment {

    private static final String ARG_ACTION = "permission action";
    private Runnable onOpen;

    public static PermissionDialog newInstance(String settingsAction, Runnable onOpen) {
        PermissionDialog dialog = new PermissionDialog();
        Bundle args = new Bundle();
        args.putString(ARG_ACTION, settingsAction);
        dialog.setArguments(args);
        // Kept outside the arguments, so a dialog the framework recreates from its arguments has
        // no step, and its open button only dismisses it.
        dialog.onOpen = onOpen;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        boolean usageAccess = Settings.ACTION_USAGE_ACCESS_SETTINGS.equals(requireArguments().getString(ARG_ACTION));
        return new AlertDialog.Builder(requireContext())
                .setTitle(usageAccess ? R.string.permission_usage_title : R.string.permission_write_settings_title)
                .setMessage(usageAccess ? R.string.permission_usage_message : R.string.permission_write_settings_message)
                .setPositiveButton(R.string.permission_open, (dialog, which) -> {
                    if (onOpen != null) {
                        onOpen.run();
                    }
                })
                .setNegativeButton(R.string.permission_cancel, null)
                .create();
    }
}
