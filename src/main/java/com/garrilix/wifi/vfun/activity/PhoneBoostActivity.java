/*
 * Runs one of three cleanup functions (phone boost, CPU cooler or power saving), chosen by the
 * intent extra. It lists the running apps found by a background scanner and hands the list to a
 * kill task. onCreate reads the function, bindViews sets texts and starts that function's scan
 * view, and setupAppList attaches the adapter to the shared taskList and starts the scan. When the
 * scan completes, the results fill taskList, all are checked, and the animation stops. The boost
 * button runs ProcessKillTask with a closing animation whose callback opens ResultActivity and
 * finishes. isBusy blocks back and the menu while a scan or boost runs.
 */
package com.garrilix.wifi.vfun.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.EventTipsFinish;
import com.garrilix.wifi.bean.TaskInfo;
import com.garrilix.wifi.utils.ToastUtils;
import com.garrilix.wifi.vfun.adapter.AppSelectAdapter;
import com.garrilix.wifi.vfun.data.ProcessKillTask;
import com.garrilix.wifi.vfun.data.RunningAppScanner;
import com.garrilix.wifi.vfun.utils.Config;
import com.garrilix.wifi.vfun.utils.PermissionUtils;
import com.garrilix.wifi.vfun.view.CpuScanView;
import com.garrilix.wifi.vfun.view.PowerScanView;
import com.garrilix.wifi.vfun.view.RocketScanView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

