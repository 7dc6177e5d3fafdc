/*
 * Hosts one of two speed-up fragments, chosen by the stored KEY_TO_MAIN_ACTIVITY value, and passes
 * the launching intent's extras to it as arguments. When the intent marks a Wi-Fi guide run, back
 * presses are blocked until a GuideEnableEvent with the matching send ID arrives over EventBus.
 * mainActivityType, set in showFragment, also decides which fragment receives swipe-up gestures.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.AppApplication;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.GuideEnableEvent;
import com.garrilix.wifi.utils.EventTracker;
import com.garrilix.wifi.v.sample.fragment.GuideSpeedUpFragment;
import com.garrilix.wifi.v.sample.fragment.SpeedUpFragment;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网络加速
 */

public class SpeedUpActivity extends BaseFragmentActivity {

    /**
     * Read from storage in showFragment; 1 selects SpeedUpFragment, and any other value selects
     * GuideSpeedUpFragment.
     */
    public int mainActivityType;
    /**
     * Set from the IsWiFiGuide extra when a fragment is first created, and cleared only by the
     * guide event; while it is true, back does nothing.
     */
    public boolean isWifiGuide;
    public SpeedUpFragment speedUpFragment;
    public GuideSpeedUpFragment guideSpeedUpFragment;

    @Override
    public void onBackPressed() {
        if (isWifiGuide) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ad_fragment);
        // Registered before showFragment and unregistered in onDestroy, so events arrive for the
        // whole life of the activity.
        EventBus.getDefault().register(this);
        swipeEnabled = true;
        showFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, the same thread on which onBackPressed
     * reads isWifiGuide.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEnableEvent(GuideEnableEvent event) {
        if (event == null) {
            return;
        }
        // Events with other send IDs leave the back-press lock in place.
        if ("KEY_WIFI_GUIDE_MARKET_1".equals(event.getSendId())) {
            isWifiGuide = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Discards the saved fragment state, so a re-created activity builds a fresh fragment and
        // reads the intent extras again.
        outState.putParcelable("android:support:fragments", null);
    }

    @Override
    public void onSwipeUp() {
        // Relies on showFragment having set mainActivityType; before that the field is 0, and the
        // guide fragment branch is taken.
        if (mainActivityType == 1) {
            if (speedUpFragment != null) {
                speedUpFragment.handleSwipeUp();
            }
        } else {
            if (guideSpeedUpFragment != null) {
                guideSpeedUpFragment.handleSwipeUp();
            }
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
    public final void showFragment() {
        // Defaults to 1 when nothing is stored.
        mainActivityType = Hawk.get("KEY_TO_MAIN_ACTIVITY", 1);
        if (mainActivityType == 1) {
            if (speedUpFragment == null) {
                speedUpFragment = SpeedUpFragment.newInstance();
                // Extras are read only when the fragment is first created; a reused instance keeps
                // its earlier arguments, and isWifiGuide keeps its earlier value.
                if (getIntent() != null) {
                    isWifiGuide = getIntent().getBooleanExtra("IsWiFiGuide", false);
                    if (isWifiGuide) {
                        // A tracking event is logged each time a guide run creates the fragment.
                        EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_yjjs_yd");
                    }
                    speedUpFragment.setArguments(getIntent().getExtras());
                }
            }
            replaceFragment(speedUpFragment, R.id.content);
        } else {
            if (guideSpeedUpFragment == null) {
                guideSpeedUpFragment = GuideSpeedUpFragment.newInstance();
                if (getIntent() != null) {
                    isWifiGuide = getIntent().getBooleanExtra("IsWiFiGuide", false);
                    if (isWifiGuide) {
                        EventTracker.getInstance().onEvent(AppApplication.getContext(), "count_yjjs_yd");
                    }
                    guideSpeedUpFragment.setArguments(getIntent().getExtras());
                }
            }
            replaceFragment(guideSpeedUpFragment, R.id.content);
        }
    }
}
