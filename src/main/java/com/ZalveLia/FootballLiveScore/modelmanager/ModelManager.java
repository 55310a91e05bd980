/*
 * Static wrappers over the backend REST API. Each method appends an endpoint name to BASE_URL,
 * puts any query parameters in a map and issues an HttpGet, passing through whether a progress
 * dialog is shown. The response object reaches ModelManagerListener.managerSuccess unchanged, and
 * any JSONException the listener throws is caught and printed instead of propagating into HttpGet.
 * Failures go to managerError, directly for most endpoints but after a Handler delay for the tree
 * view and match detail requests.
 */
package com.ZalveLia.FootballLiveScore.modelmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.ZalveLia.FootballLiveScore.network.HttpError;
import com.ZalveLia.FootballLiveScore.network.HttpGet;
import com.ZalveLia.FootballLiveScore.network.HttpListener;
import com.ZalveLia.FootballLiveScore.utility.PacketUtility;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModelManager {
    ModelManagerListener<Bitmap> bitmapListener;
    ModelManagerListener<JSONObject> jsonObjectListener;
    ModelManagerListener<JSONArray> jsonArrayListener;
    ModelManagerListener<String> stringListener;

    private static ProgressDialog mDialog;

    /**
     * Every endpoint URL is this base with the endpoint name appended, e.g. BASE_URL +
     * "showGroup". The system property livescore.backend.url overrides the given URL.
     */
    private static String BASE_URL = System.getProperty("livescore.backend.url", "https://livescore.example/sites/WorldCup/index.php/api/");
    private static String GET_SETTING_APP = "settingApp";
    /**
     * Endpoint names; DASHBOARD serves both getDashBoard and getDashBoardRecentMatch, and
     * MATCH_DETAIL serves both getMatch and getNextMatches.
     */
    private final static String DASHBOARD = "showDashboard";
    private final static String LIVE_MATCH = "showMatchList";
    private final static String LIVE_MATCH_BY_CLUB = "showMatchListByClub";
    private final static String LIVE_MATCH_BY_GROUP = "showMatchListByGroup";
    private final static String DEVICE_REGISTER = "deviceRegister";
    private final static String START_COMPLETE_LINEUP = "showLineup";
    private final static String MATCH_DETAIL = "showMatchDetail";
    private final static String TIMELINE = "showEvents";
    private final static String TOP_SCORES = "showTopScores";
    private final static String NEWS_RSS = "showRss";
    private final static String DEVICE_SETTING = "showDeviceSetting";
    private final static String LIST_TEAM = "showClubList";
    private final static String UPDATE_DEVICE_SETTING = "updateDeviceSetting";
    private final static String STANDING = "showGroupStanding";
    private final static String GROUP = "showGroup";
    private final static String TREE_MAP = "showTreeView";

    /**
     * Requests the tree view endpoint with no parameters; success goes straight to the listener.
     */
    public static void getTreemap(final Context context, boolean showDialog, final ModelManagerListener<Object> listener){
        String url = BASE_URL + TREE_MAP;
        new HttpGet(context, url, null, showDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                // new Handler() binds to the Looper of the thread running onHttpError, which must
                // therefore have one, and managerError fires 1500 ms later on that thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.managerError(volleyError);
                    }
                }, 1500);

            }
        });
    }
    /**
     * Fetches the RSS news endpoint with no parameters and never shows a progress dialog.
     */
    public static void getNews(final Context context, final ModelManagerListener<Object> listener){
        String url = NEWS_RSS;
        new HttpGet(context, BASE_URL + url, null, false, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }

    /**
     * Fetches the top scorers endpoint with no parameters; the dialog flag is passed through
     * unchanged.
     */
    public static void getTopScorers(final Context context, boolean isShowDialog, final ModelManagerListener<Object> listener){
        String url = TOP_SCORES;
        new HttpGet(context, BASE_URL + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }
    /**
     * Fetches the match event timeline, sending matchId under the parameter name id.
     */
    public static void getTimeline(final String matchId, final Context context, boolean isShowDialog, final ModelManagerListener<Object> listener){
        String url = TIMELINE;
        Map<String, String> params = new HashMap<>();
        params.put("id", matchId);
        new HttpGet(context, BASE_URL + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }
    /**
     * Fetches the lineup for one match, sending matchId under the parameter name id.
     */
    public static void getLineup(final String matchId, final Context context, boolean isShowDialog, final ModelManagerListener<Object> listener){
        String url = START_COMPLETE_LINEUP;
        Map<String, String> params = new HashMap<>();
        params.put("id", matchId);
        new HttpGet(context, BASE_URL + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }
    /**
     * The endpoint name is empty, so the request goes to BASE_URL itself with only a teamId
     * parameter.
     */
    public static void getGroupInfor(final String teamId, final Context context, boolean isShowDialog, final ModelManagerListener<Object> listener){
        String url = "";
        Map<String, String> params = new HashMap<>();
        params.put("teamId", teamId);
        new HttpGet(context, BASE_URL + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }
    /**
     * Fetches the standing of one group, sending groupId under the parameter name groupId.
     */
    public static void getStanding(final String groupId, final Context context, boolean isShowDialog, final ModelManagerListener<Object> listener){
        String url = STANDING;
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        new HttpGet(context, BASE_URL + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }
    /**
     * Fetches the full match list with no parameters.
     */
    public static void getAllMatches(final Context context, boolean isShowDialog, final ModelManagerListener<Object> listener){
        String url = LIVE_MATCH;
        new HttpGet(context, BASE_URL + url, null, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }
    /**
     * Fetches the group list with no parameters.
     */
    public static void getGroups(final Context context, boolean showDialog, final ModelManagerListener<Object> listener){
        String url = GROUP;
        new HttpGet(context, BASE_URL + url, null, showDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }
    /**
     * Fetches the matches of one team; the team ID is sent under the parameter name clubId.
     */
    public static void getMatchesByTeam(final String teamId, final Context context, boolean isShowDialog, final ModelManagerListener<Object> listener){
        String url = LIVE_MATCH_BY_CLUB;
        Map<String, String> params = new HashMap<>();
        params.put("clubId", teamId);
        new HttpGet(context, BASE_URL + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }

    /**
     * Fetches the matches of one group, sending groupId under the parameter name groupId.
     */
    public static void getMatchesByGroup(final String groupId, final Context context, boolean isShowDialog, final ModelManagerListener<Object> listener){
        String url = LIVE_MATCH_BY_GROUP;
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        new HttpGet(context, BASE_URL + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }
    /**
     * Calls the match detail endpoint with country stored under the empty-string parameter name,
     * and never shows a progress dialog.
     */
    public static void getNextMatches(String country, final Context context, final ModelManagerListener<Object> listener) {
        String url = MATCH_DETAIL;
        Map<String, String> params = new HashMap<>();
        params.put("", country);
        new HttpGet(context, BASE_URL + url, params, false, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }

    /**
     * Sends the notification setting of this device: status is "1" when active and "0" otherwise,
     * and clubId is a comma-framed list. For example, clubs ["3","7"] give ",3,7," and an empty
     * list gives ",". A null clubs list throws NullPointerException at size().
     */
    public static void updateDeviceSetting(final Context context, boolean active, List<String> clubs, boolean isShowDialog, final ModelManagerListener<Object> listener) {
        String url = UPDATE_DEVICE_SETTING;
        String arrayClub = ",";
        if(clubs.size()>0) {
            for (String s : clubs) {
                arrayClub = arrayClub + s + ",";
            }
        }
        Log.d("euro", arrayClub);
        Map<String, String> params = new HashMap<>();
        if(active)
            params.put("status", "1");
        else
            params.put("status", "0");
        params.put("clubId", arrayClub);
        // The device is identified by PacketUtility.getImei under the parameter name ime, the same
        // key that getDeviceSetting and storeGcmId use.
        params.put("ime", PacketUtility.getImei(context));
        new HttpGet(context, BASE_URL + url, params, isShowDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }

    /**
     * Registers the push ID with the backend under gcm_id, along with the device key ime and type
     * "1", without a dialog. The success log line runs only if managerSuccess returns without
     * throwing JSONException.
     */
    public static void storeGcmId(final Context context, String regId, final ModelManagerListener<Object> listener) {
        String url = DEVICE_REGISTER;
        Map<String, String> params = new HashMap<>();
        params.put("gcm_id", regId);
        params.put("ime", PacketUtility.getImei(context));
        params.put("type", "1");
        new HttpGet(context, BASE_URL + url, params, false, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                    Log.d("GCM", "store to server success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
                Log.d("GCM", "store to server error");
            }
        });
    }

    /**
     * Fetches the dashboard and passes nor as the only parameter.
     */
    public static void getDashBoard(final Context context, String nor, boolean showDialog, final ModelManagerListener<Object> listener) {
        String url = DASHBOARD;
        Map<String, String> params = new HashMap<>();
        params.put("nor", nor);
        new HttpGet(context, BASE_URL + url, params, showDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }
    /**
     * Uses the same dashboard endpoint as getDashBoard but sends no nor parameter.
     */
    public static void getDashBoardRecentMatch(final Context context, boolean showDialog, final ModelManagerListener<Object> listener) {
        String url = DASHBOARD;
        new HttpGet(context, BASE_URL + url, null, showDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }

    /**
     * Fetches the app settings endpoint with no parameters.
     */
    public static void getSettingApp(final Context context, boolean showDialog, final ModelManagerListener<Object> listener) {
        String url = GET_SETTING_APP;
        new HttpGet(context, BASE_URL + url, null, showDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }

    /**
     * Fetches the club list with no parameters.
     */
    public static void getListTeam(final Context context, boolean showDialog, final ModelManagerListener<Object> listener) {
        String url = LIST_TEAM;
        new HttpGet(context, BASE_URL + url, null, showDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }

    /**
     * Fetches the stored setting for this device, keyed by its ime value.
     */
    public static void getDeviceSetting(final Context context, boolean showDialog, final ModelManagerListener<Object> listener) {
        String url = DEVICE_SETTING;
        Map<String,String> params = new HashMap<>();
        params.put("ime",PacketUtility.getImei(context));
        new HttpGet(context, BASE_URL + url, params, showDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                listener.managerError(volleyError);
            }
        });
    }

    /**
     * Fetches one match detail by id. Errors are delayed 1000 ms through a Handler on the calling
     * thread's Looper, the same way getTreemap delays its errors.
     */
    public static void getMatch(final String id, final Context context, boolean showDialog, final ModelManagerListener<Object> listener) {
        String url = MATCH_DETAIL;
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        new HttpGet(context, BASE_URL + url, params, showDialog, new HttpListener() {
            @Override
            public void onHttpResponse(final Object jsonObject) {
                try {
                    listener.managerSuccess(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new HttpError() {
            @Override
            public void onHttpError(final VolleyError volleyError) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.managerError(volleyError);
                    }
                }, 1000);

            }
        });
    }
}
