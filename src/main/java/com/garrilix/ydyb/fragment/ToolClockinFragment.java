/*
 * Runs four timed exercise check-in tasks and keeps check-in statistics in MmkvHelper.
 * onCreateView inflates the layout, and initViews loads the open-day count, the total count, the
 * streak count and each task's last start time, then starts a one-second timer. Each tick rewrites
 * the four buttons with the remaining cooldown or "去完成", and onClick reads that text to refuse a
 * task while another is counting down. An accepted click stores the new start time and calls
 * recordClockIn, which updates the total and, while AppStateUtils.isShown(35) is false, the
 * streak.
 */
package com.garrilix.ydyb.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.garrilix.walk.base.BaseFragment;
import com.garrilix.ydyb.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import com.garrilix.wifi.utils.ToastUtils;
import unnamed.ThreadUtils;
import com.garrilix.wifi.utils.AppStateUtils;
import unnamed.LogUtil2;
import unnamed.MmkvHelper;
import unnamed.DateUtils;
import unnamed.BaseRunnable;

public class ToolClockinFragment extends BaseFragment implements View.OnClickListener {

    private FragmentActivity activity;
    private String logTag = "ToolClockinFragment";
    private TextView openDayTv;
    private TextView sumClockInTv;
    private TextView alwaysClockInTv;
    private TextView task1Desc;
    private TextView task2Desc;
    private TextView task3Desc;
    private TextView task4Desc;
    private TextView task1Btn;
    private TextView task2Btn;
    private TextView task3Btn;
    private TextView task4Btn;
    private Timer timer;
    private int sumCount;
    private int alwaysCount;
    private long task1Time;
    private long task2Time;
    private long task3Time;
    private long task4Time;
    /**
     * Set on the first startCountdown call so a second call does not start another timer.
     */
    private boolean countingDown;

