package com.ZalveLia.FootballLiveScore.utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a match time given in epoch seconds.
 */
public class DateTimeUtility2 {

    /**
     * The time in the device's default zone in the given pattern, for example 1528988400 with
     * "MMM dd, yyyy" gives "Jun 14, 2018" in UTC.
     */
    public static String convertTimeStampToDate(String timeStamp, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(new Date(Long.parseLong(timeStamp) * 1000L));
    }
}
