/*
 * Shows ToolSettingFragment in R.id.content of the activity_fragment layout, with no ad presenter,
 * back interception or swipe handling.
 */
package com.garrilix.wifi.v.sample;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.v.sample.fragment.ToolSettingFragment;

public class ToolSettingActivity extends BaseFragmentActivity {

    public ToolSettingFragment toolSettingFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        // There is no onSaveInstanceState override here, so the saved fragment state stays with
        // the framework.
        showFragment();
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
        if (toolSettingFragment == null) {
            // Created once, with false passed to its factory, and reused on later calls.
            toolSettingFragment = ToolSettingFragment.newInstance(false);
        }
        replaceFragment(toolSettingFragment, R.id.content);
    }
}
