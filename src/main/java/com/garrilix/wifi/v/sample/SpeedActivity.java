/*
 * Shows SpeedFragment in R.id.content without checking Wi-Fi and forwards swipe-up gestures to it.
 * Once the fragment reports completion, the ad presenter can take a back press. The presenter is
 * released on destroy.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.msdk.presenter.AdPresenter;
import com.garrilix.wifi.v.sample.fragment.SpeedFragment;

public class SpeedActivity extends BaseFragmentActivity {

    public SpeedFragment speedFragment;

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
        // While the fragment has not completed, back is not intercepted and the default handling
        // runs.
        if (speedFragment != null) {
            if (!speedFragment.isCompleted()) {
                return false;
            }
        }
        // After completion, back is consumed only if presenter and contentLayout are both set;
        // otherwise it falls through to super and the screen closes.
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
        // Turns on the base swipe flag; onSwipeUp forwards the gesture to the fragment when one
        // exists.
        swipeEnabled = true;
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops the saved fragment state so none is restored; onCreate shows a new SpeedFragment.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onSwipeUp() {
        if (speedFragment != null) {
            speedFragment.handleSwipeUp();
        }
    }

    public final void showFragment() {
        if (speedFragment == null) {
            // Passes false to the fragment factory; the instance is created once and reused.
            speedFragment = SpeedFragment.newInstance(false);
        }
        replaceFragment(speedFragment, R.id.content);
    }

    @Override
public void initStatusBar() {
    ImmersionBar mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.fullScreen(false);
    mImmersionBar.keyboardEnable(false);
    mImmersionBar.statusBarDarkFont(true);
    mImmersionBar.navigationBarColor("#ffffff");
    mImmersionBar.statusBarColor("#ffffff");
    mImmersionBar.init();
    }
}
