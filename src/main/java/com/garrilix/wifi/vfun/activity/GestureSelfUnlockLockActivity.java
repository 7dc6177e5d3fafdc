/*
 * Checks a drawn pattern against the one held by PatternStore. The pattern view reports strokes to
 * a PatternController, whose callback hands each finished pattern to onPatternEntered. A match
 * opens the lock settings when from equals FROM_LOCK_MAIN; otherwise it records the package under
 * unlocked_package. Either way this screen then closes. A miss marks the pattern wrong and clears
 * it after a delay.
 */
package com.garrilix.wifi.vfun.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.vfun.utils.PatternStore;
import com.garrilix.wifi.vfun.utils.PrefsUtil;
import com.garrilix.wifi.vfun.view.LockPatternView;
import com.garrilix.wifi.vfun.view.PatternController;

import java.util.List;

/**
 * Asks for the saved pattern before the locked app ("lock_package_name") may be used. From the app lock's own
 * entry ("lock_from_lock_main_activity") the right pattern opens the lock's settings; over a locked app it lets
 * that app through. Back over a locked app goes to the home screen.
 */
public class GestureSelfUnlockLockActivity extends BaseFragmentActivity {

    public static final String FROM_LOCK_MAIN = "lock_from_lock_main_activity";

    private LockPatternView patternView;
    private TextView tipText;
    private PatternStore patternStore;
    private String packageName;
    private String from;
    /**
     * The runnable is kept in one field so the same instance can be removed before it is posted
     * again.
     */
    private final Runnable clearPatternRunnable = () -> patternView.clearPattern();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_gesture_unlock);
        packageName = getIntent().getStringExtra("lock_package_name");
        from = getIntent().getStringExtra("lock_from");
        patternStore = new PatternStore(this);

        patternView = findViewById(R.id.lock_pattern_view);
        tipText = findViewById(R.id.lock_tip);
        TextView appName = findViewById(R.id.tv_app_name);
        appName.setText(FROM_LOCK_MAIN.equals(from) ? getString(R.string.lock_setting_title) : appLabel(packageName));
        tipText.setText(R.string.lock_unlock_header);

        PatternController controller = new PatternController(patternView);
        controller.setCallback(new PatternController.PatternCallback() {
            @Override
            public void onPatternDetected(@NonNull List<LockPatternView.PatternCell> pattern) {
                onPatternEntered(pattern);
            }
        });
        patternView.setOnPatternListener(controller);
        patternView.setTactileFeedbackEnabled(true);
    }

    private String appLabel(String packageName) {
        PackageManager pm = getPackageManager();
        try {
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            // When the lookup fails, the title falls back to the package name itself, or to empty
            // text when no package was passed.
            return packageName == null ? "" : packageName;
        }
    }

    private void onPatternEntered(List<LockPatternView.PatternCell> pattern) {
        if (patternStore.checkPattern(pattern)) {
            if (FROM_LOCK_MAIN.equals(from)) {
                SecuritySettingActivity.start(this, SecuritySettingActivity.TYPE_OPEN.UNLOCK);
            } else {
                // Each success overwrites this single key, so only the last unlocked package is
                // kept.
                PrefsUtil.getInstance().putString("unlocked_package", packageName);
            }
            finish();
        } else {
            tipText.setText(R.string.lock_unlock_wrong);
            patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // Removing the runnable before posting keeps only one clear pending. After two quick
            // wrong tries, the view clears 500 ms after the second try, not the first.
            patternView.removeCallbacks(clearPatternRunnable);
            patternView.postDelayed(clearPatternRunnable, 500);
        }
    }

    @Override
    public void onBackPressed() {
        // Over a locked app, back first starts the home screen in a new task, so the locked app is
        // not left showing beneath; from the lock's own entry, back only closes this screen.
        if (!FROM_LOCK_MAIN.equals(from)) {
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        super.onBackPressed();
    }
}
