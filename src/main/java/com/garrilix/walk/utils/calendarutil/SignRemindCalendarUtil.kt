/*
 * Writes withdrawal reminder events into the device calendar and reports the outcome through a
 * callback, an EventBus post or a toast. checkAndRemind is the entry point: it needs both calendar
 * permissions, then on an IO thread chooses addWeekRemind or addSingleRemind by its flag. Both
 * paths first delete events carrying the two fixed titles. They then query the provider and report
 * back on the main thread.
 */
package com.garrilix.walk.utils.calendarutil

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garrilix.common.bean.SignCalendarRemindEvent
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import unnamed.DateUtils
import com.garrilix.wifi.utils.ToastUtils
import java.util.Calendar

class SignRemindCalendarUtil {
    /**
     * Receives 0 when a calendar permission is missing and 1 when the week reminders are found
     * again after writing; defaults to a no-op.
     */
    var callBack: (Int) -> Unit = {}

    /**
     * A true flag selects the seven-day schedule and false selects addSingleRemind; an unavailable
     * event provider leads to the permission toast instead.
     */
    @SuppressLint("CheckResult")
    fun checkAndRemind(mContext: Activity, isNeedOnly: Boolean) {
        // A RuntimeException from the permission check ends the call silently, with no callback
        // and no toast.
        val w: Int? = try {
            ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_CALENDAR)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        val r: Int? = try {
            ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_CALENDAR)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        // If only one of the two permissions is granted, the else branch still reports 0 without
        // touching the calendar.
        if (w == PackageManager.PERMISSION_GRANTED && r == PackageManager.PERMISSION_GRANTED) {
            Observable.create(ObservableOnSubscribe<Boolean> { e ->
                if (isNeedOnly) {
                    if (!CalendarProvider.isEventProviderUnavailable(mContext)) {
                        addWeekRemind(mContext)
                        // True here only means the follow-up was started; that method's own
                        // Observable later decides between success and the toast.
                        e.onNext(true)
                        return@ObservableOnSubscribe
                    }

                } else {
                    if (!CalendarProvider.isEventProviderUnavailable(mContext)) {
                        addSingleRemind(mContext)
                        e.onNext(true)
                        return@ObservableOnSubscribe
                    }

                }

                e.onNext(false)
            }).subscribeOn(Schedulers.io()) //指定的就是subscribe()发生的线程,即观察者订阅的线程。
                .observeOn(AndroidSchedulers.mainThread()) //指定的就是观察者接收之后的处理所在的线程。
                .subscribe { aBoolean ->
                    if (!aBoolean) {
                        showPermissionTip(mContext)
                    }
                }
        } else {
            callBack.invoke(0)
        }


    }


    companion object RemindHelper {
        /**
         * Returns true only when both titles are present; one missing title makes it false.
         */
        fun needsRemind(mContext: Context): Boolean {
            return !CalendarProvider.isTitleAbsent(
                mContext.applicationContext,
                "【运动有宝】🧧可以登录提现啦~最高5元，看你能提多少")
                    && !CalendarProvider.isTitleAbsent(mContext.applicationContext, "【运动有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！")

        }

        /**
         * month is zero-based, as Calendar.MONTH expects.
         */
        fun dateToMillis(
            year: Int,
            month: Int,
            date: Int,
            hour: Int,
            minute: Int
        ): Long {
            val c: Calendar = Calendar.getInstance()
            c.set(Calendar.YEAR, year)
            c.set(Calendar.MONTH, month)
            c.set(Calendar.DATE, date)
            c.set(Calendar.HOUR_OF_DAY, hour)
            c.set(Calendar.MINUTE, minute)
            // Zeroing seconds and milliseconds keeps getInstance's current time from leaking into
            // the result.
            c.set(Calendar.SECOND, 0)
            c.set(Calendar.MILLISECOND, 0)
            return c.getTimeInMillis()
        }
    }

