package com.garrilix.wifi.main.activity;

import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;

/**
 * The splash shown inside the program before a page it guards (a home tab once a day, key 13), then back to the
 * screen that opened it.
 */
public class InnerSplashActivity extends BaseFragmentActivity {

    /** Which page the splash leads to. */
    public static final String POSITION_KEY = "position";

    private static final long SPLASH_MILLIS = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ThreadUtils.postMainDelayed(new DelayedTask() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    finish();
                }
            }
        }, SPLASH_MILLIS);
    }
}
