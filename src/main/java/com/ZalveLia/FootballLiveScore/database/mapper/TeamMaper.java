/*
 * Maps a team row to a Team by reading the id, name, FIFA code and flag URL columns by name
 * through CursorParseUtility. The FIFA code goes into teamCode and the flag URL into linkFlag.
 * idNameString is not set, so it stays 0.
 */
package com.ZalveLia.FootballLiveScore.database.mapper;

import android.database.Cursor;

import com.ZalveLia.FootballLiveScore.config.DatabaseConfig;
import com.ZalveLia.FootballLiveScore.database.CursorParseUtility;
import com.ZalveLia.FootballLiveScore.database.IRowMapper;
import com.ZalveLia.FootballLiveScore.object.Team;

/**
 * Reads one tbTeams row into a Team.
 */
public class TeamMaper implements IRowMapper<Team> {
    @Override
    public Team mapRow(Cursor cursor, int rowNum) {
        Team team = new Team();
        team.setId(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_TEAM_ID));
        team.setName(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_TEAM_NAME));
        team.setTeamCode(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_FIFA_CODE));
        team.setLinkFlag(CursorParseUtility.getString(cursor, DatabaseConfig.KEY_URL_FLAG));
        return team;
    }
}
