package com.garrilix.wifi.dialog.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * The loading popup the network diagnosis screens dismiss when an ad closes or a run restarts.
 */
public class PopupDialogFragment extends DialogFragment {
}
