/*
 * Keeps push messages in one SQLite table and hands them back as News objects. addContact writes
 * one row per message, and getAllContacts reads every row back. onCreate always builds a table
 * named News, while both methods take the table name from the caller, so any other name has no
 * table behind it. Each call opens the database and closes it before returning.
 */
package com.github.evtevia.Notification.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of the push messages; the table name is given by the caller ("News").
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "push_notification.db";
    private static final int DATABASE_VERSION = 1;

    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_MSG = "msg";
    private static final String KEY_LINK = "link";
    private static final String KEY_IMAGE = "image";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id autoincrements, so later inserts get higher ids. getAllContacts relies on that to
        // sort newest first.
        db.execSQL("CREATE TABLE News (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_TITLE + " TEXT, "
                + KEY_MSG + " TEXT, " + KEY_LINK + " TEXT, " + KEY_IMAGE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addContact(News news, String table) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_TITLE, news.getTitle());
        values.put(KEY_MSG, news.getMsg());
        values.put(KEY_LINK, news.getLink());
        values.put(KEY_IMAGE, news.getImage());
        db.insert(table, null, values);
        db.close();
    }

    /** Every stored row of the table, newest first. */
    public List<News> getAllContacts(String table) {
        List<News> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(table, new String[]{KEY_TITLE, KEY_MSG, KEY_LINK, KEY_IMAGE}, null, null, null, null,
                KEY_ID + " DESC");
        while (cursor.moveToNext()) {
            // Column indexes follow the projection order above (title, msg, link, image), which is
            // also the order of the News constructor's parameters.
            list.add(new News(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        db.close();
        return list;
    }
}
