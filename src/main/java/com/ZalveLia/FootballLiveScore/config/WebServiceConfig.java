/*
 * Builds every backend endpoint by appending an action name to one base URL, so changing the base
 * moves every endpoint. Each field is a compile-time constant, so classes that use it inline its
 * value and must be recompiled after a change.
 */
package com.ZalveLia.FootballLiveScore.config;

public class WebServiceConfig {
    /**
     * Every constant below is this value plus an action name, e.g. URL_GET_NEWS ends in "showRss".
     */
    public final static String SERVICE_BACKEND_URL = "http://backend.example/sites/WorldCup/index.php/api/";

    public static final String URL_DEVICE_REGISTER = SERVICE_BACKEND_URL + "deviceRegister";
    public static final String URL_GET_ALL_MATCHES = SERVICE_BACKEND_URL + "showMatchList";
    public static final String URL_GET_GROUPS = SERVICE_BACKEND_URL + "showGroup";
    public static final String URL_GET_MATCHES_BY_GROUP = SERVICE_BACKEND_URL + "showMatchListByGroup";
    public static final String URL_GET_MATCH_DETAIL = SERVICE_BACKEND_URL + "showMatchDetail";
    public static final String URL_GET_NEWS = SERVICE_BACKEND_URL + "showRss";
    public static final String URL_GET_STANDINGS = SERVICE_BACKEND_URL + "showGroupStanding";
    public static final String URL_GET_TOP_SCORERS = SERVICE_BACKEND_URL + "showTopScores";
    public static final String URL_GET_DEVICE_SETTING = SERVICE_BACKEND_URL + "showDeviceSetting";
    public static final String URL_UPDATE_SETTINGS = SERVICE_BACKEND_URL + "updateDeviceSetting";
    public static final String URL_GET_LIST_TEAM = SERVICE_BACKEND_URL + "showClubList";
    /**
     * Appends an empty string, so this constant equals the base URL itself.
     */
    public static final String URL_GET_GROUP_INFOR = SERVICE_BACKEND_URL + "";
    public static final String URL_GET_MATCHES_BY_TEAM = SERVICE_BACKEND_URL + "showMatchListByClub";
    public static final String URL_TREEMAP = SERVICE_BACKEND_URL + "showTreeView";
    public static final String URL_GET_TIMELINES = SERVICE_BACKEND_URL + "showEvents";
    public static final String URL_GET_DASHBOARD = SERVICE_BACKEND_URL + "showDashboard";
    public static final String URL_GET_LINEUPS = SERVICE_BACKEND_URL + "showLineup";
    public static final String URL_GET_SETTING_APP = SERVICE_BACKEND_URL + "settingApp";
}
