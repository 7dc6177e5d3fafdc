/*
 * Runs CalendarProvider's add, find and delete calls against FakeCalendar, a content provider
 * registered under the calendar authority. FakeCalendar keeps calendars, events and reminders in
 * an in-memory SQLite database. One test checks that a titled event appears, is matched by title
 * and description, carries a 1440-minute reminder, and is gone after a delete by title. The other
 * checks that two events share one created calendar.
 */
package com.garrilix.walk.utils.calendarutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sign-in reminder job: events go into the system calendar, are found by title and removed. */
@RunWith(RobolectricTestRunner.class)
public class CalendarProviderTest {

    /** The system calendar, as far as the reminder code uses it: three tables over SQLite. */
    public static class FakeCalendar extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // Passing null creates an in-memory database, so every provider set up for a test
            // starts empty.
            db = SQLiteDatabase.create(null);
            // The columns must cover every key the reminder code inserts. Otherwise db.insert
            // returns -1 and insert() returns null.
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name TEXT, account_name TEXT,"
                    + " account_type TEXT, calendar_displayName TEXT, visible INTEGER, calendar_color INTEGER,"
                    + " calendar_access_level INTEGER, sync_events INTEGER, calendar_timezone TEXT,"
                    + " ownerAccount TEXT, canOrganizerRespond INTEGER)");
            // deleted defaults to 0 for events inserted without that column.
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, title TEXT, description TEXT,"
                    + " calendar_id INTEGER, dtstart INTEGER, dtend INTEGER, hasAlarm INTEGER,"
                    + " eventTimezone TEXT, deleted INTEGER DEFAULT 0)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id INTEGER, minutes INTEGER,"
                    + " method INTEGER)");
            return true;
        }

        private static String table(Uri uri) {
            return uri.getPathSegments().get(0);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(table(uri), null, values);
            // On success the new id is appended to the URI with its query stripped, so
            // .../events?x=1 with id 3 becomes .../events/3.
            return id < 0 ? null : ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The selection is ignored. Only the id in the last path segment counts, so
            // .../events/3 removes row 3. A URI ending in "events" matches no _id and deletes
            // nothing.
            return db.delete(table(uri), "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change no rows and report 0.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private Context context;
    private FakeCalendar calendar;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Registering under com.android.calendar routes the resolver calls CalendarProvider makes
        // for that authority to this fake.
        calendar = Robolectric.setupContentProvider(FakeCalendar.class, "com.android.calendar");
    }

    @Test
    public void reminderIsAddedFoundAndDeleted() {
        assertTrue(CalendarProvider.isTitleAbsent(context, "Sign in"));

        // The event written here is expected to carry a reminder row of 1440 minutes, which is 24
        // × 60.
        CalendarProvider.addReminderEvent(context, "Sign in", "Sign in for gold", 1_700_000_000_000L, 1);

        assertFalse(CalendarProvider.isTitleAbsent(context, "Sign in"));
        assertFalse(CalendarProvider.isTitleAndDescriptionAbsent(context, "Sign in", "Sign in for gold"));
        // Both title and description must match, so a different description counts as absent.
        assertTrue(CalendarProvider.isTitleAndDescriptionAbsent(context, "Sign in", "other"));
        // Reads through the fake directly, not through the resolver.
        Cursor reminders = calendar.query(Uri.parse("content://com.android.calendar/reminders"),
                null, null, null, null);
        reminders.moveToFirst();
        assertEquals(1440, reminders.getInt(reminders.getColumnIndex("minutes")));
        reminders.close();

        CalendarProvider.deleteEventsByTitle(context, "Sign in");
        assertTrue(CalendarProvider.isTitleAbsent(context, "Sign in"));
    }

    @Test
    public void theAppCreatesItsOwnCalendarOnlyWhenNoneExists() {
        // Two adds with no calendar present must leave a single calendar row, so the second add
        // reuses the calendar the first created.
        CalendarProvider.addReminderEvent(context, "A", "a", 1_700_000_000_000L, 0);
        CalendarProvider.addReminderEvent(context, "B", "b", 1_700_000_000_000L, 0);
        Cursor calendars = calendar.query(Uri.parse("content://com.android.calendar/calendars"),
                null, null, null, null);
        assertEquals(1, calendars.getCount());
        calendars.close();
    }
}
