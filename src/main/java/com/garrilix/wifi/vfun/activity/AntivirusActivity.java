/*
 * Runs a security scan in the background through ScanTask and shows its progress on the scan view.
 * When the scan ends, the returned dangerous and virus lists are copied into this activity's own
 * lists and summarized as counts. The buttons open detail fragments, drop the dangerous list, or
 * uninstall the flagged apps one at a time through the system uninstall prompt, moving on to the
 * next app from onActivityResult. updateSummary is where the counts, visibility and background are
 * refreshed after every list change, and it jumps to the result screen and finishes once both
 * lists are empty.
 */
package com.garrilix.wifi.vfun.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.base.BaseFragmentActivity;
import com.garrilix.wifi.R;
import com.garrilix.wifi.bean.TaskInfo;
import com.garrilix.wifi.vfun.data.ScanTask;
import com.garrilix.wifi.vfun.fragment.DangerousFragment;
import com.garrilix.wifi.vfun.fragment.VirusScanFragment;
import com.garrilix.wifi.vfun.utils.Config;
import com.garrilix.wifi.vfun.view.AntivirusScanView;

import java.util.ArrayList;
import java.util.List;

public class AntivirusActivity extends BaseFragmentActivity implements View.OnClickListener {
    public ImageView backButton, menuButton;

    public TextView toolbarTitle;

    public TextView virusCountText, dangerousCountText;

    public View virusLayout, dangerousLayout;

    public TextView totalIssuesText;

    public View backgroundView;

    public AntivirusScanView scanView;

    /**
     * Set to true only when onScanCompleted runs.
     */
    public boolean scanFinished;

    /**
     * Filled by clear-and-addAll rather than reassignment, so the list returned by getVirusTasks
     * stays the same instance after the scan.
     */
    public List<TaskInfo> virusTasks = new ArrayList<>();

    public List<TaskInfo> dangerousTasks = new ArrayList<>();

