/*
 * Stand-in for the livescore backend (ModelManager's <base>/sites/WorldCup/index.php/api/<endpoint>),
 * for the RSS feed that showRss names, for the image host behind every image field,
 * and for the push server's POST /updatefield. It runs on loopback (JDK com.sun.net.httpserver) and
 * computes its answers from stubserver/data.json, which ships beside it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final String API = "/sites/WorldCup/index.php/api/";
    private static final String RSS = "/rss/worldcup.xml";
    private static final String SHARED = "stubserver.BackendServer.http.";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAABAAAAAQCAIAAACQkWg2AAAAFElEQVR42mOYRyJgGNUwqmH4agAA/YvaEHqgOgQAAAAASUVORK5CYII=");

    private static final Map<Integer, BackendServer> RUNNING = new HashMap<>();
    /** Minutes in data.json count from here (epoch seconds); set by the first start. */
    private static long startedAt;
    private static JSONObject data;

    // Per device, for as long as this JVM runs.
    private static final Map<String, String[]> deviceSettings = new ConcurrentHashMap<>();
    private static final Map<String, String> registrations = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, String>> updateFields = new ConcurrentHashMap<>();
    private static final Map<String, String> updateApiKeys = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final int port;
    private final String base;

    /** Starts the stand-in on 127.0.0.1:port, or returns the one already running there. */
    public static synchronized BackendServer start(int port) throws IOException {
        BackendServer running = RUNNING.get(port);
        if (running != null)
            return running;
        if (data == null) {
            data = loadData();
            startedAt = System.currentTimeMillis() / 1000;
        }
        running = new BackendServer(port);
        RUNNING.put(port, running);
        return running;
    }

    public void stop() {
        synchronized (BackendServer.class) {
            RUNNING.remove(port);
            System.getProperties().remove(SHARED + port);
        }
        server.stop(0);
    }

    /** {status, clubId} last stored for the device by updateDeviceSetting, or null. */
    public static String[] deviceSetting(String ime) {
        return deviceSettings.get(ime);
    }

    /** The push id last registered for the device by deviceRegister, or null. */
    public static String registration(String ime) {
        return registrations.get(ime);
    }

    /** Field name to value, as POST /updatefield stored them for the device (android_id). */
    public static Map<String, String> updateFields(String androidId) {
        Map<String, String> fields = updateFields.get(androidId);
        return fields == null ? Collections.<String, String>emptyMap() : new HashMap<>(fields);
    }

    /** The api-key header of the device's last POST /updatefield, or null. */
    public static String updateApiKey(String androidId) {
        return updateApiKeys.get(androidId);
    }

    /**
     * Each Robolectric sandbox loads this class anew, so the listening HttpServer (a JDK class) is
     * kept in the system properties: a later sandbox takes it over instead of binding the port again.
     */
    private BackendServer(int port) throws IOException {
        this.port = port;
        this.base = "http://127.0.0.1:" + port;
        Object shared = System.getProperties().get(SHARED + port);
        if (shared instanceof HttpServer) {
            server = (HttpServer) shared;
            server.removeContext("/");
        } else {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-backend-" + port);
                t.setDaemon(true);
                return t;
            }));
            server.start();
            System.getProperties().put(SHARED + port, server);
        }
        server.createContext("/", this::handle);
    }

    private static JSONObject loadData() throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/stubserver/data.json")) {
            return new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                JSONObject answer = api(path.substring(API.length()), query(ex.getRequestURI().getRawQuery()));
                int code = answer == null ? 404 : 200;
                if (answer == null)
                    answer = failed("unknown endpoint");
                send(ex, code, "application/json; charset=UTF-8", answer.toString());
            } else if (path.equals(RSS)) {
                send(ex, 200, "application/rss+xml; charset=UTF-8", rss());
            } else if (path.startsWith("/images/")) {
                send(ex, 200, "image/png", PNG);
            } else if (path.equals("/updatefield") && ex.getRequestMethod().equals("POST")) {
                send(ex, 200, "application/json; charset=UTF-8", updateField(ex).toString());
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (raw == null || raw.isEmpty())
            return result;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return result;
    }

    /** Answer of one API endpoint, or null for an unknown one. */
    private JSONObject api(String endpoint, Map<String, String> q) throws JSONException {
        switch (endpoint) {
            case "showMatchList":
                return success(matchRows(matches(null, null)));
            case "showMatchListByClub":
                return success(matchRows(matches("club", q.get("clubId"))));
            case "showMatchListByGroup":
                return success(matchRows(matches("group", q.get("groupId"))));
            case "showMatchDetail": {
                JSONObject m = match(q.get("id"));
                return m == null ? failed("match not found") : success(matchRow(m));
            }
            case "showDashboard":
                return success(matchRows(dashboard("next".equals(q.get("nor")))));
            case "showGroup":
                return success(groups());
            case "showGroupStanding":
                return success(standings(q.get("groupId")));
            case "showTopScores":
                return success(topScorers());
            case "showEvents":
                return success(events(q.get("id")));
            case "showLineup":
                return success(lineup(q.get("id")));
            case "showClubList":
                return success(clubs());
            case "showTreeView":
                return success(treeView());
            case "showRss":
                return success(new JSONArray().put(new JSONObject().put("rss", base + RSS)));
            case "settingApp":
                return new JSONObject().put("status", "SUCCESS")
                        .put("opening_ceremony_time", startedAt + data.getLong("openingCeremonyAt") * 60);
            case "showDeviceSetting":
                return deviceSettingAnswer(q.get("ime"));
            case "updateDeviceSetting":
                return updateDeviceSetting(q);
            case "deviceRegister":
                return deviceRegister(q);
            default:
                return null;
        }
    }

    private static JSONObject success(Object payload) throws JSONException {
        return new JSONObject().put("status", "SUCCESS").put("data", payload);
    }

    private static JSONObject failed(String message) {
        try {
            return new JSONObject().put("status", "ERROR").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- data

    private static JSONObject team(String code) throws JSONException {
        JSONArray teams = data.getJSONArray("teams");
        for (int i = 0; i < teams.length(); i++)
            if (teams.getJSONObject(i).getString("code").equals(code))
                return teams.getJSONObject(i);
        throw new JSONException("no team " + code);
    }

    private String image(String code) {
        return base + "/images/" + code + ".png";
    }

    /** Kick-off in epoch seconds: 'at' minutes after the start, kept inside the start's day (a minute off its ends) if 'today'. */
    private static long time(JSONObject m) throws JSONException {
        long time = startedAt + m.getLong("at") * 60;
        if (m.optBoolean("today")) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(startedAt * 1000);
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            long dayStart = day.getTimeInMillis() / 1000;
            time = Math.max(dayStart + 60, Math.min(dayStart + 86340, time));
        }
        return time;
    }

    private static int goals(JSONObject m, String code) throws JSONException {
        int goals = 0;
        JSONArray events = data.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONArray e = events.getJSONArray(i);
            if (e.getString(0).equals(m.getString("id")) && e.getString(1).equals(code) && e.getInt(2) == 1)
                goals++;
        }
        return goals;
    }

    private static JSONObject match(String id) throws JSONException {
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++)
            if (matches.getJSONObject(i).getString("id").equals(id))
                return matches.getJSONObject(i);
        return null;
    }

    /** All matches by kick-off, or those of one club (by id) or one group. */
    private static List<JSONObject> matches(String by, String value) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        JSONArray matches = data.getJSONArray("matches");
        for (int i = 0; i < matches.length(); i++) {
            JSONObject m = matches.getJSONObject(i);
            if (by == null
                    || by.equals("group") && m.optString("group").equals(value)
                    || by.equals("club") && (team(m.getString("home")).getString("id").equals(value)
                    || team(m.getString("away")).getString("id").equals(value)))
                result.add(m);
        }
        sortByTime(result, false);
        return result;
    }

    private static void sortByTime(List<JSONObject> list, final boolean latestFirst) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                try {
                    int c = Long.compare(time(a), time(b));
                    return latestFirst ? -c : c;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Upcoming matches soonest first, or the started and finished ones latest first. */
    private static List<JSONObject> dashboard(boolean next) throws JSONException {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject m : matches(null, null))
            if (m.getString("status").equals("0") == next)
                result.add(m);
        sortByTime(result, !next);
        return result;
    }

    private JSONArray matchRows(List<JSONObject> matches) throws JSONException {
        JSONArray rows = new JSONArray();
        for (JSONObject m : matches)
            rows.put(matchRow(m));
        return rows;
    }

    private JSONObject matchRow(JSONObject m) throws JSONException {
        JSONObject home = team(m.getString("home"));
        JSONObject away = team(m.getString("away"));
        String status = m.getString("status");
        long time = time(m);
        String minute = "0";
        if (status.equals("1"))
            minute = String.valueOf(Math.max(1, Math.min(90, (System.currentTimeMillis() / 1000 - time) / 60 + 1)));
        else if (status.equals("2"))
            minute = "90";
        boolean started = !status.equals("0");
        return new JSONObject()
                .put("id", m.getString("id"))
                .put("time", String.valueOf(time))
                .put("status", status)
                .put("minute", minute)
                .put("stadium", m.getString("stadium"))
                .put("home", home.getString("id"))
                .put("away", away.getString("id"))
                .put("homeName", home.getString("name"))
                .put("awayName", away.getString("name"))
                .put("homeScore", started ? String.valueOf(goals(m, home.getString("code"))) : "")
                .put("awayScore", started ? String.valueOf(goals(m, away.getString("code"))) : "")
                .put("homeImage", image(home.getString("code")))
                .put("awayImage", image(away.getString("code")));
    }

    private JSONArray groups() throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray groups = data.getJSONArray("groups");
        JSONArray teams = data.getJSONArray("teams");
        for (int i = 0; i < groups.length(); i++) {
            JSONObject g = groups.getJSONObject(i);
            JSONArray members = new JSONArray();
            for (int j = 0; j < teams.length(); j++) {
                JSONObject t = teams.getJSONObject(j);
                if (t.optString("group").equals(g.getString("id")))
                    members.put(new JSONObject().put("clubName", t.getString("name"))
                            .put("fifaCode", t.getString("code")).put("clubImage", image(t.getString("code"))));
            }
            result.put(new JSONObject().put("id", g.getString("id")).put("name", g.getString("name")).put("team", members));
        }
        return result;
    }

    /** Table of one group from its finished matches. */
    private JSONArray standings(String groupId) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray groups = data.getJSONArray("groups");
        JSONArray teams = data.getJSONArray("teams");
        for (int g = 0; g < groups.length(); g++) {
            final String id = groups.getJSONObject(g).getString("id");
            if (!id.equals(groupId))
                continue;
            // code -> {played, win, draw, lose, goals for, goals against}
            final Map<String, int[]> table = new LinkedHashMap<>();
            for (int i = 0; i < teams.length(); i++)
                if (teams.getJSONObject(i).optString("group").equals(id))
                    table.put(teams.getJSONObject(i).getString("code"), new int[6]);
            for (JSONObject m : matches("group", id)) {
                if (!m.getString("status").equals("2"))
                    continue;
                int hg = goals(m, m.getString("home")), ag = goals(m, m.getString("away"));
                record(table.get(m.getString("home")), hg, ag);
                record(table.get(m.getString("away")), ag, hg);
            }
            List<String> order = new ArrayList<>(table.keySet());
            Collections.sort(order, new Comparator<String>() {
                @Override
                public int compare(String a, String b) {
                    int[] x = table.get(a), y = table.get(b);
                    int c = Integer.compare(points(y), points(x));
                    if (c == 0) c = Integer.compare(y[4] - y[5], x[4] - x[5]);
                    if (c == 0) c = Integer.compare(y[4], x[4]);
                    return c != 0 ? c : a.compareTo(b);
                }
            });
            for (int i = 0; i < order.size(); i++) {
                JSONObject t = team(order.get(i));
                int[] r = table.get(order.get(i));
                result.put(new JSONObject().put("groupId", id).put("id", t.getString("id"))
                        .put("image", image(t.getString("code"))).put("name", t.getString("name"))
                        .put("played", String.valueOf(r[0])).put("win", String.valueOf(r[1]))
                        .put("draw", String.valueOf(r[2])).put("lose", String.valueOf(r[3]))
                        .put("gDiff", String.valueOf(r[4] - r[5])).put("point", String.valueOf(points(r)))
                        .put("position", String.valueOf(i + 1)));
            }
        }
        return result;
    }

    private static void record(int[] row, int scored, int conceded) {
        row[0]++;
        row[scored > conceded ? 1 : scored == conceded ? 2 : 3]++;
        row[4] += scored;
        row[5] += conceded;
    }

    private static int points(int[] row) {
        return row[1] * 3 + row[2];
    }

    /** Goal counts per player from the goal events, most goals first. */
    private JSONArray topScorers() throws JSONException {
        final Map<String, Integer> goals = new LinkedHashMap<>();
        JSONArray events = data.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONArray e = events.getJSONArray(i);
            if (e.getInt(2) == 1) {
                String key = e.getString(1) + "\t" + e.getString(3);
                goals.put(key, goals.containsKey(key) ? goals.get(key) + 1 : 1);
            }
        }
        List<String> order = new ArrayList<>(goals.keySet());
        Collections.sort(order, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                int c = goals.get(b).compareTo(goals.get(a));
                return c != 0 ? c : a.substring(a.indexOf('\t')).compareTo(b.substring(b.indexOf('\t')));
            }
        });
        JSONArray result = new JSONArray();
        for (int i = 0; i < order.size(); i++) {
            String[] key = order.get(i).split("\t");
            JSONObject t = team(key[0]);
            result.put(new JSONObject().put("id", i + 1).put("player", key[1])
                    .put("goal", String.valueOf(goals.get(order.get(i))))
                    .put("clubName", t.getString("name")).put("clubImage", image(key[0]))
                    .put("fifaCode", key[0]));
        }
        return result;
    }

    private static JSONArray events(String matchId) throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray events = data.getJSONArray("events");
        for (int i = 0; i < events.length(); i++) {
            JSONArray e = events.getJSONArray(i);
            if (e.getString(0).equals(matchId))
                result.put(new JSONObject().put("clubId", team(e.getString(1)).getString("id"))
                        .put("type", String.valueOf(e.getInt(2))).put("player", e.getString(3))
                        .put("minute", String.valueOf(e.getInt(4))));
        }
        return result;
    }

    /** Both starting elevens for the matches data.json lists under "lineups". */
    private static JSONArray lineup(String matchId) throws JSONException {
        JSONArray result = new JSONArray();
        JSONObject m = match(matchId);
        JSONArray withLineups = data.getJSONArray("lineups");
        for (int i = 0; m != null && i < withLineups.length(); i++) {
            if (!withLineups.getString(i).equals(matchId))
                continue;
            for (String side : new String[]{"home", "away"}) {
                JSONObject t = team(m.getString(side));
                JSONArray players = t.getJSONArray("players");
                for (int p = 0; p < players.length(); p++) {
                    JSONArray player = players.getJSONArray(p);
                    result.put(new JSONObject().put("matchId", matchId).put("clubId", t.getString("id"))
                            .put("name", player.getString(1)).put("position", player.getString(2))
                            .put("number", String.valueOf(player.getInt(0))));
                }
            }
        }
        return result;
    }

    /** The tournament's teams (without the 'TBD' place-holder). */
    private JSONArray clubs() throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray teams = data.getJSONArray("teams");
        for (int i = 0; i < teams.length(); i++) {
            JSONObject t = teams.getJSONObject(i);
            if (t.has("group"))
                result.put(new JSONObject().put("id", t.getString("id")).put("image", image(t.getString("code")))
                        .put("fifaCode", t.getString("code")).put("name", t.getString("name")));
        }
        return result;
    }

    /** The 15 knock-out matches: round of 16, quarter-finals, semi-finals, final, in bracket order. */
    private JSONArray treeView() throws JSONException {
        JSONArray result = new JSONArray();
        JSONArray matches = data.getJSONArray("matches");
        for (String round : new String[]{"16", "8", "4", "2"}) {
            for (int i = 0; i < matches.length(); i++) {
                JSONObject m = matches.getJSONObject(i);
                if (!m.optString("round").equals(round))
                    continue;
                JSONObject row = matchRow(m);
                result.put(new JSONObject().put("home", row.get("home")).put("away", row.get("away"))
                        .put("homeScore", row.get("homeScore")).put("awayScore", row.get("awayScore"))
                        .put("status", row.get("status")).put("homeImage", row.get("homeImage"))
                        .put("awayImage", row.get("awayImage")));
            }
        }
        return result;
    }

    private String rss() throws JSONException {
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        rfc822.setTimeZone(TimeZone.getTimeZone("GMT"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\"><channel><title>World Cup news</title><link>" + base + "/news/</link>"
                + "<description>News of the tournament</description>\n");
        JSONArray news = data.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject n = news.getJSONObject(i);
            long time = (startedAt - n.getLong("hoursAgo") * 3600) * 1000;
            xml.append("<item><title>").append(n.getString("title")).append("</title>")
                    .append("<description>").append(n.getString("description")).append("</description>")
                    .append("<link>").append(base).append("/news/").append(i + 1).append(".html</link>")
                    .append("<pubDate>").append(rfc822.format(new Date(time))).append("</pubDate>")
                    .append("<enclosure url=\"").append(base).append("/images/news").append(i + 1)
                    .append(".png\" type=\"image/png\" length=\"").append(PNG.length).append("\"/></item>\n");
        }
        return xml.append("</channel></rss>\n").toString();
    }

    // ---------------------------------------------------------------- per-device state

    /** The device's stored setting; a registered device without one has push on and no clubs. */
    private static JSONObject deviceSettingAnswer(String ime) throws JSONException {
        String[] setting = ime == null ? null : deviceSettings.get(ime);
        if (setting == null && ime != null && registrations.containsKey(ime))
            setting = new String[]{"1", ","};
        if (setting == null)
            return failed("device not found");
        return success(new JSONObject().put("status", setting[0]).put("clubId", setting[1]));
    }

    private static JSONObject updateDeviceSetting(Map<String, String> q) throws JSONException {
        String ime = q.get("ime"), status = q.get("status"), clubId = q.get("clubId");
        deviceSettings.put(ime, new String[]{status, clubId});
        return success(new JSONObject().put("status", status).put("clubId", clubId));
    }

    private static JSONObject deviceRegister(Map<String, String> q) throws JSONException {
        String ime = q.get("ime"), gcmId = q.get("gcm_id");
        registrations.put(ime, gcmId);
        return success(new JSONObject().put("ime", ime).put("type", q.containsKey("type") ? q.get("type") : ""));
    }

    /** Push server: keeps field_value under field_name for the device that android_id names. */
    private static JSONObject updateField(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> form = query(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String device = form.get("android_id"), name = form.get("field_name");
        Map<String, String> fields = updateFields.get(device);
        if (fields == null) {
            fields = new ConcurrentHashMap<>();
            updateFields.put(device, fields);
        }
        fields.put(name, form.containsKey("field_value") ? form.get("field_value") : "");
        String apiKey = ex.getRequestHeaders().getFirst("api-key");
        updateApiKeys.put(device, apiKey == null ? "" : apiKey);
        return new JSONObject().put("status", "SUCCESS").put("message", "updated");
    }
}
