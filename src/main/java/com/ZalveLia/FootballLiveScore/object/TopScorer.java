/*
 * Holds one top scorer row. ordinarily is an int while score is kept as text, so the goals must be
 * parsed before any numeric comparison. team holds a whole Team object rather than just its id.
 */
package com.ZalveLia.FootballLiveScore.object;

/**
 * One player of the top scorer table: rank, name, goals (as text) and team.
 */
public class TopScorer {
    private int ordinarily;
    private String playerName;
    private String score;
    private Team team;

    public int getOrdinarily() {
        return ordinarily;
    }

    public void setOrdinarily(int ordinarily) {
        this.ordinarily = ordinarily;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }
}
