package com.garrilix.wifi.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The WiFi points unlocked in the WiFi list (table wifi_unlock of WifiDbHelper's database): an
 * unlocked point connects again without the video until its password is removed.
 */
public class UnlockHelper {
    private final WifiDbHelper dbHelper;
    private SQLiteDatabase db;

    public UnlockHelper(Context context) {
        dbHelper = new WifiDbHelper(context);
    }

    public void open() {
        db = dbHelper.getWritableDatabase();
    }

    public boolean isUnlocked(String ssid) {
        if (ssid == null) {
            return false;
        }
        try (Cursor cursor = db.rawQuery(
                "SELECT 1 FROM " + WifiDbHelper.TABLE_UNLOCK + " WHERE ssid = ?", new String[]{ssid})) {
            return cursor.moveToFirst();
        }
    }

    public void removePassword(String ssid) {
        db.delete(WifiDbHelper.TABLE_UNLOCK, "ssid = ?", new String[]{ssid});
    }
}
