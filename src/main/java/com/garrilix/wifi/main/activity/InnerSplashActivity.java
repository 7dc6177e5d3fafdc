package com.garrilix.wifi.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.luckly.activity.CircleLotteryActivity;
import com.garrilix.wifi.luckly.activity.LuckyFlopActivity;
import com.garrilix.wifi.luckly.activity.LuckyRedActivity;

/**
 * The splash shown inside the program before a page it guards, then that page: 0 the flip cards, 2 the lucky wheel,
 * 3 the red envelope, 4 charging gold, 10 the withdrawal (its result goes to the splash's caller); for a home tab
 * (13) or a position it doesn't know, back to the screen that opened it.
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
                    Class<?> page = pageOf(getIntent().getIntExtra(POSITION_KEY, -1));
                    if (page != null) {
                        startActivity(new Intent(InnerSplashActivity.this, page)
                                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
                    }
                    finish();
                }
            }
        }, SPLASH_MILLIS);
    }

    private static Class<?> pageOf(int position) {
        switch (position) {
            case 0:
                return LuckyFlopActivity.class;
            case 2:
                return CircleLotteryActivity.class;
            case 3:
                return LuckyRedActivity.class;
            case 4:
                return BatteryChangeActivity.class;
            case 10:
                return AtmWithDrawActivity.class;
            default:
                return null;
        }
    }
}
