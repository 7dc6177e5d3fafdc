package com.garrilix.walk.utils.calendarutil;

import android.content.Context;
import android.widget.Toast;

/**
 * Tells the user that the reminders could not be written to or removed from the calendar.
 */
class CalendarFailureHandler {

    static void showFailure(Context context) {
        Toast.makeText(context.getApplicationContext(), "日历设置失败，请前往设置打开日历权限", Toast.LENGTH_SHORT).show();
    }
}
