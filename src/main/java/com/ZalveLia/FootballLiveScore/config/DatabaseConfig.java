/*
 * Supplies the SQLite database file name, its version and the table and column names. It builds
 * the database path either from the package name under a fixed /data/data prefix or from the
 * Context's files directory. The table and column names are public static but not final, so they
 * can be reassigned at runtime.
 */
package com.ZalveLia.FootballLiveScore.config;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ZalveLia.FootballLiveScore.utility.PacketUtility;

public class DatabaseConfig {
    /**
     * Suppresses the lint warning about the hard-coded /data/data prefix.
     */
    @SuppressLint("SdCardPath")
    public String getDatabasePath() {
        return "/data/data/" + PacketUtility.getPacketName()
                + "/databases/";
    }
    public  String getDatabaseFullPath() {
        return getDatabasePath() + DB_NAME;
    }

    /**
     * Uses the parent of the platform-reported files directory instead of assuming the /data/data
     * prefix.
     */
    public  String getDatabaseFullPath(Context context) {
        return context.getFilesDir().getParent() + "/databases/"
                + DB_NAME;
    }

    private final String DB_NAME = "worldcup2018.sqlite";
    private final int DB_VERSION = 1;
    /**
     * Not final, so the SQL built from it elsewhere uses whatever value it holds when that code
     * runs.
     */
    public static String TABLE_ALARMS = "tbAlarms";
    public static String TABLE_TEAMS = "tbTeams";
    public static String KEY_MATCH_ID = "match_id";
    public static String KEY_ON_TIME = "on_time";
    public static String KEY_30MIN_BEFORE = "before_30min";
    public static String KEY_60MIN_BEFORE = "before_60min";
    public static String KEY_120MIN_BEFORE = "before_120min";
    public static String KEY_TIME = "time";
    public static String KEY_MATCH_TITLE = "match_title";

    public static String KEY_TEAM_ID ="team_id";
    public static String KEY_TEAM_NAME = "name";
    public static String KEY_FIFA_CODE = "fifa_code";
    public static String KEY_URL_FLAG ="link_image_flag";

    public int getDatabaseVersion() {
        return DB_VERSION;
    }

    public String getDatabaseName() {
        return DB_NAME;
    }

}
