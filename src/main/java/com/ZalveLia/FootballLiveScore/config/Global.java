/*
 * Mutable static fields shared app-wide, read and written directly without synchronization.
 */
package com.ZalveLia.FootballLiveScore.config;

public class Global {
    public static int NETWORK_TIME_OUT = 30000;
    public static boolean IS_PUSH;
    public static boolean IS_APP_RUNNING;
    public static String MATCH_ID;
    public static boolean isSkip = false;
}
