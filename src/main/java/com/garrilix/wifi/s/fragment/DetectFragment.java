package com.garrilix.wifi.s.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.wifi.bean.EventTipsFinish;
import com.garrilix.wifi.s.presenter.DetectPresenter;
import com.garrilix.wifi.s.view.DetectView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The WiFi security scan screen: DetectView with its presenter; the scan is asked for each time the screen shows
 * (DetectView asks only when none is running). The arguments' "IsWiFiGuide" runs it as the first-run guide.
 * A swipe up after the result leaves the screen as back does.
 */
public class DetectFragment extends Fragment {

    private DetectView detectView;
    private boolean completed;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Activity activity = requireActivity();
        boolean guide = getArguments() != null && getArguments().getBoolean("IsWiFiGuide", false);
        DetectPresenter presenter = new DetectPresenter(activity);
        detectView = new DetectView(activity, presenter, null, false, guide);
        presenter.setView(detectView);
        detectView.init(savedInstanceState);
        EventBus.getDefault().register(this);
        return detectView.getRootView();
    }

    @Override
    public void onResume() {
        super.onResume();
        detectView.retryDetectIfWifi();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        detectView.onDestroy();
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
