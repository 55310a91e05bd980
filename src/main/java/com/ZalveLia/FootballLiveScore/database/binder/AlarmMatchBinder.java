package com.ZalveLia.FootballLiveScore.database.binder;

import android.database.sqlite.SQLiteStatement;

import com.ZalveLia.FootballLiveScore.database.ParameterBinder;
import com.ZalveLia.FootballLiveScore.object.AlarmMatch;

/**
 * Binds an AlarmMatch to the seven placeholders of the tbAlarms insert, in its column order:
 * match id, on time, 30, 60 and 120 minutes before (1 or 0), time, match title.
 */
public class AlarmMatchBinder implements ParameterBinder {
    @Override
    public void bind(SQLiteStatement statement, Object entity) {
        AlarmMatch alarmMatch = (AlarmMatch) entity;
        statement.bindString(1, alarmMatch.getMatchId());
        statement.bindLong(2, alarmMatch.isOnTime() ? 1 : 0);
        statement.bindLong(3, alarmMatch.isBefore30Min() ? 1 : 0);
        statement.bindLong(4, alarmMatch.isBefore60Min() ? 1 : 0);
        statement.bindLong(5, alarmMatch.isBefore120Min() ? 1 : 0);
        statement.bindString(6, alarmMatch.getTime());
        statement.bindString(7, alarmMatch.getMatchTitle());
    }
}
