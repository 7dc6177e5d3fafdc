/*
 * Shows NetOptFragment in R.id.content when Wi-Fi is connected; otherwise it shows a toast and
 * closes. The ad presenter is kept for back handling and released on destroy.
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
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.utils.NetworkUtils4;
import com.garrilix.wifi.v.sample.fragment.NetOptFragment;

public class NetOptActivity extends BaseFragmentActivity {

    public NetOptFragment netOptFragment;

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
        // Once the fragment has been created, back is never intercepted; the presenter branch
        // below is reached only when showFragment has not run, as on the no-Wi-Fi path.
        if (netOptFragment != null) {
            return false;
        }
        // Consumes the back press only when presenter and contentLayout are both set.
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
        if (NetworkUtils4.isWifiConnected(this)) {
            // The base swipe flag is set here, although onSwipeUp below does nothing for this
            // screen.
            swipeEnabled = true;
            showFragment();
        } else {
            ToastUtils.showToast("请先连接WiFi");
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePresenter();
    }

    public final void releasePresenter() {
        // Returns early when no presenter was ever set, so onDestroy also works on the no-Wi-Fi
        // path.
        if (presenter == null) {
            return;
        }
        presenter.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clears the saved fragment state so the framework restores none; onCreate shows a new
        // NetOptFragment instead.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onSwipeUp() {

    }

    public final void showFragment() {
        if (netOptFragment == null) {
            netOptFragment = NetOptFragment.newInstance();
        }
        replaceFragment(netOptFragment, R.id.content);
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
