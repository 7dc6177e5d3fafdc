/*
 * Wraps the Android calendar content provider in static helpers that look up or create a calendar,
 * insert a timed event with one alert reminder, search events by title or by title and
 * description, and delete events by title. addReminderEvent goes through getOrCreateCalendarId,
 * which reads the first calendar row and creates a calendar through the sync-adapter URI only when
 * none exists, then reads the table again. Each events query filters on deleted != 1 and closes
 * its cursor in a finally block. The helpers share only the static URI and account strings, which
 * no method reassigns.
 */
package com.garrilix.walk.utils.calendarutil;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarProvider {
    //提供日历的URL
    private static String calendarsUri = "content://com.android.calendar/calendars";
    //日历的名称
    private static String calendarName = "JLJSJ";
    /**
     * The same account type goes into the inserted values and into the sync-adapter query
     * parameters in createCalendar, and the two must match for that insert.
     */
    private static String accountType = "com.android.jljsj";
    //日历显示的名称
    private static String calendarDisplayName = "运动有宝";
    //行动帐号的E-mail
    private static String accountEmail = "calendar@reminder.example";
    //提供Event的URL
    private static String eventsUri = "content://com.android.calendar/events";
    private static String remindersUri = "content://com.android.calendar/reminders";


    //1.找出日历ID
    private static int queryCalendarId(Context context) {
        // Returns the _id of the first calendar row the provider lists, whatever its account, so
        // it need not be the calendar createCalendar inserted. It returns -1 when the query gives
        // no cursor or no rows.
        Cursor cWeather = context.getContentResolver().query(Uri.parse(calendarsUri),
                null, null, null, null);

        if (cWeather == null) {
            if (cWeather != null) {
                cWeather.close();
            }
            return -1;
        }
        try {
            //没有日历帐号
            if (cWeather.getCount() <= 0)
                return -1;

            //取第一个CalendarID来看
            cWeather.moveToFirst();
            return cWeather.getInt(cWeather.getColumnIndex("_id"));
        } finally {
            if (cWeather != null) {
                cWeather.close();
            }
        }
    }


    //2.自动创建日历syncAdapter
    private static long createCalendar(Context context) {
        // Builds a visible, blue calendar with owner access in the device's default time zone,
        // owned by the fixed account. It returns the new row id, or -1 when the insert returns
        // null.
        TimeZone timeZone = TimeZone.getDefault();

        //自动创建一个行动日历syncAdapter
        ContentValues value = new ContentValues();
        value.put(Calendars.NAME, calendarName);
        value.put(Calendars.ACCOUNT_NAME, accountEmail);
        value.put(Calendars.ACCOUNT_TYPE, accountType);
        value.put(Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        value.put(Calendars.VISIBLE, 1);
        value.put(Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        value.put(Calendars.SYNC_EVENTS, 1);
        value.put(Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(Calendars.OWNER_ACCOUNT, accountEmail);
        value.put(Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The provider lets only sync adapters insert into the Calendars table, so the URI carries
        // CALLER_IS_SYNCADAPTER plus the account name and type that match the values above.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, accountEmail)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().
                insert(calendarUri, value);

        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * Returns false only when title is non-empty and some non-deleted event has exactly that
     * title. A null cursor, a SecurityException from missing permission, an empty table or an
     * empty title all give true, so a true result does not tell absence from failure;
     * removeCalendarEvents combines it with isEventProviderUnavailable to separate the two.
     */
    @UiThread
    public static boolean isTitleAbsent(Context context, String title) {
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(
                    Uri.parse(eventsUri), null, " (deleted != 1)", null, null);

            if (cursor == null) {
                return true;
            }

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                String eventTitle;

                while (!cursor.isAfterLast()) {
                    eventTitle = cursor.getString(cursor.getColumnIndex(Events.TITLE));

                    if (!TextUtils.isEmpty(title)) {
                        if (title.equals(eventTitle)) {
                            return false;
                        }
                    }

                    cursor.moveToNext();
                }
            }

        } catch (SecurityException e) {
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }


        return true;
    }

    /**
     * 查询日程事件得不到结果或没有权限时返回 true
     *
     * @param context Context
     */
    public static boolean isEventProviderUnavailable(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Uri.parse(eventsUri), null, " (deleted != 1)", null, null);
        } catch (SecurityException e) {
            return true;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The reference still holds the cursor after it is closed in finally, so this only reports
        // whether the query produced one. An empty cursor still counts as available.
        return cursor == null;
    }

    /**
     * @param context    Context
     * @param title   日程的标题
     * @param description 日程的描述
     */
    public static boolean isTitleAndDescriptionAbsent(
            Context context, String title, String description) {
        // Works like isTitleAbsent, but a match needs title and description both non-empty and
        // equal to the TITLE and DESCRIPTION of the same row. For example, a row with the right
        // title and a different description still leaves the result true.
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(
                    Uri.parse(eventsUri), null, " (deleted != 1)", null, null);

            if (cursor == null) {
                return true;
            }

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                String eventTitle;
                String eventDescription;

                while (!cursor.isAfterLast()) {
                    eventTitle =
                            cursor.getString(
                                    cursor.getColumnIndex(Events.TITLE));
                    eventDescription =
                            cursor.getString(cursor.getColumnIndex(Events.DESCRIPTION));

                    if (!TextUtils.isEmpty(title)) {
                        if (title.equals(eventTitle) && !TextUtils.isEmpty(description)
                                && description.equals(eventDescription)) {
                            return false;
                        }
                    }

                    cursor.moveToNext();
                }
            }
        } catch (SecurityException e) {
            return true;
        }

        finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return true;
    }

    //3.删除指定的日程事件
    @UiThread
    public static void deleteEventsByTitle(Context context, String title) {
        // Walks all non-deleted events and deletes each one whose title equals title, using its
        // _id appended to the events URI. An empty or null title deletes nothing. The deleted != 1
        // filter keeps rows the provider has already marked deleted from being matched again.
        if (context == null) {
            return;
        }

        Cursor currentCursor = context.getContentResolver().query(
                Uri.parse(eventsUri), null, " (deleted != 1)", null, null);

        if (currentCursor == null) {
            if (currentCursor != null) {
                currentCursor.close();
            }
            return;
        }

        try {
            if (currentCursor.getCount() <= 0)
                return;

            currentCursor.moveToFirst();

            String eventTitle;

            while (!currentCursor.isAfterLast()) {
                eventTitle =
                        currentCursor.getString(
                                currentCursor.getColumnIndex(Events.TITLE));

                if (!TextUtils.isEmpty(title)) {
                    if (title.equals(eventTitle)) {
                        int eventID = currentCursor.getInt(currentCursor.getColumnIndex(Events._ID));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), eventID);
                        int
                                result = context.getContentResolver().delete(deleteUri, null, null);
                        // delete returns a row count, so the loop stops early only on -1; a count
                        // of 0 moves on to the next row.
                        if (result == -1) {
                            return;
                        }
                    }
                }

                currentCursor.moveToNext();
            }
        } finally {
            if (currentCursor != null) {
                currentCursor.close();
            }
        }
    }

    /**
     * @param context      Context
     * @param title        日程的标题
     * @param description  日程的描述
     * @param reminderTime 日程的时间
     * @param mMinutes     提前提醒的天数
     */
    @UiThread
    public static void addReminderEvent(Context context, String title, String description, long reminderTime, int mMinutes) {
        // Inserts one event on the found or created calendar, then one alert reminder tied to it.
        // The event has to go in first because the reminder row needs the id parsed from the
        // returned URI. The method returns silently when the context is null, no calendar id can
        // be had, or the event insert returns null or throws.
        if (context == null) {
            return;
        }

        //取得日历ID，或是新建一個日历ID
        int calId = getOrCreateCalendarId(context);
        if (calId < 0) {
            return;
        }
        long dtStart = 0;
        long dtEnd = 0;
        // dtEnd is read back from the same instant as dtStart, so the event has zero length: a
        // reminderTime of 1000 gives DTSTART and DTEND both 1000.
        Calendar beginTime = Calendar.getInstance();
        beginTime.setTimeInMillis(reminderTime);
        dtStart = beginTime.getTime().getTime();
        beginTime.setTimeInMillis(dtStart);
        dtEnd = beginTime.getTime().getTime();

        //新增日程事件
        ContentValues event = new ContentValues();
        event.put(Events.TITLE, title);
        event.put(Events.DESCRIPTION, description);
        event.put(Events.CALENDAR_ID, calId);
        event.put(Events.DTSTART, dtStart);
        event.put(Events.DTEND, dtEnd);
        event.put(Events.HAS_ALARM, 1);
        event.put(Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri event_uri;

        //将事件丢进日历中
        try {
            event_uri = context.getContentResolver().insert(Uri.parse(eventsUri), event);
            if (event_uri == null) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        //事件提醒的设定
        ContentValues values = new ContentValues();
        // MINUTES below multiplies mMinutes by 1440 minutes per day, so the argument counts days.
        // A value of 1 fires the alert 1440 minutes before DTSTART, and 0, which the scheduler
        // passes, fires it at the start time.
        values.put(Reminders.EVENT_ID, ContentUris.parseId(event_uri));
        //提前 mMinutes 天提醒
        values.put(Reminders.MINUTES, mMinutes * 60 * 24);
        values.put(Reminders.METHOD, Reminders.METHOD_ALERT);
        Uri reminders_uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
        if (reminders_uri == null) {
        }
    }

    /**
     * Uses an existing calendar whenever there is one. Otherwise it creates one and queries again
     * instead of using the id createCalendar returned, so the result is again the first row's _id.
     * It returns -1 when creation fails or the new query finds nothing.
     */
    private static int getOrCreateCalendarId(Context context) {
        int calId = queryCalendarId(context);
        if (calId >= 0) {
            return calId;
        } else {
            long calender = createCalendar(context);
            if (calender >= 0) {
                return queryCalendarId(context);
            } else {
                return -1;
            }
        }
    }

}
