package com.garrilix.wifi.main.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.orhanobut.hawk.Hawk;

/**
 * First-run guide: shown while KEY_SHOW_GUIDE is unset; its button marks the guide seen and starts the program
 * again from the welcome screen, which then loads the config.
 */
public class GuideActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.startBtn).setOnClickListener(v -> {
            Hawk.put("KEY_SHOW_GUIDE", false);
            startActivity(new Intent(this, WelcomeActivity.class));
            finish();
            overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        });
    }
}
