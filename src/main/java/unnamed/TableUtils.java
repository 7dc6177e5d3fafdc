/*
 * Helpers that check an SQLite table against a SqlTableBuilder definition, used to decide whether
 * a table is missing or its columns no longer match.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TableUtils {

    /**
     * Outdated means the table is missing, the column count differs, or some existing column name
     * is unknown to the builder; for example, 3 columns against a builder with 4 gives true. A
     * null cursor gives false.
     */
    public static boolean isSchemaOutdated(SQLiteDatabase db, SqlTableBuilder tableBuilder) {
        boolean isOutdated = false;

        // check db table exits
        if (!tableExists(db, tableBuilder.name)) {
            isOutdated = true;
            return isOutdated;
        }

        // check table schema
        // 1. if column amount the same; 2. if column field the same.
        Cursor localCursor = db.rawQuery("select * from " + tableBuilder.name, null);
        if (localCursor == null) {
            return false;
        }

        try {
            int columnNames = localCursor.getColumnCount();
            int fieldCount = tableBuilder.getColumnCount();
            if (columnNames == fieldCount) {
                // check column name and field name
                for (int i = 0; i < columnNames; i++) {
                    String columnName = localCursor.getColumnName(i);
                    int index = tableBuilder.indexOfColumn(columnName);
                    if (index == -1) {
                        isOutdated = true;
                        return isOutdated;
                    }
                }
            } else {
                isOutdated = true;
                return isOutdated;
            }
        } finally {
            localCursor.close();
        }

        return isOutdated;
    }

    /**
     * Returns false for a null name, a null database or a closed database, and also when the query
     * fails, since the exception is logged and count stays 0.
     */
    public static boolean tableExists(final SQLiteDatabase db,
                                      final String tableName) {
        if (tableName == null || db == null || !db.isOpen()) {
            return false;
        }
        Cursor cursor = null;
        int count = 0;
        try {
            // Binds type and name as arguments instead of building the SQL string, and counts
            // matching sqlite_master rows.
            cursor = db.rawQuery(
                    "SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?",
                    new String[]{"table", tableName});
            if (!cursor.moveToFirst()) {
                return false;
            }
            count = cursor.getInt(0);
        } catch (Exception e) {
            LogUtils.printError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count > 0;
    }

}
