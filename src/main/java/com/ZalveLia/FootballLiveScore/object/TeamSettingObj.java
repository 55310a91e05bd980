/*
 * Pairs a Team with a checked flag; setIsCheck and isChecked are the flag's write and read sides.
 */
package com.ZalveLia.FootballLiveScore.object;

/**
 * An object for contain a "Team" and a "isChecked" value
 */
public class TeamSettingObj {
    private Team team;
    private boolean isChecked;

    public TeamSettingObj(Team team, boolean isChecked) {
        this.team = team;
        this.isChecked = isChecked;
    }

    /**
     * Leaves team null and isChecked false until the setters run.
     */
    public TeamSettingObj(){

    }
    public Team getTeam() {
        return team;
    }

    public void setTeam(Team team) {
        this.team = team;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setIsCheck(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
