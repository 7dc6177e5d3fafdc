/*
 * Fills the user tab once, when its view is made: the uid from UidManager and the open-day count
 * from MMKV. Nothing refreshes these labels while the view lives, so a new count shows only after
 * the view is created again.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import unnamed.MmkvHelper;
import unnamed.UidManager;

/**
 * 我的 tab: the user's id and the number of days the tool version has been opened (counted by
 * MainActivity).
 */
public class ToolUserFragment extends BaseFragment {

    public static ToolUserFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        args.putBoolean("hideBack", hideBack);
        ToolUserFragment fragment = new ToolUserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tool_user, container, false);
        TextView uidTv = rootView.findViewById(R.id.uidTv);
        TextView openDayTv = rootView.findViewById(R.id.openDayTv);
        // loadUid's value is formatted into the tool_user_uid text as it comes.
        uidTv.setText(getString(R.string.tool_user_uid, UidManager.getInstance().loadUid()));
        // The default is 1, not 0, so before any count is stored the first opening shows as day
        // one.
        openDayTv.setText(getString(R.string.tool_user_open_day, MmkvHelper.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", 1)));
        return rootView;
    }
}
