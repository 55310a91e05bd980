/*
 * Implements IRowMapper for alarm rows. Each column is read by its DatabaseConfig name through
 * CursorParseUtility and set on a fresh AlarmMatch, so the column order in the SELECT does not
 * matter. These are the same seven columns that AlarmMatchBinder writes, and the four stored
 * integer flags come back through getBoolean into boolean setters.
 */
package com.ZalveLia.FootballLiveScore.database.mapper;

import android.database.Cursor;

import com.ZalveLia.FootballLiveScore.config.DatabaseConfig;
import com.ZalveLia.FootballLiveScore.database.CursorParseUtility;
import com.ZalveLia.FootballLiveScore.database.IRowMapper;
import com.ZalveLia.FootballLiveScore.object.AlarmMatch;

/**
 * Reads one tbAlarms row into an AlarmMatch.
 */
public class AlarmMatchMaper implements IRowMapper<AlarmMatch> {
    @Override
    public AlarmMatch mapRow(Cursor cursor, int rowNum) {
        // A new object is made for each row, so the list built by PrepareStatement.select holds
        // distinct items.
        AlarmMatch alarmMatch = new AlarmMatch();
        alarmMatch.setMatchId(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_MATCH_ID));
        alarmMatch.setMatchTitle(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_MATCH_TITLE));
        alarmMatch.setTime(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_TIME));
        alarmMatch.setOnTime(CursorParseUtility.getBoolean(cursor, DatabaseConfig.KEY_ON_TIME));
        alarmMatch.setBefore30Min(CursorParseUtility.getBoolean(cursor, DatabaseConfig.KEY_30MIN_BEFORE));
        alarmMatch.setBefore60Min(CursorParseUtility.getBoolean(cursor, DatabaseConfig.KEY_60MIN_BEFORE));
        alarmMatch.setBefore120Min(CursorParseUtility.getBoolean(cursor, DatabaseConfig.KEY_120MIN_BEFORE));
        return alarmMatch;
    }
}
