package com.garrilix.wifi.v.sample.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.UserManager;

/**
 * The "mine" page: the user's id. As a tab it has no back button; in its own screen the back button closes it.
 */
public class MineFragment extends Fragment {

    private static final String KEY_IS_TAB = "isTab";

    public static MineFragment newInstance(boolean isTab) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IS_TAB, isTab);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        View backIv = view.findViewById(R.id.back_iv);
        boolean isTab = getArguments() != null && getArguments().getBoolean(KEY_IS_TAB);
        backIv.setVisibility(isTab ? View.GONE : View.VISIBLE);
        backIv.setOnClickListener(v -> requireActivity().finish());
        TextView userIdTv = view.findViewById(R.id.userIdTv);
        userIdTv.setText(getString(R.string.mine_user_id, UserManager.getInstance().getUserId()));
        return view;
    }
}
