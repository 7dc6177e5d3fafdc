package com.garrilix.wifi.v.sample.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.R;
import com.garrilix.wifi.utils.UserManager;

import unnamed.HomeMePresenter;
import unnamed.Refreshable;

/**
 * The "mine" page: the user's id, then the Me tab (HomeMePresenter): the user's row with their gold and the
 * feature rows from the server's Me list. A tap on the user's row opens the settings page with the features
 * the Me tab keeps for it. As a tab it has no back button; in its own screen the back button closes it.
 */
public class MineFragment extends Fragment implements Refreshable {

    private static final String KEY_IS_TAB = "isTab";

    private HomeMePresenter presenter;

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
        // No reward is asked for from this page, so the reward model gets no callback.
        presenter = new HomeMePresenter(requireContext(), this, null);
        presenter.onCreate(getArguments());
        ((ViewGroup) view).addView(presenter.getView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /** The presenter is made with the view, so it ends with it: it stops hearing events and drops its requests. */
    @Override
    public void onDestroyView() {
        presenter.onDestroyView();
        presenter.onDestroy();
        super.onDestroyView();
    }

    /** The user's row asks to move on: the settings page. */
    @Override
    public void refresh() {
        presenter.openUserSettings();
    }
}
