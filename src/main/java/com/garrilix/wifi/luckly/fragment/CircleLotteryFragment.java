/*
 * The LotteryController builds the view in onCreateView, with this fragment as its listener. Each
 * lifecycle step after that is passed on to it in order. Its results, errors and end come back as
 * toasts, shown only while the fragment is attached.
 */
package com.garrilix.wifi.luckly.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.garrilix.common.bean.walk.CircleLotteryResultData;
import com.garrilix.wifi.R;

import unnamed.CircleLotteryListener;
import unnamed.LotteryController;

/**
 * The lucky wheel's page: the LotteryController's view, with the fragment's lifecycle passed on to it.
 */
public class CircleLotteryFragment extends Fragment implements CircleLotteryListener {

    private LotteryController controller;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new controller is made for each view creation; onDestroyView shuts it down.
        controller = new LotteryController(getActivity(), true, this);
        return controller.getView();
    }

    @Override
    public void onStart() {
        super.onStart();
        controller.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible is passed on, for when the page is shown again by a hide and
        // show rather than a resume.
        if (!hidden) {
            controller.onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        controller.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The controller adds its own state to the same bundle.
        controller.onSaveState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release runs, then onDestroy, both once the view is gone.
        controller.release();
        controller.onDestroy();
    }

    @Override
    public void onResult(CircleLotteryResultData data) {
        // Fragment.getString needs an attached context and throws without one, so replies that
        // arrive after detaching are dropped.
        if (isAdded()) {
            // The win and the new total fill R.string.lottery_result in that order.
            Toast.makeText(getContext(), getString(R.string.lottery_result, data.getGold(), data.getTotal_gold()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String msg) {
        if (isAdded()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinish() {
        if (isAdded()) {
            Toast.makeText(getContext(), R.string.lottery_no_times, Toast.LENGTH_SHORT).show();
        }
    }
}
