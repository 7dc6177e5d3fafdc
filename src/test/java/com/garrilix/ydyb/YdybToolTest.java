/*
 * Robolectric tests for the tool app's tab host, its clock-in tab and its set-target screen. Each
 * test starts a LocalServer and checks both the on-screen texts and the values stored in MMKV.
 * openClockIn launches MainActivity, clicks the 打卡 tab and waits for the task buttons to exist.
 * reopenLater moves a task's stored start time back and reopens the tab, so the cooldown and
 * streak logic sees time as having passed without waiting. tearDown closes every activity StartApp
 * opened, so each reopen rebuilds the tab and reads MMKV again.
 */
package com.garrilix.ydyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrilix.wifi.bean.TabConfigEvent;
import com.garrilix.ydyb.activity.MainActivity;
import com.garrilix.ydyb.activity.ToolSetTargetActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import backend.LocalServer;
import host.AppTestRunner;
import host.StartApp;
import unnamed.MmkvHelper;

/** The tool version: its tab host, the sport clock-in tab and the set-target screen. */
@RunWith(AppTestRunner.class)
public class YdybToolTest {

    /**
     * Kept so a test can edit the server's tab config before it launches the host.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
    }

    @After
    public void tearDown() {
        StartApp.closeAll();
    }

    /**
     * Walks the whole decor view through StartApp.collectTexts, so the list includes the
     * navigation bar labels as well as the content.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        StartApp.collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /**
     * Depth-first and pre-order: the root is checked before its children, and children are checked
     * in index order. The text must match exactly, so "打卡" does not match "累计打卡1次". The method
     * returns null when no TextView matches.
     */
    private static View viewWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity start(Class<? extends Activity> type) throws Exception {
        // Builds an explicit Intent from the Robolectric application context and lets
        // StartApp.launch drive the activity to the screen.
        return StartApp.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the 打卡 tab of the tool host and waits for the first cooldown tick. */
    private static Activity openClockIn() throws Exception {
        // After the launch, the tab's label is found inside the navigation bar and the click goes
        // to the label's grandparent. If the label is missing, viewWithText returns null and the
        // click throws a NullPointerException.
        Activity activity = start(MainActivity.class);
        ((View) viewWithText(activity.findViewById(R.id.navigationBar), "打卡").getParent().getParent()).performClick();
        // The tab content is built asynchronously, so the test waits until task1BtnTv has been
        // inflated before returning.
        StartApp.pumpUntil(() -> activity.findViewById(R.id.task1BtnTv) != null);
        return activity;
    }

    private static String text(Activity activity, int id) {
        // Assumes the id belongs to a TextView; any other view type fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The code reads the wall clock (System.currentTimeMillis) and the task's start time from MMKV when the tab is
     * built: the start time is moved back by the given time, as if that time had passed, and the tab is opened again.
     */
    private static Activity reopenLater(int task, Duration passed) throws Exception {
        // One key per task number, so reopenLater(4, …) shifts "KEY_TOOL_CLOCK_IN_TASK_TIME_4".
        String key = "KEY_TOOL_CLOCK_IN_TASK_TIME_" + task;
        // Subtracts the duration from the stored start. For example, passing 10 minutes moves the
        // start 600000 ms earlier. An unset key reads as 0 and goes negative.
        MmkvHelper.INSTANCE.putLong(key, MmkvHelper.INSTANCE.getLong(key, 0) - passed.toMillis());
        // Closing first matters because the tab reads the clock and the start time only when it is
        // built.
        StartApp.closeAll();
        Activity activity = openClockIn();
        // Waits until the button shows either "去完成" or an mm:ss countdown and the streak text is
        // filled, so callers read settled values.
        StartApp.pumpUntil(() -> text(activity, R.id.task1BtnTv).matches("去完成|\\d\\d:\\d\\d") && !text(activity, R.id.alwaysClockInTv).isEmpty());
        return activity;
    }

    @Test
    public void theDefaultTabsGiveWayToTheServersTabs() throws Exception {
        // Clears the default tabs and adds two server tabs, with ids 7 and 3.
        server.config.tabs.clear();
        server.config.tab(7, "走路");
        server.config.tab(3, "视频");
        Activity activity = start(MainActivity.class);
        // Before the event, the host still shows its default tabs.
        assertTrue(texts(activity).containsAll(java.util.Arrays.asList("运动", "打卡", "我的")));

        // Posting TabConfigEvent makes the host rebuild its tabs from the server config.
        EventBus.getDefault().post(new TabConfigEvent());
        StartApp.pumpUntil(() -> texts(activity).contains("走路"));
        List<String> texts = texts(activity);
        assertTrue(texts.contains("走路") && texts.contains("视频"));
        // 打卡 is gone, so the server tabs replace the defaults rather than being added after them.
        assertTrue(!texts.contains("打卡"));
    }

    @Test
    public void aClockInCountsAndStartsItsCooldown() throws Exception {
        Activity activity = openClockIn();
        activity.findViewById(R.id.task1BtnTv).performClick();
        // One click updates the sum label and the KEY_TOOL_CLOCK_IN_SUM counter together.
        assertEquals("累计打卡1次", text(activity, R.id.sumClockInTv));
        assertEquals(1, MmkvHelper.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_SUM", 0));
        StartApp.pumpUntil(() -> !text(activity, R.id.task1BtnTv).equals("去完成"));
        // The pattern accepts 09:00 through 10:59. Task 1's countdown starts near ten minutes, and
        // the first tick may already have passed.
        assertTrue(text(activity, R.id.task1BtnTv).matches("(09|10):\\d\\d"));
    }

    @Test
    public void aTargetIsSavedAndAZeroRefused() throws Exception {
        Activity activity = start(ToolSetTargetActivity.class);
        EditText input = activity.findViewById(R.id.targetEt);
        // A target of 0 is refused: the label stays 未设置.
        input.setText("0");
        activity.findViewById(R.id.saveTv).performClick();
        assertEquals("当前目标：未设置", text(activity, R.id.targetTv));

        input.setText("8000");
        activity.findViewById(R.id.saveTv).performClick();
        assertEquals("当前目标：8000步", text(activity, R.id.targetTv));
        // A valid target is written both to the label and to KEY_TOOL_STEP_TARGET.
        assertEquals(8000, MmkvHelper.INSTANCE.getInt("KEY_TOOL_STEP_TARGET", 0));
    }

    @Test
    public void clicksDuringACooldownAreRefused() throws Exception {
        Activity activity = openClockIn();
        // Starts task 4's cooldown and waits for its countdown to replace 去完成.
        activity.findViewById(R.id.task4BtnTv).performClick();
        StartApp.pumpUntil(() -> !text(activity, R.id.task4BtnTv).equals("去完成"));
        // its own cooldown, and another task while task 4 counts down
        activity.findViewById(R.id.task4BtnTv).performClick();
        activity.findViewById(R.id.task1BtnTv).performClick();
        // Neither the repeat click on task 4 nor the click on task 1 counts, so the sum stays at 1
        // and task 1 is also blocked while task 4 counts down.
        assertEquals(1, MmkvHelper.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_SUM", 0));

        // After 7 min 50 s, task 4 is still cooling and the click is refused.
        Activity almost = reopenLater(4, Duration.ofMinutes(7).plusSeconds(50));
        almost.findViewById(R.id.task4BtnTv).performClick();
        assertEquals(1, MmkvHelper.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_SUM", 0));

        // A further 10 s makes 8 min in total, and task 4 shows 去完成 again, so its cooldown ends
        // within 8 min.
        Activity later = reopenLater(4, Duration.ofSeconds(10));
        assertEquals("去完成", text(later, R.id.task4BtnTv));
        later.findViewById(R.id.task4BtnTv).performClick();
        assertEquals(2, MmkvHelper.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_SUM", 0));
    }

    @Test
    public void theStreakGrowsOnceADayAndBreaksAfterAGap() throws Exception {
        // Stores yesterday's date in yyyy-MM-dd format with a streak of 3; a clock-in today raises
        // the streak to 4.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        MmkvHelper.INSTANCE.putString("KEY_TOOL_SIGN_IN_ALWAYS", day.format(yesterday.getTime()));
        MmkvHelper.INSTANCE.putInt("KEY_TOOL_CLOCK_IN_ALWAYS", 3);
        Activity activity = openClockIn();
        activity.findViewById(R.id.task1BtnTv).performClick();
        assertEquals(4, MmkvHelper.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", 0));

        // the same day again: counted, the streak stays
        Activity sameDay = reopenLater(1, Duration.ofMinutes(10));
        // Shifting task 1 by 10 min lets its cooldown end. Task 2 counts toward the sum (2), but a
        // second clock-in on the same day leaves the streak at 4.
        sameDay.findViewById(R.id.task2BtnTv).performClick();
        assertEquals(2, MmkvHelper.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_SUM", 0));
        assertEquals("连续打卡4天", text(sameDay, R.id.alwaysClockInTv));

        // three days since the last clock-in: the streak is broken
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -3);
        // The last clock-in date is set three days back. Task 2's cooldown is shifted by 10 min so
        // that task 3 can be clicked.
        MmkvHelper.INSTANCE.putString("KEY_TOOL_SIGN_IN_ALWAYS", day.format(before.getTime()));
        Activity afterGap = reopenLater(2, Duration.ofMinutes(10));
        afterGap.findViewById(R.id.task3BtnTv).performClick();
        // The default is -1 so that a missing key fails the check. After the gap, the streak reads
        // 0 both in MMKV and on screen.
        assertEquals(0, MmkvHelper.INSTANCE.getInt("KEY_TOOL_CLOCK_IN_ALWAYS", -1));
        assertEquals("连续打卡0天", text(afterGap, R.id.alwaysClockInTv));
    }
}
