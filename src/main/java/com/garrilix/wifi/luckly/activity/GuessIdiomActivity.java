/*
 * Hosts the idiom-guessing screen with the same setup as the wheel lottery. onCreate inflates
 * activity_fragment, places a GuessIdiomFragment in R.id.content and then records an entry event.
 * Back leads to HomeActivity with a fade instead of the previous screen.
 */
package com.garrilix.wifi.luckly.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.luckly.fragment.GuessIdiomFragment;
import com.garrilix.wifi.main.activity.HomeActivity;
import com.garrilix.wifi.utils.EventTracker;

/**
 * <p>猜成语<p/>
 *
 */
public class GuessIdiomActivity extends BaseFragmentActivity {

    public GuessIdiomFragment fragment;

    @Override
    public void onBackPressed() {

        startActivity(new Intent(this, HomeActivity.class));
        // Called straight after startActivity so the fade animations replace the default
        // transition for this launch.
        this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);

        initFragment();
        // Logged once per onCreate call, after the fragment has been placed.
        EventTracker.getInstance().onEvent(this,"count_into_chengyu");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //初始化fragment
    public final void initFragment() {
        if (fragment == null) {
            fragment = new GuessIdiomFragment();
        }
        replaceFragment(fragment, R.id.content);
    }
}
