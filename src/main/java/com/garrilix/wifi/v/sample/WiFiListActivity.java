/*
 * Hosts a single WiFiListMarketFragment in R.id.content of activity_fragment and keeps the screen
 * on while it is visible. initStatusBar overrides the base styling with a non-fullscreen white
 * status and navigation bar and dark status icons.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.v.sample.fragment.WiFiListMarketFragment;

public class WiFiListActivity extends BaseFragmentActivity {
    public WiFiListMarketFragment listFragment;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        showFragment();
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
        // An existing fragment is reused, so repeated calls put the same instance back into the
        // container.
        if (listFragment == null) {
            listFragment = WiFiListMarketFragment.newInstance();
        }
        replaceFragment(listFragment, R.id.content);
    }
}
