/*
 * Holds one alarm row, written to the database by AlarmMatchBinder and read back by
 * AlarmMatchMaper. The mapper uses the no-argument constructor and then fills each field through
 * the setters. The full constructor takes id, title and time before the four flags, which is a
 * different order from the table columns. The flags are booleans here and are stored as 1 or 0.
 */
package com.ZalveLia.FootballLiveScore.object;

/**
 * One match's alarm setting as stored in tbAlarms: the match, its title and kick-off time (epoch
 * seconds, as text) and the four slots (on time, 30, 60 and 120 minutes before).
 */
public class AlarmMatch {
    private String matchId;
    private String matchTitle;
    /**
     * Kept as text because the time column is TEXT.
     */
    private String time;
    private boolean onTime;
    private boolean before30Min;
    private boolean before60Min;
    private boolean before120Min;

    public AlarmMatch() {
    }

    public AlarmMatch(String matchId, String matchTitle, String time, boolean onTime,
                      boolean before30Min, boolean before60Min, boolean before120Min) {
        this.matchId = matchId;
        this.matchTitle = matchTitle;
        this.time = time;
        this.onTime = onTime;
        this.before30Min = before30Min;
        this.before60Min = before60Min;
        this.before120Min = before120Min;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isOnTime() {
        return onTime;
    }

    public void setOnTime(boolean onTime) {
        this.onTime = onTime;
    }

    public boolean isBefore30Min() {
        return before30Min;
    }

    public void setBefore30Min(boolean before30Min) {
        this.before30Min = before30Min;
    }

    public boolean isBefore60Min() {
        return before60Min;
    }

    public void setBefore60Min(boolean before60Min) {
        this.before60Min = before60Min;
    }

    public boolean isBefore120Min() {
        return before120Min;
    }

    public void setBefore120Min(boolean before120Min) {
        this.before120Min = before120Min;
    }
}