    /**
     * Index in virusTasks of the app whose uninstall prompt is open. It counts down from the last
     * element while uninstalls succeed.
     */
    public int currentIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_antivirus);
        initViews();
        startScan();
    }

    /**
     * Adds over R.id.layout_fragment and onto the back stack, so Back pops the fragment and
     * returns to the summary. A null fragment commits nothing. commitAllowingStateLoss keeps the
     * commit from throwing if the state was already saved.
     */
    public void addFragment(Fragment frg, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left,
                R.anim.push_out_right);
        if (frg != null) {
            transaction.addToBackStack(null);
            transaction.add(R.id.layout_fragment, frg, tag).commitAllowingStateLoss();
        }
    }

    /**
     * Example: 1 virus and 2 dangerous tasks show both rows, counts "1" and "2", a total of 3, and
     * the color_f66051 background. With no viruses the background is color_ffa800 whatever the
     * dangerous count is.
     */
    public void updateSummary() {
        virusLayout.setVisibility(virusTasks.isEmpty() ? View.GONE : View.VISIBLE);
        dangerousLayout.setVisibility(dangerousTasks.isEmpty() ? View.GONE : View.VISIBLE);

        int virusCount = virusTasks.size();
        int dangerousCount = dangerousTasks.size();
        int total = virusCount + dangerousCount;

        virusCountText.setText(String.valueOf(virusCount));
        dangerousCountText.setText(String.valueOf(dangerousCount));

        if (virusTasks.isEmpty()) {
            backgroundView.setBackgroundColor(getResources().getColor(R.color.color_ffa800));
        } else {
            backgroundView.setBackgroundColor(getResources().getColor(R.color.color_f66051));
        }

        String issuesText = getString(R.string.issues_found, String.valueOf(total));
        totalIssuesText.setText(issuesText);

        // Nothing left to handle: go straight to the result screen
        if (total == 0) {
            Config.FUNCTION type = Config.FUNCTION.ANTIVIRUS;
            openResultScreen(type);
            // Finishing after starting the result screen keeps Back from returning to an empty
            // summary.
            finish();
        }
    }

    /**
     * Must run before startScan, because the scan and its callbacks use scanView, toolbarTitle and
     * menuButton.
     */
    public final void initViews() {
        backButton = findViewById(R.id.im_back_toolbar);
        toolbarTitle = findViewById(R.id.tv_toolbar);

        scanView = findViewById(R.id.antivirusScanView);
        virusCountText = findViewById(R.id.tv_number_virus);
        dangerousCountText = findViewById(R.id.tv_number_dangerous);
        backgroundView = findViewById(R.id.ll_background);
        totalIssuesText = findViewById(R.id.tv_total_issues);

        virusLayout = findViewById(R.id.ll_virus);
        dangerousLayout = findViewById(R.id.ll_dangerous);

        menuButton = findViewById(R.id.id_menu_toolbar);

        View checkVirusButton = findViewById(R.id.tv_check_virus);
        View checkDangerousButton = findViewById(R.id.tv_check_dangerous);
        View skipDangerousButton = findViewById(R.id.tv_skip_dangerous);
        View fixAllButton = findViewById(R.id.tv_resolve_all);

        menuButton.setOnClickListener(this);
        checkVirusButton.setOnClickListener(this);
        checkDangerousButton.setOnClickListener(this);
        skipDangerousButton.setOnClickListener(this);
        fixAllButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        backButton.setVisibility(View.VISIBLE);
        toolbarTitle.setText(getString(R.string.security));
    }

    public void openResultScreen(Config.FUNCTION func) {
        Intent i = new Intent(AntivirusActivity.this, ResultActivity.class);
        if (func != null) {
            // With a null func the result screen starts without this extra.
            i.putExtra("data open result screen", func.id);
        }
        startActivity(i);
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

    public void openAppSelect() {
        AppSelectActivity.launch(this, AppSelectActivity.TYPE_SCREEN.WHILE_LIST_VIRUS);
    }

    public List<TaskInfo> getVirusTasks() {
        return virusTasks;
    }

    /**
     * Every item in the overflow menu leads to the same app selection screen.
     */
    private boolean onOverflowItemClick(MenuItem item) {
        openAppSelect();
        return true;
    }

    public List<TaskInfo> getDangerousTasks() {
        return dangerousTasks;
    }

    /**
     * Each call starts a new ScanTask, and its completion overwrites both lists.
     */
    public final void startScan() {
        scanView.setVisibility(View.VISIBLE);
        scanView.startAnimation();

        ScanTask task = new ScanTask(this, 200L, new ScanTask.ScanCallback() {
            @Override
            public void onProgressUpdated(String content, String dangerous, String virus, String percentage) {
                scanView.setContent(content);
                // The percentage must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException otherwise.
                scanView.setProgress(Integer.parseInt(percentage));
                // The dangerous layout takes priority. The virus layout is shown only when no
                // dangerous text came in and the virus count parses to a non-zero value.
                if (dangerous != null && !dangerous.isEmpty()) {
                    scanView.showDangerousLayout();
                } else if (virus != null && !virus.isEmpty() && Integer.parseInt(virus) != 0) {
                    scanView.showVirusLayout();
                }
            }

            @Override
            public void onScanCompleted(List<TaskInfo> dangerousTasks, List<TaskInfo> virusTasks) {
                YoYo.with(Techniques.FadeOut).duration(1000).playOn(scanView);
                AntivirusActivity.this.dangerousTasks.clear();
                AntivirusActivity.this.dangerousTasks.addAll(dangerousTasks);
                AntivirusActivity.this.virusTasks.clear();
                AntivirusActivity.this.virusTasks.addAll(virusTasks);
                // May finish the activity when both lists are empty. The lines after it still run
                // on the finishing activity.
                updateSummary();
                toolbarTitle.setVisibility(View.INVISIBLE);
                scanFinished = true;
                scanView.stopScan();
                menuButton.setVisibility(View.VISIBLE);
            }
        });

        // The thread pool executor keeps this scan from waiting behind other AsyncTasks on the
        // default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_virus:
                VirusScanFragment virusFragment = VirusScanFragment.newInstance();
                addFragment(virusFragment, DangerousFragment.class.getName());
                break;
            case R.id.tv_check_dangerous:
                // The fragment gets clearDangerousList, so acting on it empties this activity's
                // list and refreshes the summary.
                DangerousFragment dangerousFragment = DangerousFragment.newInstance(this::clearDangerousList);
                addFragment(dangerousFragment, DangerousFragment.class.getName());
                break;
            case R.id.tv_resolve_all:
                if (!virusTasks.isEmpty()) {
                    // Starting from the last index means each removal does not shift the indices
                    // still to be processed. Example: with 3 tasks the order is 2, 1, 0.
                    currentIndex = virusTasks.size() - 1;
                    uninstallApp(currentIndex);
                } else {
                    Config.FUNCTION type = Config.FUNCTION.ANTIVIRUS;
                    openResultScreen(type);
                    finish();
                }
                break;
            case R.id.tv_skip_dangerous:
                // When there are no viruses either, updateSummary then opens the result screen and
                // finishes.
                dangerousTasks.clear();
                updateSummary();
                break;
            case R.id.im_back_toolbar:
                onBackPressed();
                break;
            case R.id.id_menu_toolbar:
                PopupMenu popup = new PopupMenu(this, menuButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.scan_virus_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(item -> onOverflowItemClick(item));
                popup.show();
                break;
        }
    }

    private void clearDangerousList() {
        dangerousTasks.clear();
        updateSummary();
    }

    public void uninstallApp(int index) {
        Intent uninstall = new Intent(Intent.ACTION_UNINSTALL_PACKAGE);
        Uri packageUri = Uri.parse("package:" + virusTasks.get(index).getPackageName());
        uninstall.setData(packageUri);
        // EXTRA_RETURN_RESULT makes the installer report success or failure, which
        // onActivityResult reads under request code 117.
        uninstall.putExtra(Intent.EXTRA_RETURN_RESULT, true);
        startActivityForResult(uninstall, 117);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful uninstall, continue with the next flagged app (from the end of the list)
        if (requestCode == 117 && resultCode == RESULT_OK) {
            // Example: with 3 tasks, index 2 is removed, currentIndex becomes 1 and the next
            // prompt opens for index 1. A cancel or failure does not reach this branch, so the
            // chain stops with the list unchanged.
            virusTasks.remove(currentIndex);
            updateSummary();
            currentIndex--;
            if (currentIndex >= 0) {
                uninstallApp(currentIndex);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
