/*
 * Manages the app's calendar reminders: once calendar write permission is held, it either fills
 * today and the next six days with two alert events each or removes those events, both matched by
 * one fixed title. The work runs in RxJava observables on the io scheduler and goes through
 * CalendarProvider. Results come back on the main thread as a toast or a call to
 * CalendarFailureHandler.showFailure. When permission is missing the class only requests it, so
 * requestCalendarAccess has to be called again after the grant for anything to happen.
 */
package com.garrilix.walk.utils.calendarutil;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.today.step.lib.HttpUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;

public class CalendarReminderScheduler {

    private boolean reminderMode;

    /**
     * Checks only WRITE_CALENDAR, but requests both write and read when it is missing, passing
     * requestCode through to the activity's permission result. A RuntimeException from the check
     * is printed and ends the call.
     */
    public void requestCalendarAccess(
            final int requestCode, final Activity activity, final boolean reminderMode) {
        this.reminderMode = reminderMode;
        int permissionState;
        try {
            permissionState = ContextCompat.checkSelfPermission(activity,
                    Manifest.permission.WRITE_CALENDAR);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (permissionState != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                    requestCode);

        } else {
            // This outer observable only confirms that the provider answers a query.
            // scheduleRedPacketReminders and removeCalendarEvents subscribe their own observable
            // on the io scheduler and return at once, so TRUE is emitted here before their inserts
            // or deletes finish; they report their own outcome.
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                    if (reminderMode) {
                        if (!CalendarProvider.isEventProviderUnavailable(
                                activity)) {
                            // 设置提醒日程
                            scheduleRedPacketReminders(activity);
                            emitter.onNext(Boolean.TRUE);
                        } else {
                            emitter.onNext(Boolean.FALSE);
                        }
                    } else {
                        if (!CalendarProvider.isEventProviderUnavailable(
                                activity)) {
                            // 删除提醒日程
                            removeCalendarEvents(activity);
                            emitter.onNext(Boolean.TRUE);
                        } else {
                            emitter.onNext(Boolean.FALSE);
                        }
                    }
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            // Only FALSE reaches the failure handler here, meaning the query
                            // failed or permission was refused. The success toasts come from the
                            // inner observables.
                            if (!aBoolean) {
                                CalendarFailureHandler.showFailure(activity);
                            }
                        }
                    });
        }
    }

    /**
     * Deletes earlier events with the fixed title first, so repeated calls do not stack
     * duplicates, and then adds two events for each of the seven days.
     */
    private void scheduleRedPacketReminders(final Context context) {
        if (context == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            //此回调方法执行在阻塞式异步线程中，不可执行UI操作。
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // 清除之前添加的日程
                CalendarProvider.deleteEventsByTitle(context,
                        "【运动有宝】您有步数红包🧧待兑换，您有金币待提现");

                String date = HttpUtils.formatDate(System.currentTimeMillis(), "yyyyMMdd");

                String[] date7 = new String[7];
                for (int i = 0; i < 7; i++) {
                    // Adds i to the date read as an integer, so near a month's end the day number
                    // runs past the month: a value ending in 0130 plus 2 ends in 0132.
                    // toTimeMillis passes day 32 of January to a Calendar from getInstance, which
                    // is lenient by default and rolls it to February 1.
                    date7[i] = String.valueOf(Integer.valueOf(date) + i);
                }

                long zeroTime = 0;
                long nightTime = 0;
                for (int i = 0; i < 7; i++) {
                    String elem = date7[i];
                    // The substrings are the year, month and day of the eight-digit yyyyMMdd
                    // string. The month is lowered by one because Calendar months start at 0. The
                    // two times are 11:45 and 20:45 local time.
                    zeroTime =
                            CalendarReminderScheduler.toTimeMillis(Integer.parseInt(elem.substring(0, 4)),
                                    Integer.parseInt(elem.substring(4, 6)) - 1,
                                    Integer.parseInt(elem.substring(6, 8)), 11, 45);
                    nightTime =
                            CalendarReminderScheduler.toTimeMillis(Integer.parseInt(elem.substring(0, 4)),
                                    Integer.parseInt(elem.substring(4, 6)) - 1,
                                    Integer.parseInt(elem.substring(6, 8)), 20, 45);

                    // A reminder offset of 0 days fires each alert at the event's own start.
                    CalendarProvider.addReminderEvent(context,
                            "【运动有宝】您有步数红包🧧待兑换，您有金币待提现",
                            "您有步数红包🧧待兑换，您有金币待提现,赶快点击链接进入App提现 https://app.example/index.html",
                            zeroTime, 0);
                    CalendarProvider.addReminderEvent(context,
                            "【运动有宝】您有步数红包🧧待兑换，您有金币待提现",
                            "您有步数红包🧧待兑换，您有金币待提现,赶快点击链接进入App提现 https://app.example/index.html",
                            nightTime, 0);
                }

                // Success means at least one event with the title can be read back after the
                // inserts. A failed read also yields false here, because isTitleAbsent returns
                // true in that case.
                emitter.onNext(!CalendarProvider.isTitleAbsent(context.getApplicationContext(),
                        "【运动有宝】您有步数红包🧧待兑换，您有金币待提现"));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    //此回调方法执行在主线程中，可执行UI操作。
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            Toast.makeText(context.getApplicationContext(), "日历设置成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            CalendarFailureHandler.showFailure(context);
                        }
                    }

                });
    }

    /**
     * Builds local-time milliseconds from the fields, with a zero-based month. Seconds and
     * milliseconds are set to 0 so the result carries no leftover from the current clock. For
     * example, month 0, day 15, hour 11, minute 45 gives the 15th of January at 11:45:00.000 in
     * the default time zone.
     */
    public static long toTimeMillis(int year, int month, int day,
                                    int hour, int minute) {
        Calendar reminderCalendar = Calendar.getInstance();
        reminderCalendar.set(Calendar.YEAR, year);
        reminderCalendar.set(Calendar.MONTH, month);
        reminderCalendar.set(Calendar.DAY_OF_MONTH, day);
        reminderCalendar.set(Calendar.HOUR_OF_DAY, hour);
        reminderCalendar.set(Calendar.SECOND, 0);
        reminderCalendar.set(Calendar.MINUTE, minute);
        reminderCalendar.set(Calendar.MILLISECOND, 0);
        return reminderCalendar.getTimeInMillis();
    }

    /**
     * Deletes all events with the fixed title. It reports success only if the provider still
     * answers and no such title remains; checking availability first keeps a failed read from
     * passing as an empty result.
     */
    private void removeCalendarEvents(final Context context) {
        if (context == null) {
            return;
        }
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // 清除之前添加的日程
                CalendarProvider.deleteEventsByTitle(context,
                        "【运动有宝】您有步数红包🧧待兑换，您有金币待提现");

                emitter.onNext(!CalendarProvider.isEventProviderUnavailable(
                        context.getApplicationContext()) && CalendarProvider.isTitleAbsent(context.getApplicationContext(),
                        "【运动有宝】您有步数红包🧧待兑换，您有金币待提现"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            Toast.makeText(context.getApplicationContext(), "删除成功！", Toast.LENGTH_SHORT).show();
                        } else {
                            CalendarFailureHandler.showFailure(context);
                        }
                    }
                });
    }
}
