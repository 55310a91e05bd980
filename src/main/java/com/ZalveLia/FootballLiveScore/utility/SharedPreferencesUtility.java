/*
 * Persists app settings and cached data as key-value pairs in one private SharedPreferences file.
 * Every named accessor delegates to the typed put/get helpers at the bottom of the class. The
 * shared instance from getInstance keeps the first Context it is given, and each read or write
 * opens the preference file from that Context again and commits writes synchronously. Team lists
 * are stored as Gson JSON under the key "listTeam"; when nothing usable is stored, getListTeam
 * builds a list from three built-in arrays matched by index. Reads of absent keys fall back to
 * zero, false or the empty string, and some getters replace those with their own defaults.
 */
package com.ZalveLia.FootballLiveScore.utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.ZalveLia.FootballLiveScore.config.Constant;
import com.ZalveLia.FootballLiveScore.object.Team;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SharedPreferencesUtility {
	/**
	 * Set by getInstance on its first call and never replaced, so the Context passed then is the
	 * one all later callers share.
	 */
	public static SharedPreferencesUtility instance;
	private static final String USER_ID = "USER_ID";
	private static final String USERNAME = "USERNAME";
	/**
	 * Name of the single preference file behind every key here, always opened with MODE_PRIVATE.
	 */
	private final String PREFERENCES_NAME = "EURO_CLASS_PREFERENCES";
	private final String VERSION_NAME = "VERSION_NAME";
	private final String LANGUAGE = "LANGUAGE";
	private final String FONT_SIZE = "FONT_SIZE";
	private final String FONT = "FONT";
	private final String REGISTRATION_ID = "REGISTRATION_ID";
	private final String VERSION_DATA = "VERSION_DATA";
	private final String CACHE_USER_INFO = "CACHE_USER_INFO";
	private final String CHECK_LOCATION_SERVICE = "CHECK_LOCATION_SERVICE";
	private final String LIST_OLD_IDS = "LIST_OLD_IDS";
	/**
	 * Despite its key name, this slot holds the "not first time" flag: it reads false until
	 * setIsNotFirstTime(true) is called, which saving a server team list also does.
	 */
	private final String IS_FIRST_TIME = "IS_FIRST_TIME";
	private final String IS_AUTO_REFRESH = "IS_AUTO_REFRESH";
	private final String TIME_AUTO_REFRESH = "TIME_AUTO_REFRESH";
	private final String TIME_OPENING_CEREMONY = "TIME_OPENING_CEREMONY";
	/**
	 * Null when built with the no-argument constructor, and every storage helper dereferences it,
	 * so only instances made with a Context can read or write.
	 */
	private Context context;

	/**
	 * Parallel to LIST_ID_TEAM and LIST_TEAM_CODE: entry i of each array describes the same team.
	 * All three need the same length and order, because getListTeam indexes them with the id
	 * array's length.
	 */
	private final String LIST_TEAM_NAME[] = { "Argentina", "Australia",
			"Belgium", "Brazil", "Colombia", "Costa Rica", "Croatia",
			"Denmark", "Egypt", "England", "France", "Germany", "Iceland",
			"Iran", "Japan", "Mexico", "Morocco", "Nigeria", "Panama", "Peru",
			"Poland", "Portugal", "Russia", "Saudi Arabia", "Senegal", "Serbia",
			"South Korea", "Spain", "Sweden", "Switzerland",
			"Tunisia", "Uruguay" };

	private final String LIST_ID_TEAM[] = {"969",// Argentina
			"960",	// Australia
			"975",	// Belgium
			"956",	// Brazil
			"961",	// Colombia
			"965",	// Costa Rica
			"328",	// Croatia
			"322",	// Denmark
			"4839",	// Egypt
			"330",	// England
			"329",	// France
			"323",	// Germany
			"1391",	// Iceland
			"971",	// Iran
			"963",	// Japan
			"957",	// Mexico
			"4840",	// Morocco
			"972",	// Nigeria
			"4843",	// Panama
			"4841",	// Peru 
			"317",	// Poland
			"324",	// Portugal
			"319",	// Russia
			"4838",	// Saudi Arabia
			"4845", // Senegal
			"4842", // Serbia
			"977",	// South Korea
			"325",	// Spain
			"332",	// Sweden
			"966",	// Switzerland
			"4844", // Tunisia
			"964"   // Uruguay
			};

	private final String LIST_TEAM_CODE[] = {"ARG",// Argentina
			"AUS",	// Australia
			"BEL",	// Belgium
			"BRA",	// Brazil
			"COL",	// Colombia
			"CRC",	// Costa Rica
			"CRO",	// Croatia
			"DEN",	// Denmark
			"EGY",	// Egypt
			"ENG",	// England
			"FRA",	// France
			"GER",	// Germany
			"ISL",	// Iceland
			"IRN",	// Iran
			"JPN",	// Japan
			"MEX",	// Mexico
			"MAR",	// Morocco
			"NGA",	// Nigeria
			"PAN",	// Panama
			"PER",	// Peru 
			"POL",	// Poland
			"POR",	// Portugal
			"RUS",	// Russia
			"KSA",	// Saudi Arabia
			"SEN", // Senegal
			"SRB", // Serbia
			"KOR",	// South Korea
			"ESP",	// Spain
			"SWE",	// Sweden
			"SUI",	// Switzerland
			"TUN", // Tunisia
			"URU"   // Uruguay
			};

	public SharedPreferencesUtility(Context context) {
		this.context = context;
	}

	public SharedPreferencesUtility() {
	}

	public static SharedPreferencesUtility getInstance(Context context) {
		if (instance == null) {
			// A Context passed on any later call is ignored once this instance exists.
			instance = new SharedPreferencesUtility(context);
		}
		return instance;
	}

	/**
	 * Serializes the list to JSON under "listTeam" and marks the app as past its first run, so
	 * later getListTeam calls return this list instead of the built-in one.
	 */
	public void setListTeamFromServer(ArrayList<Team> listTeam) {
		String json = new Gson().toJson(listTeam);
		putStringValue("listTeam", json);
		setIsNotFirstTime(true);
	}

	public ArrayList<Team> getListTeam() {
		// Starts empty so that, when no JSON is stored, the size check below fills it from the
		// built-in arrays.
		ArrayList<Team> listTeam = new ArrayList<>();
		String json = getStringValue("listTeam");
		if (json != null && !json.trim().equals(""))
			listTeam = new Gson().fromJson(json, new TeamListTypeToken().getType());
		// A stored but empty array such as "[]" also lands here, so the caller gets the 32
		// built-in teams rather than an empty list.
		if(listTeam.size() == 0){
			for (int i = 0; i < LIST_ID_TEAM.length; i++) {
				Team team = new Team();
				team.setId(LIST_ID_TEAM[i]);
				team.setName(LIST_TEAM_NAME[i]);
				team.setTeamCode(LIST_TEAM_CODE[i]);
				listTeam.add(team);
			}	
		}	
		return listTeam;
	}
	
	public boolean isSavedListTeam() {
		boolean isSaved = false;
		String json = getStringValue("listTeam");
		// True for any non-blank stored JSON, even "[]", which getListTeam would still replace
		// with the built-in teams.
		if(json != null && !json.trim().equals(""))
			isSaved = true;
		return isSaved;
	}

	/**
	 * Subclassing TypeToken keeps the generic type List<Team> at runtime, which Gson needs to
	 * build Team objects rather than untyped maps.
	 */
	class TeamListTypeToken extends TypeToken<List<Team>> {
	};

	public void setOpeningCeremonyTime(long time) {
		putLongValue(TIME_OPENING_CEREMONY, time);
	}

	public long getOpeningCeremonyTime() {
		long time = getLongValue(TIME_OPENING_CEREMONY);
		// getLongValue returns 0 for an absent key, so both a never-set value and a stored 0 yield
		// Constant.timeCountDown instead.
		if (time == 0)
			time = Constant.timeCountDown;
		return time;
	}

	public boolean isAutoRefresh() {
		return getBooleanValue(IS_AUTO_REFRESH);
	}

	public void setIsAutoRefresh(boolean isAuto) {
		putBooleanValue(IS_AUTO_REFRESH, isAuto);
	}

	public void setTimeAutoRefresh(int timeAutoRefresh) {
		putIntValue(TIME_AUTO_REFRESH, timeAutoRefresh);
	}

	public int getTimeAutoRefresh() {
		// Reads 0 until a value has been saved with setTimeAutoRefresh.
		return getIntValue(TIME_AUTO_REFRESH);
	}

	public Team getTeam(String teamName) {
		// The key is the lower-cased team name, e.g. "Brazil" reads the key "brazil", and the
		// stored JSON is decoded as one Team.
		String json = getStringValue(teamName.toLowerCase());
		Team team = new Gson().fromJson(json, Team.class);
		return team;
	}

	// Location Service
	public void setLocationServiceStatus(boolean isOn) {
		putBooleanValue(CHECK_LOCATION_SERVICE, isOn);
	}

	public boolean getLocationServiceStatus() {
		return getBooleanValue(CHECK_LOCATION_SERVICE);
	}

	public boolean getIsNotFirstTime() {
		return getBooleanValue(IS_FIRST_TIME);
	}

	public void setIsNotFirstTime(boolean isNotFirstTime) {
		putBooleanValue(IS_FIRST_TIME, isNotFirstTime);
	}

	// ////////////////////////////////////////////////////
	// App's Version Name
	// ////////////////////////////////////////////////////
	public void putVersionName() {
		putStringValue(VERSION_NAME, PacketUtility.getVersionName(context));
	}

	private String getVersionName() {
		return getStringValue(VERSION_NAME);
	}

	public boolean checkNewVersion() {
		// Compares the running app's version name with the stored one. Before putVersionName has
		// ever run, the stored value is empty, so this reports a new version; calling
		// putVersionName afterwards makes later checks return false until the app's version
		// changes.
		String appVersionName = PacketUtility.getVersionName(context);
		String currentVersionName = getVersionName();
		if (appVersionName.equals(currentVersionName)) {
			return false;
		} else {
			return true;
		}
	}

	// ////////////////////////////////////////////////////
	// App's Language
	// ////////////////////////////////////////////////////
	public void putLanguage(int Language) {
		putIntValue(LANGUAGE, Language);
	}

	public int getLanguage() {
		return getIntValue(LANGUAGE);
	}

	// ////////////////////////////////////////////////////
	// App's Font Size
	// ////////////////////////////////////////////////////
	public void putFontSize(float fontSize) {
		putFloatValue(FONT_SIZE, fontSize);
	}

	public float getFontSize() {
		return getFloatValue(FONT_SIZE);
	}

	public void putFont(String font) {
		putStringValue(FONT, font);
	}

	public String getFont() {
		return getStringValue(FONT);
	}

	public void putRegistrationId(String regId) {
		putStringValue(REGISTRATION_ID, regId);
	}

	public String getRegistrationId() {
		return getStringValue(REGISTRATION_ID);
	}

	public void putVersionData(String versionData) {
		putStringValue(VERSION_DATA, versionData);
	}

	public String getVersionData() {
		return getStringValue(VERSION_DATA);
	}

	public void setCacheUserInfo(String cacheUserInfo) {
		putStringValue(CACHE_USER_INFO, cacheUserInfo);
	}

	public String getCachUserInfo() {
		return getStringValue(CACHE_USER_INFO);
	}

	public void putUserID(String userID) {
		putStringValue(USER_ID, userID);
	}

	public String getUserID() {
		// Uses the empty string as the default, so an absent id reads as "", and the null check
		// below means callers never receive null.
		String userId = getStringValue(USER_ID, "");
		if (userId == null) {
			userId = "";
		}
		return userId;
	}

	public void putUserName(String userName) {
		putStringValue(USERNAME, userName);
	}

	public String getUsername() {
		// Same empty-string default as getUserID, so an absent name reads as "".
		String username = getStringValue(USERNAME, "");
		return username;
	}

	// ////////////////////////////////////////////////////
	// Store Long
	// ////////////////////////////////////////////////////
	public void putLongValue(String key, long value) {
		// Each helper opens the same private file again. commit writes to disk synchronously on
		// the calling thread, and its boolean success result is discarded.
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public long getLongValue(String key) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		// An absent key reads as 0L, which getOpeningCeremonyTime treats as unset.
		return settings.getLong(key, 0L);
	}

	// ////////////////////////////////////////////////////
	// Store Int
	// ////////////////////////////////////////////////////
	public void putIntValue(String key, int value) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public int getIntValue(String key) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		// An absent key reads as 0, which is what getLanguage and getTimeAutoRefresh return before
		// any value is saved.
		return settings.getInt(key, 0);
	}

	// ////////////////////////////////////////////////////
	// Store String
	// ////////////////////////////////////////////////////
	public void putStringValue(String key, String value) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public String getStringValue(String key) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		// An absent key reads as the empty string, which getListTeam, isSavedListTeam and
		// checkNewVersion treat as nothing stored.
		return settings.getString(key, "");
	}

	public String getStringValue(String key, String def) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		return settings.getString(key, def);
	}

	// ////////////////////////////////////////////////////
	// Store Bolean
	// ////////////////////////////////////////////////////
	public void putBooleanValue(String key, Boolean value) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The Boolean parameter is unboxed here, so a null value throws NullPointerException
		// before anything is written.
		editor.putBoolean(key, value);
		editor.commit();
	}

	public boolean getBooleanValue(String key) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		// An absent key reads as false, so flags such as auto refresh and the location service
		// status default to off.
		return settings.getBoolean(key, false);
	}

	// ////////////////////////////////////////////////////
	// Store Float
	// ////////////////////////////////////////////////////
	public void putFloatValue(String key, float value) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public float getFloatValue(String key) {
		SharedPreferences settings = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_PRIVATE);
		// An absent key reads as 0f, which getFontSize returns before any size is saved.
		return settings.getFloat(key, 0);
	}
}
