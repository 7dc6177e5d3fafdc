/*
 * Hosts MobileFlowFragment in R.id.content with no Wi-Fi check, and releases the ad presenter, if
 * one is set, when the activity is destroyed.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.msdk.presenter.AdPresenter;
import com.garrilix.wifi.v.sample.fragment.MobileFlowFragment;

/**
 * 流量管理
 */

public class SetMobileFlowActivity extends BaseFragmentActivity {

    public MobileFlowFragment mobileFlowFragment;

    public AdPresenter presenter;
    public FrameLayout contentLayout;

    @Override
    public void onBackPressed() {
        if (interceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * 拦截退出
     */
    public final boolean interceptBackPress() {
        // Back is consumed only when presenter and contentLayout are both set, after the presenter
        // is asked for its ad worker; otherwise normal back handling closes the screen.
        if (presenter != null && contentLayout != null) {
            presenter.getAdWorker();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ad_fragment);
        // Unlike the other hosts here, this screen sets no swipeEnabled flag and does not override
        // onSaveInstanceState, so saved fragment state is left to the framework.
        showFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    public final void releasePresenter() {
        if (presenter == null) {
            return;
        }
        presenter.release();
    }

    public final void showFragment() {
        // Creates the fragment once and reuses it on later calls.
        if (mobileFlowFragment == null) {
            mobileFlowFragment = MobileFlowFragment.newInstance();
        }
        replaceFragment(mobileFlowFragment, R.id.content);
    }
}
