/*
 * Hosts the card-flip game screen. onCreate keeps the display on, sets the shared layout and fills
 * R.id.content with a LuckyFlopFragment before logging an entry event. Back is redirected to
 * HomeActivity with a fade, and this activity finishes.
 */
package com.garrilix.wifi.luckly.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.luckly.fragment.LuckyFlopFragment;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.utils.EventTracker;

/**
 * <p>幸运翻牌<p/>
 *
 */
public class LuckyFlopActivity extends BaseFragmentActivity {

    public LuckyFlopFragment fragment;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_KEEP_SCREEN_ON stops the display from sleeping only while this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);

        initFragment();
        EventTracker.getInstance().onEvent(this,"count_into_fanpai");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //初始化fragment
    public final void initFragment() {
        // The first call creates the fragment. Later calls reuse the same instance and hand it to
        // replaceFragment again.
        if (fragment == null) {
            fragment = new LuckyFlopFragment();
        }
        replaceFragment(fragment, R.id.content);
    }

}
