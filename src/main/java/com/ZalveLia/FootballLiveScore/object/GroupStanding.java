/*
 * The eleven-argument constructor sets every field except idNameString, which then stays 0. id and
 * groupId have no getters or setters here, so they can be set only through that constructor.
 * Because the counts are strings, any numeric comparison needs parsing first: compared as text,
 * "10" sorts before "9".
 */
package com.ZalveLia.FootballLiveScore.object;

/**
 * One row of a group's standing table; every number is kept as text, as the server sends it.
 */
public class GroupStanding {
    private String id;
    private String name;
    private String groupId;
    private String linkFlag;
    private String ordinary;
    private String played;
    private String won;
    private String draw;
    private String lose;
    private String gf;
    private String point;
    /**
     * A string resource id for the team's name; 0 when the name comes from the backend.
     */
    private int idNameString;

    /**
     * Leaves every String field null and idNameString 0 until the setters fill them.
     */
    public GroupStanding() {
    }

    /**
     * The arguments follow the field order, from id through point.
     */
    public GroupStanding(String id, String name, String groupId, String linkFlag, String ordinary, String played,
                         String won, String draw, String lose, String gf, String point) {
        this.id = id;
        this.name = name;
        this.groupId = groupId;
        this.linkFlag = linkFlag;
        this.ordinary = ordinary;
        this.played = played;
        this.won = won;
        this.draw = draw;
        this.lose = lose;
        this.gf = gf;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLinkFlag() {
        return linkFlag;
    }

    public void setLinkFlag(String linkFlag) {
        this.linkFlag = linkFlag;
    }

    public String getOrdinary() {
        return ordinary;
    }

    public void setOrdinary(String ordinary) {
        this.ordinary = ordinary;
    }

    public String getPlayed() {
        return played;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public String getWon() {
        return won;
    }

    public void setWon(String won) {
        this.won = won;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getLose() {
        return lose;
    }

    public void setLose(String lose) {
        this.lose = lose;
    }

    public String getGf() {
        return gf;
    }

    public void setGf(String gf) {
        this.gf = gf;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    /**
     * Nothing in this class assigns idNameString, so this returns 0 unless the field is filled
     * from outside the class.
     */
    public int getIdNameString() {
        return idNameString;
    }
}
