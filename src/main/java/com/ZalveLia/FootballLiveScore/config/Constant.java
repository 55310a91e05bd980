/*
 * Holds app-wide constants: the match status codes, the JSON field keys, the Firebase node names
 * and app labels. Everything is a compile-time constant except timeCountDown and menuPossision,
 * which are plain mutable statics that any class can overwrite.
 */
package com.ZalveLia.FootballLiveScore.config;

public class Constant {
    public static final String INTERSTITIAL_ADMOD_KEY = "ca-app-pub-0000000000000000/0000000000";
    public static final String COMPANY = "Samplesoft";
    public static final String APP_NAME = "World Cup";
    public static final String SHARE_PREFERENCE_NAME = "share_prefences";

    /**
     * Not final, so any class can reassign it at runtime, and every later reader sees the last
     * value written.
     */
    public static long timeCountDown = 1528988400;
    public static int menuPossision = 0;

    public static final String SUCCESS = "SUCCESS";
    public static final String ERROR = "error";
    public static final String DATA = "data";
    public static final String STATUS = "status";
    /**
     * Match statuses are text, not numbers, so compare them as strings: "1" is live, "0" not
     * started, "2" finished.
     */
    public static final String STATUS_LIVING = "1";
    public static final String STATUS_NOT_STARTED = "0";
    public static final String STATUS_FINISHED = "2";
    public static final String MESSAGE_KEY = "message";
    public static final String FIREBASE_URL = "https://example-project.firebaseio.example/";
    public static final String NEWS_URL = "url";
    public static final String GROUP = "group";
    public static final String MATCH = "match";
    public static final String MATCH_ID = "match_id";
    public static final String ID_TEAM_A = "id_team_a";
    public static final String ID_TEAM_B = "id_team_b";
    public static final String NAME_TEAM_A = "name_team_a";
    public static final String NAME_TEAM_B = "name_team_b";


    public static final String KEY_TITLE_ALARM = "title";
    /**
     * Holds the same text as MESSAGE_KEY, so either name reads the same field.
     */
    public static final String KEY_MESSAE_ALARM = "message";

    /*FIREBASE*/
    public static final String FIREBASE_USER = "User";
    public static final String FIREBASE_MATCHNAME = "matchName";
    public static final String USER_LIKED = "userLiked";

}
