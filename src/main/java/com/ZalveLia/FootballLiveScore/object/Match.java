/*
 * Serializable data holder for one match: string fields for ids, time, status, team names, core
 * values, stadium and flag links, plus four int fields. It has no logic of its own; every field is
 * read and written through plain getters and setters, and the two constructors differ only in
 * which fields start filled.
 */
package com.ZalveLia.FootballLiveScore.object;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding
 * or renaming fields makes previously serialized instances unreadable.
 */
public class Match implements Serializable{

	private String id;
	private String idTeamB;
	private String idTeamA;
	private String time;
	private String team1;
	private String team2;
	private String core1;
	private String core2;
	private String stadium;
	private String linkFlag1;
	private String linkFlag2;
    private String status;

	/**
	 * Not set by the full constructor; stays null until setMinute is called.
	 */
	private String minute;
	
	/**
	 * These four ints are never set by either constructor and read 0 until their setters run.
	 */
	private int idImageTeam1;
	private int idImageTeam2;
	
	private int idTeam1Name;
	private int idTeam2Name;
	
	/**
	 * Leaves every String field null and every int field 0.
	 */
	public Match(){
		
	}
	
	public int getIdImageTeam1() {
		return idImageTeam1;
	}

	public void setIdImageTeam1(int idImageTeam1) {
		this.idImageTeam1 = idImageTeam1;
	}

	public int getIdImageTeam2() {
		return idImageTeam2;
	}

	public void setIdImageTeam2(int idImageTeam2) {
		this.idImageTeam2 = idImageTeam2;
	}

	

	public int getIdTeam1Name() {
		return idTeam1Name;
	}

	public void setIdTeam1Name(int idTeam1Name) {
		this.idTeam1Name = idTeam1Name;
	}

	public int getIdTeam2Name() {
		return idTeam2Name;
	}

	public void setIdTeam2Name(int idTeam2Name) {
		this.idTeam2Name = idTeam2Name;
	}

	/**
	 * Parameter order differs from field order: idTeamA comes before idTeamB, and status sits
	 * between time and team1, so callers must match this order positionally.
	 */
	public Match(String id, String idTeamA, String idTeamB, String time,
			String status, String team1, String team2, String core1, String core2,
			String stadium, String linkFlag1, String linkFlag2) {
		super();
		this.id = id;
		this.idTeamA = idTeamA;
		this.idTeamB = idTeamB;
		this.time = time;
		this.status = status;
		this.team1 = team1;
		this.team2 = team2;
		this.core1 = core1;
		this.core2 = core2;
		this.stadium = stadium;	
		this.linkFlag1 = linkFlag1;
		this.linkFlag2 = linkFlag2;
	}

	public String getMinute() {
		return minute;
	}


	public void setMinute(String minute) {
		this.minute = minute;
	}

	public String getIdTeamB() {
		return idTeamB;
	}

	public void setIdTeamB(String idTeamB) {
		this.idTeamB = idTeamB;
	}

	public String getIdTeamA() {
		return idTeamA;
	}

	public void setIdTeamA(String idTeamA) {
		this.idTeamA = idTeamA;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLinkFlag2() {
		return linkFlag2;
	}

	public void setLinkFlag2(String linkFlag2) {
		this.linkFlag2 = linkFlag2;
	}

	public String getLinkFlag1() {
		return linkFlag1;
	}

	public void setLinkFlag1(String linkFlag1) {
		this.linkFlag1 = linkFlag1;
	}

	public String getCore2() {
		return core2;
	}

	public void setCore2(String core2) {
		this.core2 = core2;
	}

	public String getCore1() {
		return core1;
	}

	public void setCore1(String core1) {
		this.core1 = core1;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStadium() {
		return stadium;
	}

	public void setStadium(String stadium) {
		this.stadium = stadium;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTeam2() {
		return team2;
	}

	public void setTeam2(String team2) {
		this.team2 = team2;
	}

	public String getTeam1() {
		return team1;
	}

	public void setTeam1(String team1) {
		this.team1 = team1;
	}
	
	
	
	
	
}
