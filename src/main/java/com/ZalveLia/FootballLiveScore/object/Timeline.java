package com.ZalveLia.FootballLiveScore.object;

/**
 * One event of a match: the team it belongs to, its kind (the event type number), the player and
 * the minute.
 */
public class Timeline {

    private String idTeam;
    private int event;
    private String player;
    private String time;

    public String getIdTeam() {
        return idTeam;
    }

    public void setIdTeam(String idTeam) {
        this.idTeam = idTeam;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String player) {
        this.player = player;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
