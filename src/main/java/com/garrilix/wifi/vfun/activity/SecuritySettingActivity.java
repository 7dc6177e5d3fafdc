/*
 * Edits the app lock settings held in PrefsUtil: app_lock_state for the switch, app_list for the
 * comma-separated packages offered, and locked_apps for the comma-separated subset that is locked.
 * onCreate applies the first-setup flags when the screen opens with FIRST_SETUP. It wires the
 * switch to setLockOn, which stores the state and starts or stops LockService. It then builds a
 * checkable list whose positions line up with the packages field, and every tap rewrites
 * locked_apps from all checked rows.
 */
package com.garrilix.wifi.vfun.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.service.LockService;
import com.garrilix.wifi.vfun.service.ServiceLauncher;
import com.garrilix.wifi.vfun.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app lock's settings: the lock on or off, the apps it locks (checked in the list of apps found) and a new
 * pattern. Opened after the first pattern is set (which turns the lock on) or after unlocking.
 */
public class SecuritySettingActivity extends BaseFragmentActivity {

    public enum TYPE_OPEN {
        FIRST_SETUP, UNLOCK
    }

    private static final String EXTRA_TYPE = "security setting type";
    private final List<String> packages = new ArrayList<>();

    public static void start(Context context, TYPE_OPEN type) {
        context.startActivity(new Intent(context, SecuritySettingActivity.class).putExtra(EXTRA_TYPE, type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_setting);
        PrefsUtil prefs = PrefsUtil.getInstance();
        // Enum constants are single instances, so == is enough here; an absent extra is null and
        // leaves the flags unchanged.
        if (getIntent().getSerializableExtra(EXTRA_TYPE) == TYPE_OPEN.FIRST_SETUP) {
            // A pattern now exists: the lock screen asks for it from here on, and the lock is on.
            prefs.putBoolean("is_lock", false);
            prefs.putBoolean("app_lock_state", true);
        }

        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.lock_setting_title);
        findViewById(R.id.im_back_toolbar).setOnClickListener(v -> finish());
        findViewById(R.id.id_menu_toolbar).setVisibility(View.GONE);

        SwitchCompat lockSwitch = findViewById(R.id.sw_app_lock);
        lockSwitch.setChecked(prefs.getBoolean("app_lock_state", false));
        lockSwitch.setOnCheckedChangeListener((button, isChecked) -> setLockOn(isChecked));
        // setChecked above runs before the listener is attached, so this direct call is what
        // starts or stops LockService to match the stored state each time the screen opens.
        setLockOn(lockSwitch.isChecked());

        findViewById(R.id.tv_change_pattern).setOnClickListener(v -> {
            startActivity(new Intent(this, CreatePwdLockActivity.class));
            // This screen closes when a pattern change starts, so it does not stay behind the
            // pattern screen.
            finish();
        });

        ListView appList = findViewById(R.id.lv_apps);
        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        for (String packageName : prefs.getString("app_list", "").split(",")) {
            // Empty pieces are skipped. This covers an unset app_list, since "".split(",") yields
            // one empty string, and also stray commas such as "a,,b".
            if (packageName.isEmpty()) {
                continue;
            }
            // The package is added before the label lookup, so packages and labels keep the same
            // index; an app that is gone shows its package name as its label.
            packages.add(packageName);
            try {
                ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
                labels.add(String.valueOf(pm.getApplicationLabel(info)));
            } catch (PackageManager.NameNotFoundException e) {
                labels.add(packageName);
            }
        }
        appList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        // An unset locked_apps gives a list holding only an empty string, which matches no
        // package, so no row starts checked.
        List<String> locked = Arrays.asList(prefs.getString("locked_apps", "").split(","));
        for (int i = 0; i < packages.size(); i++) {
            appList.setItemChecked(i, locked.contains(packages.get(i)));
        }
        appList.setOnItemClickListener((parent, view, position, id) -> {
            // The LinkedHashSet keeps list order and drops duplicates: with rows a, b and c, and a
            // and c checked, the stored value is "a,c".
            Set<String> checked = new LinkedHashSet<>();
            for (int i = 0; i < packages.size(); i++) {
                if (appList.isItemChecked(i)) {
                    checked.add(packages.get(i));
                }
            }
            prefs.putString("locked_apps", TextUtils.join(",", checked));
        });
    }

    private void setLockOn(boolean on) {
        PrefsUtil.getInstance().putBoolean("app_lock_state", on);
        if (on) {
            ServiceLauncher launcher = ServiceLauncher.getInstance();
            launcher.setContext(this);
            launcher.startService(LockService.class);
        } else {
            stopService(new Intent(this, LockService.class));
        }
    }
}
