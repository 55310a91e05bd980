/*
 * Copies one entity's values onto the placeholders of a compiled SQLite statement.
 */
package com.ZalveLia.FootballLiveScore.database;

import android.database.sqlite.SQLiteStatement;

public interface ParameterBinder {
    void bind(SQLiteStatement statement, Object entity);
}
