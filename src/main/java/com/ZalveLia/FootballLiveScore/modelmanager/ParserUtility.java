/*
 * Turns JSON responses from the server into the app's model objects (matches, group standings,
 * groups, top scorers, lineups, timelines, teams, treemap cells) and into simple flags and values.
 * Nearly every parser first requires a top-level "status" exactly equal to "SUCCESS", then reads
 * "data" as an array or an object. On null input, any other status or a JSONException, the methods
 * return an empty list or array, a blank object, null, false or a default value instead of
 * throwing. A failure on one element of an array ends the loop, so a list keeps only the items
 * parsed before that element. All methods are static, keep no state and need no call order; the
 * Context parameters are not read by any of them.
 */
package com.ZalveLia.FootballLiveScore.modelmanager;

import android.content.Context;

import com.ZalveLia.FootballLiveScore.config.Constant;
import com.ZalveLia.FootballLiveScore.object.Group;
import com.ZalveLia.FootballLiveScore.object.GroupStanding;
import com.ZalveLia.FootballLiveScore.object.Lineup;
import com.ZalveLia.FootballLiveScore.object.Match;
import com.ZalveLia.FootballLiveScore.object.Team;
import com.ZalveLia.FootballLiveScore.object.Timeline;
import com.ZalveLia.FootballLiveScore.object.TopScorer;
import com.ZalveLia.FootballLiveScore.object.Treemap;
import com.ZalveLia.FootballLiveScore.utility.DateTimeUtility;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtility {

	/**
	 * Works on any object by parsing its toString() as JSON, so a String or a JSONObject both
	 * work. The result is true only when "status" is exactly "SUCCESS", case-sensitive. Null, text
	 * that is not JSON, a missing "status" or any other value all give false.
	 */
	public static boolean isSuccess(Object object) {
		if (object == null)
			return false;
		try {
			// The outer catch handles text that does not parse as JSON; the inner catch handles a
			// parsed object that has no "status" key.
			JSONObject objectJSON = new JSONObject(object.toString());
			String statusString = "";
			try {
				statusString = objectJSON.getString("status");
				if (statusString.equals("SUCCESS")) {
					return true;
				} else {
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}

	}
	
	/**
	 * The status field is not checked here. Constant.timeCountDown is returned when the input is
	 * null, does not parse, or has no "opening_ceremony_time" that reads as a long.
	 */
	public static long getOpeningCeremonyTime(Object object) {
		long result = Constant.timeCountDown;
		try {
			if (object != null) {
				JSONObject objectJSON = new JSONObject(object.toString());
				result = objectJSON.getLong("opening_ceremony_time");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds the standings of one group by keeping only the rows whose "groupId" string equals
	 * groupID, in the order the server sent them. If groupID is null, no row matches and the list
	 * is empty.
	 */
	public static ArrayList<GroupStanding> parserGroupStandingList(Object object, String groupID) {
		ArrayList<GroupStanding> result = new ArrayList<GroupStanding>();
		try {
			if (object != null) {
				JSONObject objectJSON = new JSONObject(object.toString());
				try {
					String status = objectJSON.getString("status");
					if (status.equals("SUCCESS")) {
						JSONArray jsonArray = objectJSON.getJSONArray("data");
						if (jsonArray != null && jsonArray.length() > 0) {
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								// A row without "groupId", or without any field read below,
								// throws. That ends the scan, and rows after it are lost even if
								// they match.
								if (jsonObject.getString("groupId").equals(groupID)) {
									GroupStanding item = new GroupStanding();

									item.setLinkFlag(jsonObject.getString("image"));
									item.setName(jsonObject.getString("name"));
									item.setPlayed(jsonObject.getString("played"));
									item.setDraw(jsonObject.getString("draw"));
									item.setWon(jsonObject.getString("win"));
									item.setLose(jsonObject.getString("lose"));
									// The "gDiff" value is stored through setGf; screens reading
									// the gf field get the value the server sends as gDiff.
									item.setGf(jsonObject.getString("gDiff"));
									item.setPoint(jsonObject.getString("point"));
									item.setOrdinary(jsonObject.getString("position"));
									item.setLinkFlag(jsonObject.getString("image"));

									result.add(item);
								} else {
									continue;
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the "rss" string of the first element of "data" only, because the loop runs just for
	 * i = 0. The result is null when the input is null, the status is not "SUCCESS", "data" is
	 * empty, or that element has no "rss".
	 */
	public static String parseUrlRss(JSONObject object) {
		String urlRss = null;
		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < 1; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							urlRss = jsonObject.getString("rss");
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return urlRss;
	}

	/**
	 * Keeps only the matches whose own "status" equals Constant.STATUS_NOT_STARTED. "minute" is
	 * not read here, so the minute of these Match objects is left at whatever Match holds by
	 * default.
	 */
	public static ArrayList<Match> parserMatchesByFixture(JSONObject object, Context context) {
		ArrayList<Match> result = new ArrayList<Match>();

		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String statusMatch = jsonObject.getString("status");
							if (statusMatch.equals(Constant.STATUS_NOT_STARTED)) {
								Match item = new Match();
								item.setId(jsonObject.getString("id"));
								item.setTime(jsonObject.getString("time"));
								item.setStatus(jsonObject.getString("status"));
								item.setStadium(jsonObject.getString("stadium"));
								item.setCore1(jsonObject.getString("homeScore"));
								item.setCore2(jsonObject.getString("awayScore"));
								item.setIdTeamA(jsonObject.getString("home"));
								item.setIdTeamB(jsonObject.getString("away"));
								item.setTeam1(jsonObject.getString("homeName"));
								item.setTeam2(jsonObject.getString("awayName"));
								item.setLinkFlag1(jsonObject.getString("homeImage"));
								item.setLinkFlag2(jsonObject.getString("awayImage"));

								result.add(item);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Keeps not-started matches whose kick-off lies strictly between now and seven days from now.
	 * The "time" field is taken as seconds since the epoch and multiplied by 1000 to compare with
	 * the millisecond clock.
	 */
	public static ArrayList<Match> parserNextMatches(JSONObject object, Context context) {
		ArrayList<Match> result = new ArrayList<Match>();
		Calendar calendar = Calendar.getInstance();
		Long today = calendar.getTime().getTime();
		// The l suffix makes the last multiplication long. 1000*60*60*24 = 86,400,000 ms is one
		// day, and times 7 gives 604,800,000 ms. For example, with now at 1,700,000,000,000 ms, a
		// time of "1700300000" becomes 1,700,300,000,000 ms, 300,000,000 ms ahead, so the match is
		// kept.
		Long nextWeek = today + 1000 * 60 * 60 * 24 * 7l;

		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String time = jsonObject.getString("time");
							// Empty times are skipped before Long.parseLong sees them. A non-empty
							// value that is not a number throws NumberFormatException, which the
							// JSONException handler below does not catch, so it reaches the
							// caller.
							if (time.length() > 0) {
								String statusMatch = jsonObject.getString("status");
								if (statusMatch.equals(Constant.STATUS_NOT_STARTED)) {
									if (today < Long.parseLong(time) * 1000 && nextWeek > Long.parseLong(time) * 1000) {
										Match item = new Match();
										item.setId(jsonObject.getString("id"));
										item.setTime(jsonObject.getString("time"));
										item.setStatus(jsonObject.getString("status"));
										item.setStadium(jsonObject.getString("stadium"));
										item.setCore1(jsonObject.getString("homeScore"));
										item.setCore2(jsonObject.getString("awayScore"));
										item.setIdTeamA(jsonObject.getString("home"));
										item.setIdTeamB(jsonObject.getString("away"));
										item.setTeam1(jsonObject.getString("homeName"));
										item.setTeam2(jsonObject.getString("awayName"));
										item.setMinute(jsonObject.getString("minute"));
										item.setLinkFlag1(jsonObject.getString("homeImage"));
										item.setLinkFlag2(jsonObject.getString("awayImage"));

										result.add(item);
									}
								}
							}

						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Keeps every match whose non-empty "time" passes DateTimeUtility.isToday, whatever its
	 * status. The length check comes first, so isToday is never called with an empty string.
	 */
	public static ArrayList<Match> parserMatchesByToday(JSONObject object, Context context) {
		ArrayList<Match> result = new ArrayList<Match>();

		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String time = jsonObject.getString("time");
							if (time.length() > 0 && DateTimeUtility.isToday(jsonObject.getString("time"))) {
								Match item = new Match();
								item.setId(jsonObject.getString("id"));
								item.setTime(jsonObject.getString("time"));
								item.setStatus(jsonObject.getString("status"));
								item.setStadium(jsonObject.getString("stadium"));
								item.setCore1(jsonObject.getString("homeScore"));
								item.setCore2(jsonObject.getString("awayScore"));
								item.setIdTeamA(jsonObject.getString("home"));
								item.setIdTeamB(jsonObject.getString("away"));
								item.setTeam1(jsonObject.getString("homeName"));
								item.setTeam2(jsonObject.getString("awayName"));
								item.setMinute(jsonObject.getString("minute"));
								item.setLinkFlag1(jsonObject.getString("homeImage"));
								item.setLinkFlag2(jsonObject.getString("awayImage"));

								result.add(item);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Keeps only the matches whose own "status" equals Constant.STATUS_FINISHED, with the same
	 * field mapping as the dashboard parser.
	 */
	public static ArrayList<Match> parserMatchesByHistory(JSONObject object, Context context) {
		ArrayList<Match> result = new ArrayList<Match>();

		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String statusMatch = jsonObject.getString("status");
							if (statusMatch.equals(Constant.STATUS_FINISHED)) {
								Match item = new Match();
								item.setId(jsonObject.getString("id"));
								item.setTime(jsonObject.getString("time"));
								item.setStatus(jsonObject.getString("status"));
								item.setStadium(jsonObject.getString("stadium"));
								item.setCore1(jsonObject.getString("homeScore"));
								item.setCore2(jsonObject.getString("awayScore"));
								item.setIdTeamA(jsonObject.getString("home"));
								item.setIdTeamB(jsonObject.getString("away"));
								item.setTeam1(jsonObject.getString("homeName"));
								item.setTeam2(jsonObject.getString("awayName"));
								item.setMinute(jsonObject.getString("minute"));
								item.setLinkFlag1(jsonObject.getString("homeImage"));
								item.setLinkFlag2(jsonObject.getString("awayImage"));

								result.add(item);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Maps every element of "data" to a Match with no filtering. It reads the same thirteen fields
	 * in the same order as parserMatches, so the two return equal lists for the same input.
	 */
	public static ArrayList<Match> parserDashBoard(JSONObject object, Context context) {
		ArrayList<Match> result = new ArrayList<Match>();

		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);

							Match item = new Match();
							item.setId(jsonObject.getString("id"));
							item.setTime(jsonObject.getString("time"));
							item.setStatus(jsonObject.getString("status"));
							item.setStadium(jsonObject.getString("stadium"));
							item.setCore1(jsonObject.getString("homeScore"));
							item.setCore2(jsonObject.getString("awayScore"));
							item.setIdTeamA(jsonObject.getString("home"));
							item.setIdTeamB(jsonObject.getString("away"));
							item.setTeam1(jsonObject.getString("homeName"));
							item.setTeam2(jsonObject.getString("awayName"));
							item.setMinute(jsonObject.getString("minute"));
							item.setLinkFlag1(jsonObject.getString("homeImage"));
							item.setLinkFlag2(jsonObject.getString("awayImage"));

							result.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Unfiltered mapping of each element of "data" to a Match. Each element must contain all
	 * thirteen keys read below, or the loop stops at that element.
	 */
	public static ArrayList<Match> parserMatches(JSONObject object, Context context) {
		ArrayList<Match> result = new ArrayList<Match>();

		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);

							Match item = new Match();
							item.setId(jsonObject.getString("id"));
							item.setTime(jsonObject.getString("time"));
							item.setStatus(jsonObject.getString("status"));
							item.setStadium(jsonObject.getString("stadium"));
							item.setCore1(jsonObject.getString("homeScore"));
							item.setCore2(jsonObject.getString("awayScore"));
							item.setIdTeamA(jsonObject.getString("home"));
							item.setIdTeamB(jsonObject.getString("away"));
							item.setTeam1(jsonObject.getString("homeName"));
							item.setTeam2(jsonObject.getString("awayName"));
							item.setMinute(jsonObject.getString("minute"));
							item.setLinkFlag1(jsonObject.getString("homeImage"));
							item.setLinkFlag2(jsonObject.getString("awayImage"));

							result.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Here "data" is one object, not an array. A new Match is always returned, never null. It
	 * stays blank when the input is null or the status is not "SUCCESS", and if a key is missing,
	 * only the fields set before it are filled.
	 */
	public static Match parserMatchDetail(JSONObject object, Context context) {
		Match result = new Match();
		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONObject objectMatch = object.getJSONObject("data");
					result.setIdTeamA(objectMatch.getString("home"));
					result.setIdTeamB(objectMatch.getString("away"));
					result.setId(objectMatch.getString("id"));
					result.setTime(objectMatch.getString("time"));
					result.setMinute(objectMatch.getString("minute"));
					result.setStatus(objectMatch.getString("status"));
					result.setStadium(objectMatch.getString("stadium"));
					result.setTeam1(objectMatch.getString("homeName"));
					result.setTeam2(objectMatch.getString("awayName"));
					result.setCore1(objectMatch.getString("homeScore"));
					result.setCore2(objectMatch.getString("awayScore"));
					result.setLinkFlag1(objectMatch.getString("homeImage"));
					result.setLinkFlag2(objectMatch.getString("awayImage"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Each group takes its id and name plus a nested "team" array. Teams are placed by array
	 * position into slots one to four. A group with fewer than four teams leaves the remaining
	 * slots unset, and a group without a "team" key ends the whole parse.
	 */
	public static ArrayList<Group> parserGroups(JSONObject object, Context context) {
		ArrayList<Group> result = new ArrayList<Group>();

		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Group group = new Group();
							group.setId(jsonObject.getString("id"));
							group.setGroupName(jsonObject.getString("name"));
							JSONArray teamArray = jsonObject.getJSONArray("team");
							if (teamArray != null && teamArray.length() > 0) {
								for (int j = 0; j < teamArray.length(); j++) {
									JSONObject teamObject = teamArray.getJSONObject(j);
									Team team = new Team();
									String name = teamObject.getString("clubName");
									team.setTeamCode(teamObject.getString("fifaCode"));
									team.setLinkFlag(teamObject.getString("clubImage"));
									team.setName(name);
									// Only indexes 0 to 3 have a slot. A fifth or later team is
									// still parsed, so its fields must exist, but it is not
									// stored.
									switch (j) {
									case 0:
										group.setTeam1(team);
										break;
									case 1:
										group.setTeam2(team);
										break;
									case 2:
										group.setTeam3(team);
										break;
									case 3:
										group.setTeam4(team);
										break;
									default:
										break;
									}
								}
							}
							result.add(group);
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	/**
	 * Each scorer gets a nested Team built from "clubName", "clubImage" and "fifaCode" on the same
	 * element. The scorer's "id" becomes its ordinal, so the server's ids set the ranking order
	 * that is shown.
	 */
	public static ArrayList<TopScorer> parserTopScorers(JSONObject object, Context context) {
		ArrayList<TopScorer> result = new ArrayList<TopScorer>();
		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							TopScorer item = new TopScorer();
							// getInt throws JSONException when "id" cannot be read as a number,
							// which stops the list at this scorer.
							item.setOrdinarily(jsonObject.getInt("id"));
							item.setPlayerName(jsonObject.getString("player"));
							item.setScore(jsonObject.getString("goal"));
							String name = jsonObject.getString("clubName");
							Team team = new Team();
							team.setLinkFlag(jsonObject.getString("clubImage"));
							team.setTeamCode(jsonObject.getString("fifaCode"));
							team.setName(name);
							item.setTeam(team);
							result.add(item);
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return result;
	}

	/**
	 * One Lineup per player row. Rows of both clubs come in one list and are told apart by
	 * "clubId" and "matchId"; no grouping or sorting is done here.
	 */
	public static ArrayList<Lineup> parserLineup(JSONObject object) {
		ArrayList<Lineup> result = new ArrayList<Lineup>();

		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);

							Lineup item = new Lineup();

							item.setMatchId(jsonObject.getString("matchId"));
							item.setClubId(jsonObject.getString("clubId"));
							item.setName(jsonObject.getString("name"));
							item.setPossition(jsonObject.getString("position"));
							item.setNumber(jsonObject.getString("number"));
							result.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * One Timeline per match event. "clubId" shows which side the event belongs to, and "minute"
	 * is kept as text.
	 */
	public static ArrayList<Timeline> parserTimelines(JSONObject object) {
		ArrayList<Timeline> result = new ArrayList<Timeline>();

		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Timeline item = new Timeline();

							item.setIdTeam(jsonObject.getString("clubId"));
							// The event type must be an integer string. A NumberFormatException is
							// not caught by the JSONException handler and reaches the caller.
							item.setEvent(Integer.parseInt(jsonObject.getString("type")));
							item.setPlayer(jsonObject.getString("player"));
							item.setTime(jsonObject.getString("minute"));
							result.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Reads the team catalogue. The flag link comes from "image" here, while the group and scorer
	 * parsers use "clubImage".
	 */
	public static ArrayList<Team> parserListTeam(JSONObject object) {
		ArrayList<Team> lsResult = new ArrayList<Team>();
		if (object != null) {
			try {
				String status = object.getString("status");
				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Team item = new Team();

							item.setId(jsonObject.getString("id"));
							item.setLinkFlag(jsonObject.getString("image"));
							item.setTeamCode(jsonObject.getString("fifaCode"));
							item.setName(jsonObject.getString("name"));
							lsResult.add(item);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return lsResult;
	}

	/**
	 * Returns true only when the response succeeded and "data"."status" is present and is any
	 * value other than "0". Null input, another top-level status, a missing "data" or a missing
	 * inner status all give false.
	 */
	public static boolean parserStatusDeviceSetting(JSONObject object) {
		boolean result = false;
		if (object == null)
			return false;
		try {
			String statusJSON = object.getString("status");
			if (!statusJSON.equals("SUCCESS")) {
				return false;
			}
			JSONObject objectSettingJSON = object.getJSONObject("data");

			if (objectSettingJSON != null) {
				if ((objectSettingJSON.getString("status").equals("0"))) {
					result = false;
				} else {
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return result;
	}

	/**
	 * There is no null check. A null object makes getString throw NullPointerException, which the
	 * catch turns into false. The result is true only for a "SUCCESS" status.
	 */
	public static boolean parserResultUpdateSetting(JSONObject object) {
		boolean result = true;

		try {
			String statusJSON = object.getString("status");
			if (statusJSON.equals("SUCCESS")) {
				result = true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return result;

	}

	/**
	 * "data"."clubId" holds a comma-separated id list that starts with one leading character. That
	 * character is dropped and the rest is split. For example, ",3,7,12" becomes "3,7,12" and then
	 * {"3","7","12"}.
	 */
	public static String[] parserListTeamFavorite(JSONObject object) {
		String result[] = new String[] {};
		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONObject jsonObject = object.getJSONObject("data");
					if (jsonObject != null) {
						// An empty "clubId" makes substring(1) throw
						// StringIndexOutOfBoundsException. The catch below absorbs it, and the
						// result stays the empty array.
						String list = jsonObject.getString("clubId").substring(1);
						if (list.length() > 0) {
							// A clubId of "," leaves an empty list, so the length check keeps the
							// empty array. split also drops trailing empty items, so ",3,7," gives
							// {"3","7"}.
							result = list.split(",");
						}

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Builds one treemap cell per match, holding its status, both scores and both image links.
	 */
	public static ArrayList<Treemap> parserTreemap(JSONObject object, Context context) {
		ArrayList<Treemap> result = new ArrayList<Treemap>();
		if (object != null) {
			try {
				String status = object.getString("status");

				if (status.equals("SUCCESS")) {
					JSONArray jsonArray = object.getJSONArray("data");
					if (jsonArray != null && jsonArray.length() > 0) {

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Treemap map = new Treemap();
							// The home and away ids are read but not stored. A missing key still
							// throws and ends the loop at this match.
							String idTeam1 = jsonObject.getString("home");
							String idTeam2 = jsonObject.getString("away");

							String scoreTeam1 = jsonObject.getString("homeScore");
							String scoreTeam2 = jsonObject.getString("awayScore");
							// A score that is blank, or that reads back as the text null, shows as
							// "?". For example, " " or "null" becomes "?", while "0" is kept as it
							// is.
							if (scoreTeam1.trim().equals("") || scoreTeam1.trim().equals("null")) {
								scoreTeam1 = "?";
							}
							if (scoreTeam2.trim().equals("") || scoreTeam2.trim().equals("null")) {
								scoreTeam2 = "?";
							}

							// set result
							map.setStatus(jsonObject.getString("status"));
							map.setScoreTeam1(scoreTeam1);
							map.setScoreTeam2(scoreTeam2);
							// The local image ids are set to 0, so the cells rely on the image
							// links set just below.
							map.setIdImageTeam1(0);
							map.setIdImageTeam2(0);

							map.setLinkImageTeam1(jsonObject.getString("homeImage"));
							map.setLinkImageTeam2(jsonObject.getString("awayImage"));

							result.add(map);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
}
