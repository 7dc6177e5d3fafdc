/*
 * Hosts a MineFragment, created through newInstance(false), in R.id.content of activity_fragment
 * and keeps the screen on. initStatusBar gives it white status and navigation bars with dark
 * status icons, not fullscreen and with keyboard adjustment off.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.v.sample.fragment.MineFragment;

public class WiFiMineActivity extends BaseFragmentActivity {
    public MineFragment mineFragment;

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

    public final void showFragment(){
        // The fragment is created only once per activity instance, and later calls swap that same
        // instance back into the container.
        if(mineFragment == null){
            mineFragment = MineFragment.newInstance(false);
        }
        replaceFragment(mineFragment, R.id.content);
    }
}
