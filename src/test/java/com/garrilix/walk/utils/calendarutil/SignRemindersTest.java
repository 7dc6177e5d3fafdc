/*
 * Writes the week of sign-in reminders through SignRemindCalendarUtil into FakeCalendar, and
 * removes them through CloseCalendarConfirmDialog. Its left button runs the confirm action and its
 * right button only closes it. setUp grants calendar permissions, starts an activity and registers
 * for EventBus events. Tests read the events table sorted by start time to check the count (14)
 * and the times. The last test checks that a day past a month's end rolls into the next month and
 * year.
 */
package com.garrilix.walk.utils.calendarutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.garrilix.common.bean.SignCalendarRemindEvent;
import com.garrilix.walk.databinding.DialogCloseCalendarConfirmBinding;
import com.garrilix.walk.dialog.CloseCalendarConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import host.AppTestRunner;
import host.StartApp;
import kotlin.Unit;

/** The 7-day sign-in reminders: written to the calendar, and removed through the close-reminder confirm dialog. */
@RunWith(AppTestRunner.class)
public class SignRemindersTest {

    private static final String TITLE = "【运动有宝】🧧可以登录提现啦~最高5元，看你能提多少";

    /**
     * The same fake provider CalendarProviderTest uses, set up fresh for each test.
     */
    private CalendarProviderTest.FakeCalendar calendar;
    private ActivityController<AppCompatActivity> controller;
    /**
     * Collects every SignCalendarRemindEvent posted while this test instance is registered.
     */
    private final List<SignCalendarRemindEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        calendar = Robolectric.setupContentProvider(CalendarProviderTest.FakeCalendar.class, "com.android.calendar");
        // Without these grants the reminder code is denied calendar access; with them it can
        // write.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus is process-wide, so unregistering keeps this instance from
        // receiving later tests' events.
        EventBus.getDefault().unregister(this);
        controller.pause().stop().destroy();
        StartApp.closeAll();
    }

    @Subscribe
    public void onRemind(SignCalendarRemindEvent event) {
        events.add(event);
    }

    private static DialogCloseCalendarConfirmBinding binding(CloseCalendarConfirmDialog dialog) {
        return DataBindingUtil.getBinding(dialog.getPopupImplView());
    }

    private List<Long> startTimes() {
        List<Long> times = new ArrayList<>();
        // Sorting by dtstart makes index 0 the earliest reminder and index 13 the latest.
        Cursor c = calendar.query(Uri.parse("content://com.android.calendar/events"), null, null, null, "dtstart");
        while (c.moveToNext()) {
            times.add(c.getLong(c.getColumnIndex("dtstart")));
        }
        c.close();
        return times;
    }

    @Test
    public void weekOfRemindersIsAddedAndTheConfirmDialogRemovesIt() throws Exception {
        Activity activity = controller.get();
        SignRemindCalendarUtil util = new SignRemindCalendarUtil();
        int[] result = {-1};
        util.setCallBack(code -> {
            result[0] = code;
            return Unit.INSTANCE;
        });

        // Passing true adds reminders. The callback is expected to get 1, and 14 events are
        // expected, two on each of seven days.
        util.checkAndRemind(activity, true);
        StartApp.pumpUntil(() -> result[0] == 1);
        assertEquals(1, result[0]);
        assertEquals(14, startTimes().size());
        assertTrue(SignRemindCalendarUtil.RemindHelper.needsRemind(activity));

        // The confirm action calls checkAndRemind with false, which is expected to remove all the
        // events.
        CloseCalendarConfirmDialog dialog = new CloseCalendarConfirmDialog(activity,
                () -> {
                    util.checkAndRemind(activity, false);
                    return Unit.INSTANCE;
                });
        dialog.show();
        // Pending bindings are flushed first, so the buttons are bound when clicked.
        StartApp.pumpUntil(() -> !binding(dialog).hasPendingBindings());
        assertTrue(dialog.isShow());
        // The left button confirms. The dialog closes, one event with isRemind false is posted,
        // and the events table is left empty.
        binding(dialog).leftButton.performClick();

        assertFalse(dialog.isShow());
        StartApp.pumpUntil(() -> !events.isEmpty());
        assertEquals(1, events.size());
        assertFalse(events.get(0).isRemind);
        assertEquals(0, startTimes().size());
    }

    @Test
    public void cancelKeepsTheReminders() throws Exception {
        Activity activity = controller.get();
        boolean[] confirmed = {false};
        CloseCalendarConfirmDialog dialog = new CloseCalendarConfirmDialog(activity, () -> {
            confirmed[0] = true;
            return Unit.INSTANCE;
        });
        dialog.show();
        StartApp.pumpUntil(() -> !binding(dialog).hasPendingBindings());
        View cancel = binding(dialog).rightButton;
        // The right button only closes the dialog and never runs the confirm action.
        cancel.performClick();

        assertFalse(dialog.isShow());
        assertFalse(confirmed[0]);
    }

    @Test
    public void remindersFallAtHalfPastNineAndHalfPastEightOnSevenDays() throws Exception {
        Activity activity = controller.get();
        SignRemindCalendarUtil util = new SignRemindCalendarUtil();
        int[] result = {-1};
        util.setCallBack(code -> {
            result[0] = code;
            return Unit.INSTANCE;
        });
        util.checkAndRemind(activity, true);
        StartApp.pumpUntil(() -> result[0] == 1);

        List<Long> times = startTimes();
        Calendar first = Calendar.getInstance();
        first.setTimeInMillis(times.get(0));
        // The earliest reminder falls at 9:30, and the latest falls in hour 20.
        assertEquals(9, first.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, first.get(Calendar.MINUTE));
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(times.get(13));
        assertEquals(20, last.get(Calendar.HOUR_OF_DAY));
        // Index 1 is the first day's evening reminder and index 13 the seventh day's, so they are
        // six days apart. Dividing by 86,400,000 ms and rounding absorbs any daylight-saving hour.
        assertEquals(6, Math.round((times.get(13) - times.get(1)) / 86_400_000.0));
    }

    @Test
    public void dayPastTheMonthEndRollsIntoTheNextMonth() {
        // Months are zero-based here, so 11 is December, and day 32 rolls over to 1 January 2027
        // at 9:30. That matches the scheduler's own conversion of (2027, 0, 1, 9, 30).
        long millis = SignRemindCalendarUtil.RemindHelper.dateToMillis(2026, 11, 32, 9, 30);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        assertEquals(2027, c.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));
        assertEquals(1, c.get(Calendar.DAY_OF_MONTH));
        assertEquals(CalendarReminderScheduler.toTimeMillis(2027, 0, 1, 9, 30), millis);
    }
}
