/*
 * Holds one team and is Serializable so it can be written out inside a Group. TeamMaper fills id,
 * name, teamCode and linkFlag. idNameString has no setter, so it stays 0 in every Team built by
 * that mapper.
 */
package com.ZalveLia.FootballLiveScore.object;

import java.io.Serializable;

public class Team implements Serializable {
    private String id;
    private String name;
    private String teamCode;
    private String linkFlag;
    /**
     * A string resource id for the team's name; 0 when the name comes from the backend.
     */
    private int idNameString;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeamCode() {
        return teamCode;
    }

    public void setTeamCode(String teamCode) {
        this.teamCode = teamCode;
    }

    public String getLinkFlag() {
        return linkFlag;
    }

    public void setLinkFlag(String linkFlag) {
        this.linkFlag = linkFlag;
    }

    public int getIdNameString() {
        return idNameString;
    }
}
