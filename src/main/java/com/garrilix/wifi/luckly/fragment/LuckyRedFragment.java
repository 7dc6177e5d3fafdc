/*
 * Hosts the red-envelope page in a fragment. onCreateView builds a LuckyRedController for the
 * activity, with this fragment as listener and a true flag, and returns its content view. Each
 * lifecycle step, including onStop, is forwarded after the fragment's own. The controller reports
 * an opened envelope or a message, and each is shown as a short toast only while the fragment is
 * added.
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

import com.garrilix.common.bean.walk.LuckyRedGoBean;
import com.garrilix.wifi.R;

import unnamed.LuckyRedController;
import unnamed.LuckyRedListener;

/**
 * The red envelope's page: the LuckyRedController's view, with the fragment's lifecycle passed on to it.
 */
public class LuckyRedFragment extends Fragment implements LuckyRedListener {

    /**
     * Set in onCreateView and used by every lifecycle forward below.
     */
    private LuckyRedController controller;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        controller = new LuckyRedController(getActivity(), this, true);
        return controller.getContentView();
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
        controller.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        controller.onDestroy();
    }

    @Override
    public void onRedOpened(LuckyRedGoBean bean) {
        if (isAdded()) {
            // red_amount is formatted with the envelope's gold and then the total gold, so 50 and
            // 1200 fill its first and second placeholders in that order.
            Toast.makeText(getContext(), getString(R.string.red_amount, bean.getGold(), bean.getTotal_gold()), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMessage(String msg) {
        if (isAdded()) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
