package com.garrilix.wifi.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.thread.DelayedTask;
import com.garrilix.thread.ThreadUtils;
import com.garrilix.wifi.R;
import com.garrilix.wifi.tool.activity.MainActivity;
import com.orhanobut.hawk.Hawk;

/**
 * The splash after the welcome screen: after a moment it opens the reward-mode home screen, or the tool-mode main
 * screen when the server's config chose tool mode (KEY_TO_MAIN_ACTIVITY 1). The welcome screen's extras go on.
 */
public class HomeSplashActivity extends BaseFragmentActivity {

    private static final long SPLASH_MILLIS = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ThreadUtils.postMainDelayed(new DelayedTask() {
            @Override
            public void run() {
                openNext();
            }
        }, SPLASH_MILLIS);
    }

    private void openNext() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int toolSwitch = Hawk.get("KEY_TO_MAIN_ACTIVITY", 1);
        Intent intent = new Intent(this, toolSwitch == 1 ? MainActivity.class : HomeActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }
}
