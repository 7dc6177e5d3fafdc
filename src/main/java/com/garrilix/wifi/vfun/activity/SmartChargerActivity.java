/*
 * Runs the smart charging screen: a master switch gates four child switches (wifi, brightness,
 * bluetooth, sync), and a separate charging-finished reminder switch stands beside them, each
 * switch mirrored into AlarmPrefs under its own key. onCreate binds views, restores the reminder,
 * then installs listeners and restores the switches in an order that keeps the saved child values.
 * The toolbar action walks a permission chain through pendingCallbacks: each runWith step replaces
 * the list, shows a PermissionDialog when its permission is missing, and onActivityResult re-runs
 * the list once the settings screen returns with the permission held. When every permission is
 * present, the screen restarts itself as a fresh instance.
 */
package com.garrilix.wifi.vfun.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.main.activity.SettingGuideActivity;
import com.garrilix.wifi.vfun.dialog.PermissionDialog;
import com.garrilix.wifi.vfun.utils.Config;
import com.garrilix.wifi.vfun.utils.AlarmPrefs;
import com.garrilix.wifi.vfun.utils.PermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class SmartChargerActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Request codes matched in onActivityResult to decide which permission to re-check after a
     * settings screen returns.
     */
    private static final int REQUEST_CODE_USAGE_ACCESS_SETTINGS = 112;
    private static final int REQUEST_CODE_SYSTEM_AUTO_PERMISSION = 113;
    private static final int REQUEST_CODE_SYSTEM_PERMISSION = 114;
    private static final int REQUEST_CODE_WRITE_SETTINGS_PERMISSION = 115;

    public TextView wifiStatusText;
    public SwitchCompat bluetoothSwitch;
    public ImageView backImage;


    public SwitchCompat chargingFinishSwitch;
    public SwitchCompat brightnessSwitch;

    public TextView bluetoothStatusText;
    public TextView brightnessStatusText;
    public SwitchCompat syncSwitch;
    public TextView syncStatusText;

    public View contentLayout;
    public View splashLayout;
    public View settingLayout;
    public SwitchCompat onOffSwitch;
    public SwitchCompat wifiSwitch;


    /**
     * Steps to run once a requested permission is granted; each runWith method clears the list and
     * adds a single entry, so one step is pending while a dialog is shown.
     */
    public List<Callable<Void>> pendingCallbacks = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_charger);
        initViews();
        initChargingFinishSwitch();
        setListeners();
    }

    public final void setListeners() {
        // The reminder switch has no master dependency and writes its state straight to
        // AlarmPrefs.
        chargingFinishSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> AlarmPrefs.setChargingFinishRemindEnabled(isChecked));
        wifiSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> updateWifiSwitch(compoundButton, isChecked));
        brightnessSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> updateBrightnessSwitch(compoundButton, isChecked));
        bluetoothSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> updateBluetoothSwitch(compoundButton, isChecked));
        syncSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> updateSyncSwitch(compoundButton, isChecked));
        // The saved child switches are read first: restoring the master switch goes through
        // onSmartChargeToggled and its cascade, which sets the enabled and dimmed state and then
        // overwrites the children, so they are set back to what the user saved.
        boolean wifi = AlarmPrefs.getBoolean("recharger wifi");
        boolean brightness = AlarmPrefs.getBoolean("recharger brightness");
        boolean bluetooth = AlarmPrefs.getBoolean("recharger bluetooth");
        boolean sync = AlarmPrefs.getBoolean("recharger syncchonized");
        onOffSwitch.setOnCheckedChangeListener((compoundButton, isChecked) -> onSmartChargeToggled(compoundButton, isChecked));
        // CompoundButton fires its listener only when the checked state actually changes, so
        // restoring false onto an already unchecked switch would skip the cascade; the direct call
        // that follows makes sure the enabled and dimmed state is always applied, even though a
        // change to true runs it twice.
        onOffSwitch.setChecked(AlarmPrefs.isSmartChargeEnabled());
        onSmartChargeToggled(onOffSwitch, onOffSwitch.isChecked());
        wifiSwitch.setChecked(wifi);
        brightnessSwitch.setChecked(brightness);
        bluetoothSwitch.setChecked(bluetooth);
        syncSwitch.setChecked(sync);

    }

    /**
     * The bluetooth and wifi handlers set both the label text and its colour, while the sync and
     * brightness handlers only recolour their label; every handler persists its value under its
     * own AlarmPrefs key.
     */
    private void updateBluetoothSwitch(CompoundButton compoundButton, boolean isChecked) {
        bluetoothStatusText.setText(getString(isChecked ? R.string.on : R.string.off));
        setStatusTextColor(bluetoothStatusText, isChecked);
        AlarmPrefs.putBoolean("recharger bluetooth", isChecked);
    }

    private void updateSyncSwitch(CompoundButton compoundButton, boolean isChecked) {
        setStatusTextColor(syncStatusText, isChecked);
        AlarmPrefs.putBoolean("recharger syncchonized", isChecked);
    }

    private void updateBrightnessSwitch(CompoundButton compoundButton, boolean isChecked) {
        setStatusTextColor(brightnessStatusText, isChecked);
        AlarmPrefs.putBoolean("recharger brightness", isChecked);
    }

    private void updateWifiSwitch(CompoundButton compoundButton, boolean isChecked) {
        wifiStatusText.setText(getString(isChecked ? R.string.on : R.string.off));
        setStatusTextColor(wifiStatusText, isChecked);
        AlarmPrefs.putBoolean("recharger wifi", isChecked);
    }


    /**
     * Persists the master flag and cascades: turning it on checks wifi and brightness but leaves
     * bluetooth and sync as they were, while turning it off unchecks all four, and each child's
     * own listener then saves its new value. The children are enabled only while the master is on,
     * and the settings block is disabled and drawn at 0.6 alpha when it is off.
     */
    private void onSmartChargeToggled(CompoundButton compoundButton, boolean isChecked) {
        AlarmPrefs.setSmartChargeEnabled(isChecked);
        wifiSwitch.setChecked(isChecked);
        brightnessSwitch.setChecked(isChecked);
        wifiSwitch.setEnabled(isChecked);
        brightnessSwitch.setEnabled(isChecked);
        syncSwitch.setEnabled(isChecked);
        bluetoothSwitch.setEnabled(isChecked);
        if (isChecked) {
            settingLayout.setEnabled(true);
            settingLayout.setAlpha(1);
        } else {
            syncSwitch.setChecked(false);
            bluetoothSwitch.setChecked(false);
            settingLayout.setEnabled(false);
            settingLayout.setAlpha(0.6f);
        }

    }

    public final void initChargingFinishSwitch() {
        boolean chargingFinishDepress = AlarmPrefs.isChargingFinishRemindEnabled();
        chargingFinishSwitch.setChecked(chargingFinishDepress);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fullScreen(false);
        immersionBar.keyboardEnable(false);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        immersionBar.init();
    }

    /**
     * Binds every view and makes this activity the click handler for the toolbar, the back arrow
     * and the turn-on text. Until the smart-charge function has been marked shown, the splash is
     * made visible; afterwards the content is, and only one of the two is set visible here.
     */
    public final void initViews() {
        splashLayout = findViewById(R.id.ll_splash_charger);
        contentLayout = findViewById(R.id.ll_content);

        backImage = findViewById(R.id.im_back_toolbar);
        onOffSwitch = ((SwitchCompat) findViewById(R.id.sw_onoff));
        wifiSwitch = ((SwitchCompat) findViewById(R.id.sw_wifi));
        brightnessSwitch = ((SwitchCompat) findViewById(R.id.sw_brightness));
        bluetoothSwitch = ((SwitchCompat) findViewById(R.id.sw_bluetooth));
        syncSwitch = ((SwitchCompat) findViewById(R.id. sw_synchronized));
        chargingFinishSwitch = ((SwitchCompat) findViewById(R.id.sw_charging_finish));


        wifiStatusText = findViewById(R.id.tv_status_wifi);
        brightnessStatusText = findViewById(R.id.tv_status_brightness);
        bluetoothStatusText = findViewById(R.id.tv_status_bluetooth);
        syncStatusText = findViewById(R.id.tv_status_sync);

        settingLayout = findViewById(R.id.ll_setting_charger);


        View turnOnText = findViewById(R.id.tv_turn_on);
        View toolbar = findViewById(R.id.id_menu_toolbar);

        TextView toolbarTex = findViewById(R.id.tv_toolbar);

        toolbar.setOnClickListener(this);
        backImage.setOnClickListener(this);
        turnOnText.setOnClickListener(this);

        toolbarTex.setText("智能省电");
        backImage.setVisibility(View.VISIBLE);

        boolean chargeFunShow = AlarmPrefs.isFirstShow(Config.FUNCTION.SMART_CHARGE);
        if (chargeFunShow) {
            splashLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not consulted; each branch re-reads the permission itself, so backing out
        // of settings without granting leaves the pending step unrun. The overlay and
        // write-settings checks need API 23, so on older devices those two branches never run the
        // callables.
        switch (requestCode) {
            case REQUEST_CODE_USAGE_ACCESS_SETTINGS:
                if (PermissionUtils.hasUsageAccess(this)) {
                    runPendingCallables();
                }
                break;
            case REQUEST_CODE_SYSTEM_AUTO_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    runPendingCallables();
                }
                break;
            case REQUEST_CODE_SYSTEM_PERMISSION:
                if (PermissionUtils.hasSystemPermission(this)) {
                    runPendingCallables();
                }
                break;
            case REQUEST_CODE_WRITE_SETTINGS_PERMISSION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
                    runPendingCallables();
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_menu_toolbar:
                enableSmartCharge(Config.FUNCTION.SMART_CHARGE);
                break;
            case R.id.im_back_toolbar:
                finish();
                break;
            // Dismisses the splash by fading it out over 1000 ms while showing the content, marks
            // it shown so initViews skips it next time, and checks the master and reminder
            // switches, whose listeners persist both values and cascade wifi and brightness to on.
            case R.id.tv_turn_on:
                YoYo.with(Techniques.FadeOutUp)
                        .duration(1000)
                        .playOn(splashLayout);
                contentLayout.setVisibility(View.VISIBLE);
                AlarmPrefs.markShown(Config.FUNCTION.SMART_CHARGE);
                onOffSwitch.setChecked(true);
                chargingFinishSwitch.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * With every permission already held, the screen restarts as a new instance; otherwise the
     * two-step chain starts, usage access first and write-settings second, and ends in the same
     * restart. An exception from a step that runs immediately is printed, not rethrown.
     */
    public final void enableSmartCharge(Config.FUNCTION function){
        if (!PermissionUtils.hasAllPermissions(this)) {
            try {
                runWithUsageAccess(() -> restartAfterPermission());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            startActivity(new Intent(this, SmartChargerActivity.class));
            finish();
        }
    }

    private Void restartAfterPermission() throws Exception {
        //用户已授权，并重新开始界面
        runWithWriteSettings(this::restartActivity);
        return null;
    }

    /**
     * Final step of the chain: launches a new instance of this screen and finishes the current
     * one.
     */
    private Void restartActivity() throws Exception {
        startActivity(new Intent(this, SmartChargerActivity.class));
        finish();
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Grants are acted on only for request codes 111 and 118, and only when the first result
        // is PERMISSION_GRANTED; then every pending step runs, a throwing step is printed and
        // skipped, and the list is emptied.
        switch (requestCode) {
            case 111:
            case 118:
                if (grantResults.length <= 0
                        || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                } else {
                    for (Callable<Void> pendingCallable : pendingCallbacks) {
                        try {
                            pendingCallable.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    pendingCallbacks.clear();
                }
                break;
        }
    }

    /**
     * Makes the callable the only pending step, then either asks for usage access through a dialog
     * or, below API 21 or with access already granted, runs it at once on the calling thread.
     */
    public void runWithUsageAccess(final Callable<Void> callable) throws Exception {
        pendingCallbacks.clear();
        pendingCallbacks.add(callable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PermissionUtils.hasUsageAccess(this)) {
            PermissionDialog.newInstance(Settings.ACTION_USAGE_ACCESS_SETTINGS, this::openUsageAccessAndGuide).show(getSupportFragmentManager(), PermissionDialog.class.getName());
        } else {
            callable.call();
        }
    }
    /**
     * Same pattern for the write-settings permission, which is only checked from API 23 on, so
     * older devices run the callable immediately.
     */
    public void runWithWriteSettings(final Callable<Void> callable) throws Exception {
        pendingCallbacks.clear();
        pendingCallbacks.add(callable);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            PermissionDialog.newInstance(Settings.ACTION_MANAGE_WRITE_SETTINGS, this::requestWriteSettings).show(getSupportFragmentManager(), PermissionDialog.class.getName());
        } else {
            callable.call();
        }
    }
    /**
     * Opens the usage access settings for a result, then starts SettingGuideActivity right after
     * it.
     */
    private void openUsageAccessAndGuide() {
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), REQUEST_CODE_USAGE_ACCESS_SETTINGS);
        startActivity(new Intent(this, SettingGuideActivity.class));
    }

    private void requestWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package URI names this app, so the write-settings screen opens for this app instead
        // of a list of apps.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, REQUEST_CODE_WRITE_SETTINGS_PERMISSION);
    }

    /**
     * Runs the pending steps in order, printing and skipping any that throw; unlike
     * onRequestPermissionsResult, it does not clear the list afterwards.
     */
    public void runPendingCallables() {
        for (Callable<Void> pendingCallable : pendingCallbacks) {
            try {
                pendingCallable.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Green for a checked row and grey for an unchecked one, applied to the row's status label.
     */
    public void setStatusTextColor(TextView textView, boolean isCheck) {
        textView.setTextColor(isCheck ? getResources().getColor(R.color.color_6ad390) : getResources().getColor(R.color.color_a8a8a8));
    }

}
