/*
 * A mutable bean for one knockout-bracket match, filled field by field through setters. Status and
 * both scores can be read back. The two image ids and two image links are only written here.
 */
package com.ZalveLia.FootballLiveScore.object;

/**
 * One match of the knockout bracket: both scores as text ("?" when not known), the status code
 * and the two teams' images.
 */
public class Treemap {

    private String status;
    /**
     * Scores are strings rather than ints, so a non-numeric value can be stored. Nothing here
     * parses or checks them.
     */
    private String scoreTeam1;
    private String scoreTeam2;
    private int idImageTeam1;
    private int idImageTeam2;
    private String linkImageTeam1;
    private String linkImageTeam2;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getScoreTeam1() {
        return scoreTeam1;
    }

    public void setScoreTeam1(String scoreTeam1) {
        this.scoreTeam1 = scoreTeam1;
    }

    public String getScoreTeam2() {
        return scoreTeam2;
    }

    public void setScoreTeam2(String scoreTeam2) {
        this.scoreTeam2 = scoreTeam2;
    }

    public void setIdImageTeam1(int idImageTeam1) {
        this.idImageTeam1 = idImageTeam1;
    }

    public void setIdImageTeam2(int idImageTeam2) {
        this.idImageTeam2 = idImageTeam2;
    }

    public void setLinkImageTeam1(String linkImageTeam1) {
        this.linkImageTeam1 = linkImageTeam1;
    }

    public void setLinkImageTeam2(String linkImageTeam2) {
        this.linkImageTeam2 = linkImageTeam2;
    }
}
