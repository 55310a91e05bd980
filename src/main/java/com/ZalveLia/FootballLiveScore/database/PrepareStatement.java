/*
 * Wraps a private SQLiteOpenHelper and offers three operations. select maps each cursor row
 * through an IRowMapper, insert compiles a statement whose placeholders a ParameterBinder fills,
 * and query runs raw SQL. Each operation opens the database through the helper and closes the
 * helper in a finally block, so no connection stays open between calls. Callers supply the SQL
 * text, and table, columns and where are joined into it as given.
 */
package com.ZalveLia.FootballLiveScore.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ZalveLia.FootballLiveScore.config.DatabaseConfig;

import java.util.ArrayList;

/**
 * Runs the app's SQL on its SQLite database (DatabaseConfig's name and version); the tables are
 * created on first use.
 */
public class PrepareStatement {
    private static String TAG = "PrepareStatement";
    private DatabaseHelper helper;

    public PrepareStatement(Context context) {
        helper = new DatabaseHelper(context, new DatabaseConfig());
    }

    /**
     * Maps every row of "SELECT columns FROM table [WHERE where]"; an empty where selects all rows.
     */
    public <E> ArrayList<E> select(String table, String columns, String where, IRowMapper<E> mapper) {
        ArrayList<E> result = new ArrayList<>();
        // For example, table "t", columns "a, b" and where "a = 1" give "SELECT a, b FROM t WHERE
        // a = 1". A null or empty where leaves out the WHERE clause.
        String sql = "SELECT " + columns + " FROM " + table;
        if (where != null && where.length() > 0) {
            sql += " WHERE " + where;
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        // No selection arguments are passed, so any values must already be written into the where
        // text.
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                // The mapper gets the cursor already on the row, plus its zero-based position.
                // Moving the cursor inside the mapper would make this loop skip rows.
                result.add(mapper.mapRow(cursor, cursor.getPosition()));
            }
        } finally {
            cursor.close();
            // The cursor is closed before the helper, because closing the helper closes the
            // database the cursor reads from.
            helper.close();
        }
        return result;
    }

    /**
     * Runs sql with its placeholders filled from entity by binder; false when the write fails.
     */
    public boolean insert(String sql, Object entity, ParameterBinder binder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            SQLiteStatement statement = db.compileStatement(sql);
            binder.bind(statement, entity);
            // executeInsert returns the new row id, or -1 on failure, so any other id counts as
            // success. A constraint violation, such as a second row with the same primary key,
            // throws an SQLException and is reported as false below.
            return statement.executeInsert() != -1;
        } catch (SQLException e) {
            Log.e(TAG, "insert failed", e);
            return false;
        } finally {
            helper.close();
        }
    }

    /**
     * Runs sql; false when it fails. Its only caller passes no bindArgs.
     */
    public boolean query(String sql, Object[] bindArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            db.execSQL(sql);
            return true;
        } catch (SQLException e) {
            Log.e(TAG, "query failed", e);
            return false;
        } finally {
            helper.close();
        }
    }

    /**
     * onCreate runs only when the database file is first created, and both CREATE statements also
     * use IF NOT EXISTS.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context, DatabaseConfig config) {
            super(context, config.getDatabaseName(), null, config.getDatabaseVersion());
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Alarms are keyed by match id, so there is one row per match. The four slot flags are
            // INTEGER columns holding 1 or 0, and the time is TEXT.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + DatabaseConfig.TABLE_ALARMS + " ("
                    + DatabaseConfig.KEY_MATCH_ID + " TEXT PRIMARY KEY, "
                    + DatabaseConfig.KEY_ON_TIME + " INTEGER, "
                    + DatabaseConfig.KEY_30MIN_BEFORE + " INTEGER, "
                    + DatabaseConfig.KEY_60MIN_BEFORE + " INTEGER, "
                    + DatabaseConfig.KEY_120MIN_BEFORE + " INTEGER, "
                    + DatabaseConfig.KEY_TIME + " TEXT, "
                    + DatabaseConfig.KEY_MATCH_TITLE + " TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + DatabaseConfig.TABLE_TEAMS + " ("
                    + DatabaseConfig.KEY_TEAM_ID + " TEXT PRIMARY KEY, "
                    + DatabaseConfig.KEY_TEAM_NAME + " TEXT, "
                    + DatabaseConfig.KEY_FIFA_CODE + " TEXT, "
                    + DatabaseConfig.KEY_URL_FLAG + " TEXT)");
        }

        /**
         * onUpgrade does nothing and onCreate is not rerun. Raising the version in DatabaseConfig
         * therefore leaves the existing tables unchanged and adds no new ones.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
