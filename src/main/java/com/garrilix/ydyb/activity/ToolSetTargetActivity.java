/*
 * Shows ToolSetTargetFragment with the screen kept on. onCreate sets the activity_fragment layout,
 * then initFragment places the fragment in R.id.content. The fragment is created once with
 * newInstance(false) and reused on later calls. initStatusBar gives white status and navigation
 * bars with dark status text.
 */
package com.garrilix.ydyb.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.ydyb.R;
import com.garrilix.ydyb.fragment.ToolSetTargetFragment;

public class ToolSetTargetActivity extends BaseFragmentActivity {

    private ToolSetTargetFragment mFragment;

    private void initFragment() {
        if (mFragment == null) {
            mFragment = ToolSetTargetFragment.newInstance(false);
        }
        replaceFragment(mFragment, R.id.content);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        initFragment();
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
}