    /**
     * 时间戳，限时段，单位--秒
     */
    private int task1LimitSec = 10 * 60;
    private int task2LimitSec = 10 * 60;
    private int task3LimitSec = 10 * 60;
    /**
     * Task 4 has a shorter window: 480 seconds, against 600 for the other three.
     */
    private int task4LimitSec = 8 * 60;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "工具版运动打卡界面";
    }

    private boolean isActivityInvalid() {
        // Ticks can arrive after the host activity is gone or the fragment is detached; those
        // ticks are skipped.
        return activity == null || activity.isFinishing() || activity.isDestroyed() || !isAdded();
    }

    public static ToolClockinFragment newInstance(boolean hideBack) {
        Bundle args = new Bundle();
        // The flag is only stored in the arguments bundle here.
        args.putBoolean("hideBack", hideBack);
        ToolClockinFragment fragment = new ToolClockinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View rootView) {
        //运动打卡记录
        openDayTv = rootView.findViewById(R.id.openDayTv);
        sumClockInTv = rootView.findViewById(R.id.sumClockInTv);
        alwaysClockInTv = rootView.findViewById(R.id.alwaysClockInTv);

        //运动打卡任务列表
        TextView task1Title = rootView.findViewById(R.id.task1TitleTv);
        task1Desc = rootView.findViewById(R.id.task1DesTv);
        task1Btn = rootView.findViewById(R.id.task1BtnTv);
        TextView task2Title = rootView.findViewById(R.id.task2TitleTv);
        task2Desc = rootView.findViewById(R.id.task2DesTv);
        task2Btn = rootView.findViewById(R.id.task2BtnTv);
        TextView task3Title = rootView.findViewById(R.id.task3TitleTv);
        task3Desc = rootView.findViewById(R.id.task3DesTv);
        task3Btn = rootView.findViewById(R.id.task3BtnTv);
        TextView task4Title = rootView.findViewById(R.id.task4TitleTv);
        task4Desc = rootView.findViewById(R.id.task4DesTv);
        task4Btn = rootView.findViewById(R.id.task4BtnTv);
        task1Btn.setOnClickListener(this);
        task2Btn.setOnClickListener(this);
        task3Btn.setOnClickListener(this);
        task4Btn.setOnClickListener(this);

        task1Desc.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_1)));
        task2Desc.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_2)));
        task3Desc.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_3)));
        task4Desc.setText(Html.fromHtml(getString(R.string.tool_clockIn_task_4)));

        MmkvHelper mmkvHelper = MmkvHelper.INSTANCE;
        // Defaults to 1 when no open-day count has been stored yet.
        int openDay = mmkvHelper.getInt("KEY_TOOL_CLOCK_IN_OPEN_DAY", 1);
        openDayTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_open_day, openDay)));
        sumCount = mmkvHelper.getInt("KEY_TOOL_CLOCK_IN_SUM", 0);
        sumClockInTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_sum, sumCount)));
        alwaysCount = mmkvHelper.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0);
        alwaysClockInTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_always, alwaysCount)));

        // A missing key gives 0, so the elapsed time is far beyond every limit and the button
        // shows "去完成" on the first tick.
        task1Time = MmkvHelper.INSTANCE.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_1", 0);
        task2Time = MmkvHelper.INSTANCE.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_2", 0);
        task3Time = MmkvHelper.INSTANCE.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_3", 0);
        task4Time = MmkvHelper.INSTANCE.getLong("KEY_TOOL_CLOCK_IN_TASK_TIME_4", 0);
        // Called last so the timer sees views and start times that are already loaded.
        startCountdown();
    }

    private void showBusyToast() {
        ToastUtils.showToast("已有其他运动正在进行");
    }

    private boolean isOtherTaskRunning(int index) {
        boolean isRunning = false;
        switch (index) {
            case 1:
                // The other buttons' text is the shared state: any button that does not read "去完成"
                // is still counting down, so this task is refused with a toast. An index outside 1
                // to 4 returns false.
                if (!task2Btn.getText().equals("去完成") || !task3Btn.getText().equals("去完成") || !task4Btn.getText().equals("去完成")) {
                    showBusyToast();
                    isRunning = true;
                }
                break;
            case 2:
                if (!task1Btn.getText().equals("去完成") || !task3Btn.getText().equals("去完成") || !task4Btn.getText().equals("去完成")) {
                    showBusyToast();
                    isRunning = true;
                }
                break;
            case 3:
                if (!task1Btn.getText().equals("去完成") || !task2Btn.getText().equals("去完成") || !task4Btn.getText().equals("去完成")) {
                    showBusyToast();
                    isRunning = true;
                }
                break;
            case 4:
                if (!task1Btn.getText().equals("去完成") || !task2Btn.getText().equals("去完成") || !task3Btn.getText().equals("去完成")) {
                    showBusyToast();
                    isRunning = true;
                }
                break;
        }
        return isRunning;
    }

    private void updateSumCount() {
        // The total rises on every accepted click, with no limit per day.
        sumCount++;
        MmkvHelper mmkvHelper = MmkvHelper.INSTANCE;
        mmkvHelper.putInt("KEY_TOOL_CLOCK_IN_SUM", sumCount);
        sumClockInTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_sum, sumCount)));
    }

    private void recordClockIn() {
        updateSumCount();
        MmkvHelper mmkvHelper = MmkvHelper.INSTANCE;
        //如果之前完成过坚持打卡任务，则不再进行打卡次数计算
        if (!AppStateUtils.isShown(35)) {
            // The last streak day is stored as a date string and compared with today in whole
            // days.
            String lastClickDay = mmkvHelper.getString("KEY_TOOL_SIGN_IN_ALWAYS", "");
            Date lastParseDate = DateUtils.parseDate(lastClickDay, DateUtils.DATE_PATTERN);
            int daysBetween = DateUtils.daysBetween(lastParseDate, new Date());
            // A gap of 1 day continues the streak (a same-day click only starts it). Any larger gap stores 0.
            if (daysBetween == 1 || (daysBetween == 0 && alwaysCount == 0)) {
                // For example, with the last day yesterday and alwaysCount 3, daysBetween is 1, so
                // 4 is stored. A second click the same day gives daysBetween 0 with a nonzero
                // count and leaves 4.
                mmkvHelper.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", ++alwaysCount);
            } else if (daysBetween > 1) {
                mmkvHelper.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", alwaysCount = 0);
            }
            // Today's date is written on every pass, so the next click measures its gap from
            // today.
            mmkvHelper.putString("KEY_TOOL_SIGN_IN_ALWAYS", AppStateUtils.getToday());
            alwaysClockInTv.setText(Html.fromHtml(getString(R.string.tool_clockIn_always, alwaysCount)));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.task1BtnTv) {
            // Clicks inside the task's own window are ignored; for example, a task started 300
            // seconds ago against a 600-second limit gives 300000 < 600000 and returns early.
            if (System.currentTimeMillis() - task1Time < task1LimitSec * 1000) {
                return;
            }
            if (isOtherTaskRunning(1)) {
                return;
            }

            // The start time is saved before recording, so the next tick shows the countdown and
            // the other buttons refuse clicks.
            task1Time = System.currentTimeMillis();
            MmkvHelper.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_1", task1Time);
            recordClockIn();
        } else if (id == R.id.task2BtnTv) {
            if (System.currentTimeMillis() - task2Time < task2LimitSec * 1000) {
                return;
            }
            if (isOtherTaskRunning(2)) {
                return;
            }

            task2Time = System.currentTimeMillis();
            MmkvHelper.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_2", task2Time);
            recordClockIn();
        } else if (id == R.id.task3BtnTv) {
            if (System.currentTimeMillis() - task3Time < task3LimitSec * 1000) {
                return;
            }
            if (isOtherTaskRunning(3)) {
                return;
            }

            task3Time = System.currentTimeMillis();
            MmkvHelper.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_3", task3Time);
            recordClockIn();
        } else if (id == R.id.task4BtnTv) {
            if (System.currentTimeMillis() - task4Time < task4LimitSec * 1000) {
                return;
            }
            if (isOtherTaskRunning(4)) {
                return;
            }

            task4Time = System.currentTimeMillis();
            MmkvHelper.INSTANCE.putLong("KEY_TOOL_CLOCK_IN_TASK_TIME_4", task4Time);
            recordClockIn();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        // attachToRoot is false; the returned view is attached by the fragment manager.
        View rootView = inflater.inflate(R.layout.fragment_tool_clockin, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer so no ticks keep running after the fragment is destroyed.
        stopCountdown();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
            // purge drops cancelled tasks from the timer's queue before the reference is cleared.
            timer.purge();
            timer = null;
        }
    }

    public void startCountdown() {
        if (countingDown) {
            return;
        }
        LogUtil2.logDebug(logTag, "countdown== startTime");
        countingDown = true;
        timer = new Timer();
        // The first run is immediate, then one runs every 1000 ms on the Timer's own thread, so
        // view updates are posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ThreadUtils.runOnUiThread(new BaseRunnable() {
                    @Override
                    public void run() {
                        if (isActivityInvalid()) {
                            return;
                        }
                        if (task1Btn == null || task2Btn == null || task3Btn == null || task4Btn == null) {
                            return;
                        }

                        // Remaining seconds are the limit minus whole elapsed seconds; for
                        // example, task 4 started 125400 ms ago gives 480 - 125 = 355, which is
                        // passed to formatDuration.
                        long diffTime1 = System.currentTimeMillis() - task1Time;
                        if (diffTime1 < task1LimitSec * 1000) {
                            task1Btn.setText(DateUtils.formatDuration((int) (task1LimitSec - diffTime1 / 1000)));
                        } else {
                            task1Btn.setText("去完成");
                        }

                        long diffTime2 = System.currentTimeMillis() - task2Time;
                        if (diffTime2 < task2LimitSec * 1000) {
                            task2Btn.setText(DateUtils.formatDuration((int) (task2LimitSec - diffTime2 / 1000)));
                        } else {
                            task2Btn.setText("去完成");
                        }

                        long diffTime3 = System.currentTimeMillis() - task3Time;
                        if (diffTime3 < task3LimitSec * 1000) {
                            task3Btn.setText(DateUtils.formatDuration((int) (task3LimitSec - diffTime3 / 1000)));
                        } else {
                            task3Btn.setText("去完成");
                        }

                        long diffTime4 = System.currentTimeMillis() - task4Time;
                        if (diffTime4 < task4LimitSec * 1000) {
                            task4Btn.setText(DateUtils.formatDuration((int) (task4LimitSec - diffTime4 / 1000)));
                        } else {
                            task4Btn.setText("去完成");
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onLazyAfterView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true);
        immersionBar.navigationBarColor("#ffffff");
        immersionBar.statusBarColor("#ffffff");
        // This second statusBarDarkFont call also passes 0.2F; it comes after the first call and
        // before init.
        immersionBar.statusBarDarkFont(true, 0.2F);
        immersionBar.init();
    }
}
