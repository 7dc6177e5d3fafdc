package com.garrilix.wifi.v.sample.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 网络加速 as a guide leads the user through it: the speed-up starts by itself when the screen opens.
 */
public class GuideSpeedUpFragment extends SpeedUpFragment {

    public static GuideSpeedUpFragment newInstance() {
        return new GuideSpeedUpFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        start();
    }
}
