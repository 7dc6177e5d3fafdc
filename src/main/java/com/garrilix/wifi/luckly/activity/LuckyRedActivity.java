/*
 * Hosts the red-envelope screen with the same setup as the other game activities: a kept-awake
 * window, the activity_fragment layout, a LuckyRedFragment in R.id.content and an entry event.
 * Unlike them, it keeps the platform's default back handling rather than opening HomeActivity.
 */
package com.garrilix.wifi.luckly.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.luckly.fragment.LuckyRedFragment;
import com.garrilix.wifi.utils.EventTracker;

/**
 * <p>幸运红包<p/>
 *
 */
public class LuckyRedActivity extends BaseFragmentActivity {

    public LuckyRedFragment fragment;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);

        initFragment();
        EventTracker.getInstance().onEvent(this,"count_into_chb");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //初始化fragment
    public final void initFragment() {
        // Lazily created, so repeated initFragment calls reuse one LuckyRedFragment.
        if (fragment == null) {
            fragment = new LuckyRedFragment();
        }
        replaceFragment(fragment, R.id.content);
    }
}
