/*
 * Holds one player entry of a lineup. matchId and number can be set but have no getters here,
 * while clubId, name and possition can be both set and read. clubId is the value that ties the
 * player to a team id.
 */
package com.ZalveLia.FootballLiveScore.object;

/**
 * One player of a match's lineup, with the club he plays for.
 */
public class Lineup {

    private String matchId;
    private String clubId;
    private String name;
    private String possition;
    private String number;

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPossition() {
        return possition;
    }

    public void setPossition(String possition) {
        this.possition = possition;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
