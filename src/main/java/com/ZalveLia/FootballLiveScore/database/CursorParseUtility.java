/*
 * Reads typed values from the Cursor's current row by column name, so the caller must position the
 * cursor first. A null cursor, a null or empty name, or a column the cursor lacks gives a default
 * ("", false, 0.0 or 0) and a debug log line instead of an exception.
 */
package com.ZalveLia.FootballLiveScore.database;

import android.database.Cursor;
import android.util.Log;

public class CursorParseUtility {
    private static String TAG = "CursorParseUtility";
    public static String getString(Cursor cursor, String columnName) {
        if (cursor == null || columnName == null || columnName.equalsIgnoreCase("") || cursor.getColumnIndex(columnName) == -1) {
            Log.d(TAG, "No ColumnName found :" + columnName);
            return "";
        }

        // A stored NULL comes back as "" rather than null, so callers can use the result without a
        // null check.
        return ((cursor.getString(cursor.getColumnIndex(columnName)) == null) ? "" : cursor.getString(cursor.getColumnIndex(columnName)));
    }

    public static boolean getBoolean(Cursor cursor, String columnName) {
        if (cursor == null || columnName == null || columnName.equalsIgnoreCase("") || cursor.getColumnIndex(columnName) == -1) {
            Log.d(TAG, "No ColumnName found :" + columnName);
            return false;
        }

        // True only when the stored text equals "1", ignoring case; "0", "true" and NULL all give
        // false.
        return ((cursor.getString(cursor.getColumnIndex(columnName)) == null) ? false : (cursor.getString(cursor.getColumnIndex(columnName))).equalsIgnoreCase("1"));
    }

    public static double getDouble(Cursor cursor, String columnName) {
        if (cursor == null || columnName == null || columnName.equalsIgnoreCase("") || cursor.getColumnIndex(columnName) == -1) {
            Log.d(TAG, "No ColumnName found :" + columnName);
            return 0.0;
        }

        // The guard above has already ruled out a missing column, so this always reaches
        // getDouble.
        return ((cursor.getColumnIndex(columnName) == -1) ? 0.0 : cursor.getDouble(cursor.getColumnIndex(columnName)));
    }

    public static int getInt(Cursor cursor, String columnName) {
        if (cursor == null || columnName == null || columnName.equalsIgnoreCase("") || cursor.getColumnIndex(columnName) == -1) {
            Log.d(TAG, "No ColumnName found :" + columnName);
            return 0;
        }

        // The -1 test repeats the guard above, so this always calls getInt on the found column.
        return ((cursor.getColumnIndex(columnName) == -1) ? 0 : cursor.getInt(cursor.getColumnIndex(columnName)));
    }
}
