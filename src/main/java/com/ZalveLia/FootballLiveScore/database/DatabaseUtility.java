/*
 * Reads and writes the alarm and team tables through one PrepareStatement. Inserts pass a fixed
 * INSERT OR REPLACE statement, the entity and a binder that fills the placeholders. Queries and
 * deletes build their WHERE text inline, quoting matchId and doubling any single quote. Row
 * mappers turn each selected row into an AlarmMatch or Team.
 */
package com.ZalveLia.FootballLiveScore.database;

import android.content.Context;

import com.ZalveLia.FootballLiveScore.config.DatabaseConfig;
import com.ZalveLia.FootballLiveScore.database.binder.AlarmMatchBinder;
import com.ZalveLia.FootballLiveScore.database.mapper.AlarmMatchMaper;
import com.ZalveLia.FootballLiveScore.database.mapper.TeamMaper;
import com.ZalveLia.FootballLiveScore.object.AlarmMatch;
import com.ZalveLia.FootballLiveScore.object.Team;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseUtility {
    private PrepareStatement statement;
    /**
     * When a new row clashes with an existing unique key, SQLite replaces the old row instead of
     * failing. The binder must fill the seven placeholders in the column order listed here.
     */
    private static String STRING_SQL_INSERT_INTO_TABLE_ALARMS = "INSERT OR REPLACE INTO " + DatabaseConfig.TABLE_ALARMS + " ("
            + DatabaseConfig.KEY_MATCH_ID + " , " + DatabaseConfig.KEY_ON_TIME + " , "
            + DatabaseConfig.KEY_30MIN_BEFORE + " , " + DatabaseConfig.KEY_60MIN_BEFORE + " , "
            + DatabaseConfig.KEY_120MIN_BEFORE + " , " + DatabaseConfig.KEY_TIME + " , "
            + DatabaseConfig.KEY_MATCH_TITLE
            + ") VALUES (?, ?, ?, ?, ?, ?, ?) ";

    /**
     * Four placeholders, filled in the order team id, name, FIFA code, flag URL.
     */
    private static String STRING_SQL_INSERT_INTO_TABLE_TEAMS = "INSERT OR REPLACE INTO  " + DatabaseConfig.TABLE_TEAMS + " ("
            + DatabaseConfig.KEY_TEAM_ID + "," + DatabaseConfig.KEY_TEAM_NAME
            + " ," + DatabaseConfig.KEY_FIFA_CODE
            + " ," + DatabaseConfig.KEY_URL_FLAG
            + " ) VALUES (?, ?, ?, ?)";

    public DatabaseUtility(Context context) {
        // Each instance owns its own PrepareStatement, built from the given Context.
        statement = new PrepareStatement(context);
    }

    /**
     * Query all team
     */
    public List<Team> getAllTeam() {
        // Selects all columns with an empty WHERE string and maps each row through TeamMaper.
        List<Team> teamList = statement.select(DatabaseConfig.TABLE_TEAMS, "*", "", new TeamMaper());
        return teamList;
    }

    /**
     * Insert alarm to database
     */
    public boolean insertAlarmMatch(AlarmMatch alarmMatch) {
        return statement.insert(STRING_SQL_INSERT_INTO_TABLE_ALARMS, alarmMatch, new AlarmMatchBinder());
    }

    /**
     * Delete alarm from database
     */
    public boolean deleteAlarmMatch(String matchId) {
        // Doubling single quotes keeps the value inside the literal, e.g. O'Neil becomes
        // 'O''Neil'. String.valueOf turns a null matchId into the text "null", which is then
        // matched literally.
        return statement.query("DELETE FROM " + DatabaseConfig.TABLE_ALARMS + " WHERE " +
                DatabaseConfig.KEY_MATCH_ID + " = '" + String.valueOf(matchId).replace("'", "''") + "'", null);
    }

    /**
     * Query alarm by match id from database
     */
    public ArrayList<AlarmMatch> getAlarmMatchById(String matchId) {
        ArrayList<AlarmMatch> alarmMatchList = statement.select(DatabaseConfig.TABLE_ALARMS, "*",
                DatabaseConfig.KEY_MATCH_ID + " = '" + String.valueOf(matchId).replace("'", "''") + "'", new AlarmMatchMaper());
        return alarmMatchList;
    }

    /**
     * Check alarm exist or no in database by match id
     */
    public boolean checkAlarmSetted(String matchId) {
        // Runs the same filter as getAlarmMatchById; the extra space in " =  '" does not change
        // the SQL.
        ArrayList<AlarmMatch> alarmMatchList = statement.select(DatabaseConfig.TABLE_ALARMS, "*",
                DatabaseConfig.KEY_MATCH_ID + " =  '" + String.valueOf(matchId).replace("'", "''") + "'", new AlarmMatchMaper());
        // True when at least one alarm row has this match id.
        if (alarmMatchList.size()>0)
            return true;

        return false;
    }
}
