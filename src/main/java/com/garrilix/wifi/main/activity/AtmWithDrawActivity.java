/*
 * Hosts one AtmWithDrawFragment in the activity_fragment container and keeps the screen on while
 * visible. It logs "count_into_chb" on each creation, the same event name DayAtmActivity logs.
 */
package com.garrilix.wifi.main.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.WindowManager;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.main.fragment.AtmWithDrawFragment;
import com.garrilix.wifi.utils.EventTracker;

public class AtmWithDrawActivity extends BaseFragmentActivity {

    public AtmWithDrawFragment fragment;

    /**
     * Back always opens HomeActivity with a fade instead of returning to the previous screen, then
     * finishes this one.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_fragment);
        initFragment();

        EventTracker.getInstance().trackEvent(this, "count_into_chb");
    }

    public final void initFragment() {
        // Reuses the fragment field once set, so repeated calls hand the same instance to
        // replaceFragment.
        if (fragment == null) {
            fragment = new AtmWithDrawFragment();
        }
        replaceFragment(fragment, R.id.content);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
