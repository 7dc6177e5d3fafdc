/*
 * Shows a single ToolFragment, created with false, in the content container, keeps the screen on
 * and styles the status and navigation bars white with dark status text.
 */
package com.garrilix.wifi.tool.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.tool.fragment.ToolFragment;

public class ToolSetTargetActivity extends BaseFragmentActivity {

    public ToolFragment fragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag keeps the screen on for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        showFragment();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).fullScreen(false).keyboardEnable(false)
                .statusBarDarkFont(true).navigationBarColor("#ffffff").statusBarColor("#ffffff")
                .init();
    }

    public final void showFragment() {
        // The fragment is created once per activity instance and reused if showFragment runs
        // again.
        if (fragment == null) {
            fragment = ToolFragment.newInstance(false);
        }
        replaceFragment(fragment, R.id.content);
    }
}
