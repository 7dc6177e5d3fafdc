package com.garrilix.wifi.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilix.wifi.bean.WiFiRepairBean;

/**
 * The app's WiFi database: wifi_repair holds the SSIDs the security scan has repaired (trusted
 * from then on), wifi_unlock the points unlocked in the WiFi list (read through UnlockHelper).
 */
public class WifiDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "wifi.db";
    private static final int DB_VERSION = 1;
    static final String TABLE_REPAIR = "wifi_repair";
    static final String TABLE_UNLOCK = "wifi_unlock";

    public WifiDbHelper(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_REPAIR + " (ssid TEXT PRIMARY KEY, time INTEGER, flag INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_UNLOCK + " (ssid TEXT PRIMARY KEY, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Whether ssid has a repair record. */
    public boolean hasRecord(String ssid) {
        if (ssid == null) {
            return false;
        }
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT 1 FROM " + TABLE_REPAIR + " WHERE ssid = ?", new String[]{ssid})) {
            return cursor.moveToFirst();
        }
    }

    /** Records a repair of the bean's SSID; a later repair replaces the earlier one. */
    public void insert(WiFiRepairBean bean) {
        ContentValues values = new ContentValues();
        values.put("ssid", bean.getSsid());
        values.put("time", bean.getTime());
        values.put("flag", bean.getFlag());
        getWritableDatabase().insertWithOnConflict(TABLE_REPAIR, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
