package com.garrilix.wifi.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garrilix.base.BaseActivity;
import com.garrilix.wifi.R;

/**
 * Shown over the system's usage-access settings: tells the user to find this app in the list and switch its
 * access on. Any tap closes it, leaving the settings screen.
 */
public class SettingGuideActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_guide);
        ((TextView) findViewById(R.id.guideTv)).setText(getString(R.string.setting_guide_text, getApplicationInfo().loadLabel(getPackageManager())));
        findViewById(R.id.guideLay).setOnClickListener(v -> finish());
        findViewById(R.id.okBtn).setOnClickListener(v -> finish());
    }
}