public class PhoneBoostActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * The extra key here must match the one onCreate reads, or function ends up null.
     */
    public static void launch(Context context, Config.FUNCTION function){
        Intent intent = new Intent(context, PhoneBoostActivity.class);
        intent.putExtra("data open boost screen", function);
        context.startActivity(intent);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .fullScreen(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .navigationBarColor("#ffffff")
                .statusBarColor("#ffffff")
                .init();
    }

    /**
     * Read from the intent in onCreate before bindViews, which switches on it to pick texts and
     * the scan view.
     */
    public Config.FUNCTION function;
    /**
     * Actions deferred until a permission or settings access is granted; run from onActivityResult
     * and onRequestPermissionsResult.
     */
    public List<Callable<Void>> pendingTasks = new ArrayList<>();

    /**
     * Toast text shown when back is pressed while busy; set per function in bindViews.
     */
    public String scanTip;

    public ImageView backButton;
    public RelativeLayout boostLayout;
    public RecyclerView appRecyclerView;
    public RocketScanView rocketScanView;
    public CpuScanView cpuScanView;
    public PowerScanView powerScanView;
    public CheckBox selectAllBox;
    public TextView appCountText;
    public TextView selectAllText;
    public TextView headerText;
    public TextView boostButton;
    public TextView toolbarText;
    public ImageView menuButton;

    /**
     * True from the start of scanRunningApps until onScanComplete, and from startBoost until
     * showResultAndFinish.
     */
    public boolean isBusy = false;
    /**
     * The same instance is handed to the adapter, so it is only changed in place (clear/addAll)
     * and followed by notifyDataSetChanged.
     */
    public List<TaskInfo> taskList = new ArrayList<>();

    public AppSelectAdapter appAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        function = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        // bindViews must run before setupAppList, because setupAppList uses appRecyclerView and
        // the adapter's data drives the scan views that bindViews started.
        bindViews();
        setupAppList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is paired with the access it asked for: 112 notification access, 114
        // usage stats, 115 write settings, 113 overlay. The queue is rerun only if that access is
        // now held. Below Android M, 115 and 113 do nothing.
        switch (requestCode) {
            case 112:
                if (PermissionUtils.hasNotificationAccess(this)) {
                    runPendingTasks();
                }
                break;
            case 114:
                if (PermissionUtils.hasUsageStatsAccess(this)) {
                    runPendingTasks();
                }
                break;
            case 115:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        runPendingTasks();
                    }
                }
                break;
            case 113:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        runPendingTasks();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While busy, back is swallowed; the toast appears only if scanTip is non-empty.
        if (!isBusy) {
            super.onBackPressed();
        } else {
            if (!TextUtils.isEmpty(scanTip)) {
                ToastUtils.showToast(scanTip);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_select_all:
                // Copies the checkbox state to every task, then refreshes the whole list.
                applySelectAll(this, selectAllBox.isChecked());
                appAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_boost:
                // When nothing is checked, hasSelectedTask has already shown a toast, so the click
                // ends here.
                if (!hasSelectedTask()) return;
                if (function == Config.FUNCTION.POWER_SAVING) {
                    startBoost();
                    break;
                }
                startBoost();
                break;
            case R.id.id_menu_toolbar:
                // The menu is not shown during a scan or boost.
                if (isBusy) return;
                PopupMenu popup = new PopupMenu(this, menuButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.phone_boost_menu, popup.getMenu());
                // Every item leads to the ignore list, since onMenuItemSelected does not look at
                // the item.
                popup.setOnMenuItemClickListener(item -> onMenuItemSelected(item));
                popup.show();
                break;
            case R.id.im_back_toolbar:
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Run the queued actions only once the permission has been granted
        if ((requestCode == 111 || requestCode == 118)
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Each action is wrapped on its own, so one that throws is logged and the rest still
            // run; the queue is then emptied.
            for (int i = 0; i < pendingTasks.size(); i++) {
                try {
                    pendingTasks.get(i).call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            pendingTasks.clear();
        }
    }

    public final void setupAppList() {
        // The adapter shows taskList itself, which is empty until the scan completes.
        appAdapter = new AppSelectAdapter(PhoneBoostActivity.this, AppSelectAdapter.TYPE_SELECT.CHECK_BOX, taskList);
        appRecyclerView.setAdapter(appAdapter);
        scanRunningApps();
    }

    public void scanRunningApps() {
        // Set before the scanner starts, so back and the menu are blocked from the first frame of
        // the scan.
        isBusy = true;
        RunningAppScanner scanner = new RunningAppScanner(new RunningAppScanner.ScanCallback() {
            @Override
            public void onScanProgress(String label){
                // Each progress label is appended after the bold "scanning" prefix in the rocket
                // view.
                rocketScanView.setContent("<b>" + getString(R.string.scaning) + "</b>" + label);
            }

            @Override
            public void onScanComplete(List<TaskInfo> results){
                // Cleared even when results is null; in that case the list and scan animation are
                // left as they are.
                isBusy = false;
                if (results != null){
                    // Case-insensitive title order, e.g. "camera", "Beta", "alpha" becomes alpha,
                    // Beta, camera.
                    Collections.sort(results, (first, second) ->
                            first.getTitle().compareToIgnoreCase(second.getTitle()));
                    taskList.clear();
                    taskList.addAll(results);
                    // Every result starts checked, and the select-all box is set to match.
                    applySelectAll(PhoneBoostActivity.this, true);
                    selectAllBox.setChecked(true);
                    appAdapter.notifyDataSetChanged();
                    appCountText.setText(String.valueOf(results.size()));
                    boostLayout.setBackgroundResource(R.drawable.bg_boost_result_gradient);
                    stopScanAnimation();
                }
            }
        });
        // Runs on the thread pool rather than AsyncTask's default serial executor, so it does not
        // queue behind other tasks.
        scanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reveals the menu once results are in, then ends the current function's scan view; the CPU
     * view fades out instead of stopping.
     */
    public final void stopScanAnimation(){
        menuButton.setVisibility(View.VISIBLE);
        switch (function) {
            case PHONE_BOOST:
                rocketScanView.stopScan();
                break;
            case CPU_COOLER:
                cpuScanView.fadeOut();
                break;
            case POWER_SAVING:
                powerScanView.stopScan();
                break;
        }
    }

    private List getTaskList(){
        return taskList;
    }

    private static void applySelectAll(PhoneBoostActivity activity, boolean isChecked){
        activity.setAllTasksChecked(isChecked);
    }

    /**
     * Changes only the flags; callers must refresh the adapter themselves.
     */
    public final void setAllTasksChecked(boolean isChecked){
        for (TaskInfo task : taskList){
            task.setChceked(isChecked);
        }
    }

    public void runPendingTasks(){
        // Runs the queued actions in order, logging any that throw. The queue is not cleared here,
        // so a later call runs them again.
        for (int i = 0; i < pendingTasks.size(); i++){
            try {
                pendingTasks.get(i).call();
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public final void startScanAnimation(){
        // Fades in the function's view and registers a completion callback. Each callback ends in
        // showResultAndFinish, so the result screen opens when the animation ends.
        switch (function){
            case PHONE_BOOST:
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(rocketScanView);
                rocketScanView.finishScan(() -> {
                    onRocketScanFinished();
                });
                break;
            case CPU_COOLER:
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(cpuScanView);
                cpuScanView.finishScan(() -> {
                    onCpuScanFinished();
                });
                break;
            case POWER_SAVING:
                YoYo.with(Techniques.FadeIn).duration(1000).playOn(powerScanView);
                // Only checked tasks are passed to the power view's scan.
                List<TaskInfo> appTasks = new ArrayList<>();
                for (TaskInfo task : taskList){
                    if (task.isChceked()){
                        appTasks.add(task);
                    }
                }
                powerScanView.scanTasks(appTasks, 300, () -> {
                    onPowerScanFinished();
                });
                break;
        }
    }

    private void onRocketScanFinished(){
        showResultAndFinish();
    }

    private void onCpuScanFinished(){
        showResultAndFinish();
    }

    private void onPowerScanFinished(){
        showResultAndFinish();
    }

    public final void showResultAndFinish(){
        // Clears isBusy, opens the result screen, then finishes so back from the result does not
        // return here.
        isBusy = false;
        openResultScreen(function);
        finish();
    }

    public final void bindViews(){
        rocketScanView = findViewById(R.id.rocketScanView);
        cpuScanView = findViewById(R.id.cpuScanView);
        powerScanView = findViewById(R.id.powerScanView);
        toolbarText = findViewById(R.id.tv_toolbar);
        backButton = findViewById(R.id.im_back_toolbar);
        appCountText = findViewById(R.id.tv_num_appskill);
        boostLayout = findViewById(R.id.ll_phone_booster);
        appRecyclerView = findViewById(R.id.rcv_app);
        selectAllBox = findViewById(R.id.cb_select_all);
        headerText = findViewById(R.id.tv_content_header);
        selectAllText = findViewById(R.id.tv_select_all);
        boostButton = findViewById(R.id.tv_boost);
        menuButton = findViewById(R.id.id_menu_toolbar);

        boostButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        backButton.setVisibility(View.VISIBLE);
        // The toolbar title is set only when a function was passed.
        if (function != null){
            toolbarText.setText(getString(function.title));
        }

        // Each branch sets its own back-press message, header, list label and button text, and
        // shows its own scan view. CPU cooler calls showContent instead of startScan.
        switch (function){
            case PHONE_BOOST:
                scanTip = "正在扫描,请稍等";
                headerText.setText(R.string.memory_kill_found);
                selectAllText.setText(R.string.running_app);
                boostButton.setText(R.string.boost);
                rocketScanView.setVisibility(View.VISIBLE);
                rocketScanView.startScan();
                break;
            case POWER_SAVING:
                scanTip = "正在分析电量使用情况,请稍等";
                headerText.setText(R.string.secretly_consuming_battery);
                selectAllText.setText(R.string.battery_draining_app);
                boostButton.setText(R.string.extend_battery_life);
                powerScanView.setVisibility(View.VISIBLE);
                powerScanView.startScan();
                break;
            case CPU_COOLER:
                scanTip = "正在扫描,请稍等";
                headerText.setText(R.string.further_optimize_cpu);
                selectAllText.setText(R.string.cpu_heating_app);
                boostButton.setText(R.string.cool_down);
                cpuScanView.setVisibility(View.VISIBLE);
                cpuScanView.showContent();
                break;
        }
    }

    public void openIgnoreList(){
        AppSelectActivity.launch(this, AppSelectActivity.TYPE_SCREEN.IGNORE);
    }

    public final void startBoost() {
        // The whole list, checked and unchecked, goes to ProcessKillTask. The animation starts
        // right after the task is launched, and the result screen follows the animation rather
        // than the task.
        isBusy = true;
        List<TaskInfo> taskList = getTaskList();
        ProcessKillTask task = new ProcessKillTask(this, taskList);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        startScanAnimation();

    }


    /**
     * Passes the function's numeric id, not the enum; ResultActivity maps it back with
     * Config.fromId. EventTipsFinish is posted after the result screen is started.
     */
    public void openResultScreen(Config.FUNCTION function){
        Intent intent = new Intent(this, ResultActivity.class);
        if (function != null){
            intent.putExtra("data open result screen", function.id);
        }
        startActivity(intent);
        EventBus.getDefault().post(new EventTipsFinish());
    }

    /**
     * Returns true at the first checked task. Otherwise, including an empty list, it shows a long
     * toast and returns false.
     */
    public final boolean hasSelectedTask(){
        List<TaskInfo> taskList = getTaskList();
        for (TaskInfo task : taskList){
            if (task.isChceked()){
                return true;
            }
        }
        Toast.makeText(this, getString(R.string.empty_item_select), Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * The chosen item is not inspected; the popup counts as handled.
     */
    private boolean onMenuItemSelected(MenuItem item){
        openIgnoreList();
        return true;
    }
}
