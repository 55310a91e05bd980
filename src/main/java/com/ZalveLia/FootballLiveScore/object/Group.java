/*
 * Holds one group: its id, its display name and four team slots, each a Team. GroupDetailActivity
 * reads it from an intent Bundle and hands it to both of its fragments. Team must also stay
 * Serializable, because the four Team fields are serialized along with the group.
 */
package com.ZalveLia.FootballLiveScore.object;

import java.io.Serializable;

/**
 * One group of the tournament with its four teams; Serializable because it travels in a Bundle.
 */
public class Group implements Serializable {
    private String id;
    private String groupName;
    private Team team1;
    private Team team2;
    private Team team3;
    private Team team4;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public Team getTeam1() {
        return team1;
    }

    public void setTeam1(Team team1) {
        this.team1 = team1;
    }

    public Team getTeam2() {
        return team2;
    }

    public void setTeam2(Team team2) {
        this.team2 = team2;
    }

    public Team getTeam3() {
        return team3;
    }

    public void setTeam3(Team team3) {
        this.team3 = team3;
    }

    public Team getTeam4() {
        return team4;
    }

    public void setTeam4(Team team4) {
        this.team4 = team4;
    }
}
