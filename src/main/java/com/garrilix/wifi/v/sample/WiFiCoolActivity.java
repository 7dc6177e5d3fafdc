/*
 * Picks one of two fragments for R.id.content from the Hawk value "KEY_TO_MAIN_ACTIVITY". A value
 * of 1 shows MainFragment, and 1 is also the default when nothing is stored; any other value shows
 * ToolFragment. showFragment records the choice in mainTarget during onCreate, and onSwipeUp uses
 * it to forward swipe-up gestures to the same fragment. initStatusBar draws the status and
 * navigation bars white with dark status icons.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.v.sample.fragment.MainFragment;
import com.garrilix.wifi.tool.fragment.ToolFragment;
import com.orhanobut.hawk.Hawk;

public class WiFiCoolActivity extends BaseFragmentActivity {
    public Integer mainTarget;
    public MainFragment mainFragment;
    public ToolFragment toolFragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_ad_fragment);
        swipeEnabled = true;
        showFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSwipeUp() {
        // mainTarget is assigned only in showFragment, so this relies on onCreate having run
        // first. The Integer is unboxed to compare with 1.
        if (mainTarget == 1) {
            if (mainFragment != null) mainFragment.handleSwipeUp();
        } else {
            if (toolFragment != null) toolFragment.handleSwipeUp();
        }
    }

    @Override
    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.init();
    }

    public final void showFragment() {
        // The stored value is read each time showFragment runs, so a changed value takes effect
        // only on the next call. Example: a stored 2 selects the ToolFragment branch.
        mainTarget = Hawk.get("KEY_TO_MAIN_ACTIVITY", 1);
        if (mainTarget == 1) {
            if (mainFragment == null) {
                mainFragment = MainFragment.newInstance();
            }
            replaceFragment(mainFragment, R.id.content);
        } else {
            if (toolFragment == null) {
                toolFragment = ToolFragment.newInstance();
            }
            replaceFragment(toolFragment, R.id.content);
        }
    }
}
