/*
 * Hosts one of two network fragments in R.id.content, chosen by the stored KEY_TO_MAIN_ACTIVITY
 * value, but only when Wi-Fi is connected; otherwise it shows a toast and closes. The same
 * useNetFragment flag sends back presses and swipe-up gestures to whichever fragment was created.
 * Once the active fragment reports completion, the ad presenter can take the back press, and it is
 * released when the activity is destroyed.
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
import com.garrilix.wifi.v.sample.fragment.NetFragment;
import com.garrilix.wifi.v.sample.fragment.NetWebFragment;
import com.orhanobut.hawk.Hawk;

public class CengNetActivity extends BaseFragmentActivity {

    /**
     * True when the stored value is 1, which is also the default when nothing is stored; it
     * selects NetFragment, and otherwise NetWebFragment.
     */
    public boolean useNetFragment;
    public NetFragment netFragment;
    public NetWebFragment netWebFragment;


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
        // Returns false while the active fragment exists and is not completed, so normal back
        // handling runs; if that fragment was never created, the check falls through to the
        // presenter test.
        if (useNetFragment) {
            if (netFragment != null) {
                if (!netFragment.isCompleted()) {
                    return false;
                }
            }
        } else {
            if (netWebFragment != null) {
                if (!netWebFragment.isCompleted()) {
                    return false;
                }
            }
        }
        // Back is consumed only when presenter and contentLayout are both set; for example, a
        // completed fragment with a null presenter returns false and the activity closes.
        if (presenter != null && contentLayout != null) {
            presenter.getAdWorker();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before showFragment and onSwipeUp, because both of them branch on this flag.
        useNetFragment = Hawk.get("KEY_TO_MAIN_ACTIVITY", 1) == 1;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ad_fragment);
        if (NetworkUtils4.isWifiConnected(this)) {
            // Swipe handling is turned on only on the Wi-Fi path, where a fragment is shown.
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
        if (presenter == null) {
            return;
        }
        presenter.release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Replaces the support fragment manager's saved state with null, so no fragments are
        // restored on re-creation; onCreate shows a fresh fragment instead.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onSwipeUp() {
        if (useNetFragment) {
            if (netFragment != null) {
                netFragment.handleSwipeUp();
            }
        } else {
            if (netWebFragment != null) {
                netWebFragment.handleSwipeUp();
            }
        }
    }

    public final void showFragment() {
        if (useNetFragment) {
            // Reuses an existing instance, so repeat calls put the same fragment back in the
            // container.
            if (netFragment == null) {
                netFragment = NetFragment.newInstance();
            }
            replaceFragment(netFragment, R.id.content);
        } else {
            if (netWebFragment == null) {
                netWebFragment = NetWebFragment.newInstance();
            }
            replaceFragment(netWebFragment, R.id.content);
        }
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
