/*
 * Converts timestamp strings holding seconds since the epoch into labels and checks. Each method
 * parses the string with Long.parseLong and multiplies by 1000 to get milliseconds, reading the
 * result in the device's default time zone and locale, so a non-numeric or null string throws
 * NumberFormatException. convertTimeStampToString builds its label from three private helpers that
 * each parse the timestamp again; isToday and isNextWeek compare it against windows measured from
 * the current time.
 */
package com.ZalveLia.FootballLiveScore.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Support to Handle different calendar functions
 */
public class DateTimeUtility {
    /**
     * Returns a three-letter weekday in capitals, e.g. 1528988400 gives "THU" in UTC; the switch
     * covers every DAY_OF_WEEK value, so the null start is always replaced.
     */
    public static String convertTimeStampToDate(String timeStamp) {
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(Long.parseLong(timeStamp) * 1000L);

        String date = null;
        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                date = "SUN";

                break;
            case Calendar.MONDAY:
                date = "MON";

                break;
            case Calendar.TUESDAY:
                date = "TUE";

                break;
            case Calendar.WEDNESDAY:
                date = "WED";

                break;
            case Calendar.THURSDAY:
                date = "THU";

                break;
            case Calendar.FRIDAY:
                date = "FRI";

                break;
            case Calendar.SATURDAY:
                date = "SAT";

                break;

        }
        return date;
    }

    /**
     * The time in the device's default zone in the given pattern, for example 1528988400 with
     * "MMM dd, yyyy" gives "Jun 14, 2018" in UTC.
     */
    public static String convertTimeStampToDate(String timeStamp, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        return dateFormat.format(new Date(Long.parseLong(timeStamp) * 1000L));
    }

    public static String convertTimeStampToHours(String timeStamp) {

        java.text.DateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        // parseLong returns a long, so multiplying by the int 1000 is done in long arithmetic and
        // cannot overflow int.
        String hours = dateFormat.format(new Date(Long.parseLong(timeStamp) * 1000));
        return hours;

    }

    /**
     * Gives month, padded day and year, e.g. 1528988400 gives "JUN 14-2018" in UTC; days below 10
     * get a leading zero, so the 5th becomes "05".
     */
    public static String convertTimeStampToString(String timeStamp) {
        String date = null;
        String day = getDayOfMonth(timeStamp) < 10 ? "0" + getDayOfMonth(timeStamp) : String.valueOf(getDayOfMonth(timeStamp));
        date = convertTimeStampToMonth(timeStamp) + " " + day + "-" + getYear(timeStamp);

        return date;

    }

    private static int getDayOfMonth(String timeStamp) {
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(Long.parseLong(timeStamp) * 1000L);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns a three-letter capitalised month name chosen by the switch below.
     */
    private static String convertTimeStampToMonth(String timeStamp) {
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(Long.parseLong(timeStamp) * 1000L);

        String date = null;
        switch (cal.get(Calendar.MONTH)) {
            case Calendar.JANUARY:
                date = "JAN";

                break;
            case Calendar.FEBRUARY:
                date = "FEB";

                break;
            case Calendar.MARCH:
                date = "MAR";

                break;
            case Calendar.APRIL:
                date = "APR";

                break;
            case Calendar.MAY:
                date = "MAY";

                break;
            case Calendar.JUNE:
                date = "JUN";

                break;
            case Calendar.JULY:
                date = "JUL";

                break;
            case Calendar.AUGUST:
                date = "AUG";

                break;
            case Calendar.SEPTEMBER:
                date = "SEP";

                break;
            case Calendar.OCTOBER:
                date = "OCT";

                break;
            case Calendar.NOVEMBER:
                date = "NOV";

                break;
            case Calendar.DECEMBER:
                date = "DEC";

                break;
        }
        return date;
    }

    private static int getYear(String timeStamp) {
        Calendar cal = Calendar.getInstance();

        cal.setTimeInMillis(Long.parseLong(timeStamp) * 1000L);
        return cal.get(Calendar.YEAR);
    }

    public static boolean isToday(String timeStamp) {


        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date();


        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // set leaves the millisecond field as read at getInstance, so the start bound is midnight
        // plus up to 999 ms, and the end bound is 23:59:59 plus the same.
        calendar.set(year, month, day, 0, 0, 0);// set 00:00

        currentDate = calendar.getTime();
        long startCurrentDay = currentDate.getTime();
        calendar.set(year, month, day, 23, 59, 59);// set 23:59
        currentDate = calendar.getTime();
        long endCurrentDay = currentDate.getTime();


        // Both comparisons are strict, so a timestamp exactly on either bound counts as not today.
        return (startCurrentDay < Long.parseLong(timeStamp) * 1000L && endCurrentDay > Long.parseLong(timeStamp) * 1000L);
    }

    public static boolean isNextWeek(String timeStamp) {


        Calendar calendar = Calendar.getInstance();


        long currentWeekDate = calendar.getTime().getTime();
        // 7*24*60*60 = 604800 fits in int, and the trailing 1000L makes the final product,
        // 604,800,000 ms, a long.
        long nextWeekDate = currentWeekDate + 7 * 24 * 60 * 60 * 1000L; // 7 day (add)


        // The window is the next 7 days from now, exclusive at both ends, so past times and the
        // current instant give false.
        return (currentWeekDate < Long.parseLong(timeStamp) * 1000L && nextWeekDate > Long.parseLong(timeStamp) * 1000L);
    }

}
