package com.garrilix.wifi.tool.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.bean.EventTipsFinish;
import com.garrilix.wifi.tool.presenter.ToolPresenter;
import com.garrilix.wifi.tool.view.DetectToolView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The tool-mode WiFi security scan screen: DetectToolView with its presenter; the scan is asked for each time the
 * screen shows (DetectToolView asks only when none is running). The arguments' "IsWiFiGuide" runs it as the
 * first-run guide. A swipe up after the result leaves the screen as back does.
 */
public class WifiToolFragment extends Fragment {

    private DetectToolView detectToolView;
    private boolean completed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        boolean guide = getArguments() != null && getArguments().getBoolean("IsWiFiGuide", false);
        ToolPresenter presenter = new ToolPresenter(activity);
        detectToolView = new DetectToolView(activity, presenter, null, false, guide);
        presenter.setView(detectToolView);
        detectToolView.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        return detectToolView.getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        detectToolView.onResume();
        if (detectToolView.tryAutoCheck()) {
            completed = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        detectToolView.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTipsFinish(EventTipsFinish event) {
        completed = true;
    }

    public void onSwipeUp() {
        if (completed && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
