package com.ZalveLia.FootballLiveScore.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.ZalveLia.FootballLiveScore.TestBackend;
import com.ZalveLia.FootballLiveScore.activity.Utility;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.GroupStanding;
import com.ZalveLia.FootballLiveScore.object.Match;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.utility.PacketUtility;
import com.ZalveLia.FootballLiveScore.utils.ConnectionDetector;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;

/** HttpGet and HttpRequest as ModelManager uses them, and ParserUtility's rules on the stand-in's answers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private static final String API = System.getProperty("livescore.backend.url");
    private final Context context = RuntimeEnvironment.getApplication();
    private Object answer;
    private VolleyError error;
    private final ModelManagerListener<Object> listener = new ModelManagerListener<Object>() {
        @Override
        public void managerSuccess(Object object) {
            answer = object;
        }

        @Override
        public void managerError(VolleyError volleyError) {
            error = volleyError;
        }
    };

    @Before
    public void setUp() throws IOException {
        TestBackend.start();
    }

    private JSONObject awaitAnswer() throws JSONException {
        TestBackend.waitFor(() -> answer != null || error != null);
        assertNull(error);
        return new JSONObject(answer.toString());
    }

    private static List<String> ids(List<Match> matches) {
        List<String> ids = new ArrayList<>();
        for (Match m : matches)
            ids.add(m.getId());
        return ids;
    }

    @Test
    public void httpGetSendsTheParamsAsQueryString() throws JSONException {
        Map<String, String> params = new HashMap<>();
        params.put("id", "35");
        HttpGet get = new HttpGet(context, API + "showEvents", params, false, r -> answer = r, e -> error = e);

        assertEquals(API + "showEvents?id=35", get.url);
        assertTrue(params.isEmpty());
        assertEquals(4, ParserUtility.parserTimelines(awaitAnswer()).size());
    }

    @Test
    public void failedStatusGivesNoMatch() throws JSONException {
        ModelManager.getMatch("999", context, false, listener);
        JSONObject json = awaitAnswer();

        assertFalse(ParserUtility.isSuccess(json));
        assertNull(ParserUtility.parserMatchDetail(json, context).getId());
    }

    @Test
    public void standingsKeepTheAskedGroupAndStopAtARowMissingAField() throws JSONException {
        ModelManager.getStanding("2", context, false, listener);
        JSONObject json = awaitAnswer();
        assertEquals(4, ParserUtility.parserGroupStandingList(json, "2").size());
        assertTrue(ParserUtility.parserGroupStandingList(json, "3").isEmpty());

        json.getJSONArray("data").getJSONObject(2).remove("point");
        ArrayList<GroupStanding> rows = ParserUtility.parserGroupStandingList(json, "2");
        assertEquals(2, rows.size());
        assertEquals("Spain", rows.get(0).getName());
    }

    @Test
    public void matchParsersFilterByStatusAndTime() throws JSONException {
        ModelManager.getAllMatches(context, false, listener);
        JSONObject json = awaitAnswer();

        assertEquals(Arrays.asList("36", "37", "38", "39"), ids(ParserUtility.parserMatchesByFixture(json, context)));
        assertEquals(34, ParserUtility.parserMatchesByHistory(json, context).size());
        // The semi-finals lie within the coming week, the final beyond it.
        List<String> next = ids(ParserUtility.parserNextMatches(json, context));
        assertTrue(next.containsAll(Arrays.asList("37", "38")));
        assertFalse(next.contains("39"));
        List<String> today = ids(ParserUtility.parserMatchesByToday(json, context));
        assertTrue(today.containsAll(Arrays.asList("35", "36")));
        assertFalse(today.contains("37"));
    }

    @Test
    public void requestToAStoppedServerReachesManagerError() throws IOException {
        BackendServer server = TestBackend.start();
        server.stop();
        try {
            ModelManager.getTopScorers(context, false, listener);
            TestBackend.waitFor(() -> error != null);
            assertNull(answer);
        } finally {
            TestBackend.start();
        }
    }

    @Test
    public void progressDialogShowsUntilShortlyAfterTheAnswer() throws JSONException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ModelManager.getGroups(activity, true, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());

        awaitAnswer();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void connectivityChecksFollowTheActiveNetwork() {
        assertTrue(NetworkUtil.checkNetworkAvailable(context));
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        assertFalse(NetworkUtil.checkNetworkAvailable(context));
        assertFalse(new ConnectionDetector(context).isConnectingToInternet());
        assertFalse(Utility.isConnectivityAvailable(context));
    }

    @Test
    public void deviceIdIsStableAndNotEmpty() {
        String id = PacketUtility.getImei(context);
        assertFalse(id.isEmpty());
        assertEquals(id, PacketUtility.getImei(context));
    }
}