    @SuppressLint("CheckResult")
    private fun addWeekRemind(mContext: Context) {
        // Deleting both titles first means a repeated run replaces the previous week of events
        // instead of duplicating it.
        Observable.create(ObservableOnSubscribe<Boolean> { e ->
            CalendarProvider.deleteEventsByTitle(
                mContext,
                "【运动有宝】🧧可以登录提现啦~最高5元，看你能提多少")
            CalendarProvider.deleteEventsByTitle(mContext, "【运动有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！")

            val cur = DateUtils.formatTime(System.currentTimeMillis(), "yyyyMMdd")
            val days: Int = 7 //一周提醒7次

            val dayNum = Array(days) {""}
            for (i in 0 until days) {
                // cur is today as an eight-digit yyyyMMdd string; adding i to its integer value
                // gives the following day numbers.
                dayNum[i] = (cur.toInt() + i).toString()
            }

            for (str in dayNum) {
                // Each day string is split back into year, month and day, with the month reduced
                // by one, so "03" becomes 2; every day gets events at 9:30 and 20:30.
                val startTime: Long = RemindHelper.dateToMillis(
                    str.substring(0, 4).toInt(),
                    str.substring(4, 6).toInt() - 1,
                    str.substring(6, 8).toInt(),
                    9,
                    30
                )
                val startTime1: Long = RemindHelper.dateToMillis(
                    str.substring(0, 4).toInt(),
                    str.substring(4, 6).toInt() - 1,
                    str.substring(6, 8).toInt(), 20, 30
                )
                CalendarProvider.addReminderEvent(
                    mContext,
                    "【运动有宝】🧧可以登录提现啦~最高5元，看你能提多少",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://download.example/index.html",
                    startTime,
                    0
                )

                CalendarProvider.addReminderEvent(
                    mContext,
                    "【运动有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://download.example/index.html",
                    startTime1,
                    0
                )
            }

            // Either title with the shared description being found counts as success, so a partial
            // write still yields callback 1.
            e.onNext(
                !CalendarProvider.isTitleAndDescriptionAbsent(
                    mContext.applicationContext,
                    "【运动有宝】🧧可以登录提现啦~最高5元，看你能提多少",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://download.example/index.html"
                ) || !CalendarProvider.isTitleAndDescriptionAbsent(
                    mContext.applicationContext, "【运动有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://download.example/index.html"
                )
            )
        })
            .subscribeOn(Schedulers.io()) //指定的就是subscribe()发生的线程,即观察者订阅的线程。
            .observeOn(AndroidSchedulers.mainThread()) //指定的就是观察者接收之后的处理所在的线程。
            .subscribe { aBoolean ->
                if (aBoolean) {
                    callBack.invoke(1)
                } else {
                    showPermissionTip(mContext)
                }
            }

    }


    /**
     * Only clears both titles; success posts SignCalendarRemindEvent(false) rather than invoking
     * callBack, and a null context returns with no report.
     */
    @SuppressLint("CheckResult")
    private fun addSingleRemind(mContext: Context?) {
        if (mContext == null) return
        Observable.create(ObservableOnSubscribe<Boolean> { e ->
            CalendarProvider.deleteEventsByTitle(
                mContext,
                "【运动有宝】🧧可以登录提现啦~最高5元，看你能提多少"
            )
            CalendarProvider.deleteEventsByTitle(mContext, "【运动有宝】⚠️紧急提醒，您有金额未提现，将在24时失效！")

            // The provider is checked again after the deletes, so losing access mid-run shows the
            // toast instead of posting the event.
            e.onNext(
                !CalendarProvider.isEventProviderUnavailable(mContext.applicationContext) &&
                        CalendarProvider.isTitleAbsent(
                            mContext.applicationContext,
                            "【运动有宝】🧧可以登录提现啦~最高5元，看你能提多少"
                        )
            )
        })
            .subscribeOn(Schedulers.io()) //指定的就是subscribe()发生的线程,即观察者订阅的线程。
            .observeOn(AndroidSchedulers.mainThread()) //指定的就是观察者接收之后的处理所在的线程。
            .subscribe { aBoolean ->
                if (aBoolean) {
                    EventBus.getDefault().post(SignCalendarRemindEvent(false))
                } else {
                    showPermissionTip(mContext)
                }
            }
    }

    /**
     * The context parameter is unused; a fixed toast message is shown.
     */
    private fun showPermissionTip(mContext: Context) {
        ToastUtils.show("请前往设置打开日历权限，否则将无法设置签到提现提醒。")
    }

}
