/*
 * Runs ModelManager fetches against the local BackendServer and checks how ParserUtility reads the
 * answers. One listener keeps the last success object, the last VolleyError and a count of errors.
 * awaitAnswer waits for either outcome, fails on an error and reparses the answer's text as JSON.
 * Further tests stop the server to check that each request reports an error once and that
 * VolleyGet closes its dialogs. The last test checks that a progress dialog closes shortly after
 * the answer arrives.
 */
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
import android.net.Uri;
import android.os.Looper;

import com.ZalveLia.FootballLiveScore.TestBackend;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.GroupStanding;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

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

import stubserver.BackendServer;

/** HttpGet and HttpRequest as ModelManager uses them, and ParserUtility's rules on the stand-in's answers. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private static final String API = System.getProperty("livescore.backend.url");
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for every test, so these values start at null and zero in each
     * test.
     */
    private Object answer;
    private VolleyError error;
    private int errors;
    private final ModelManagerListener<Object> listener = new ModelManagerListener<Object>() {
        @Override
        public void managerSuccess(Object object) {
            answer = object;
        }

        @Override
        public void managerError(VolleyError volleyError) {
            error = volleyError;
            errors++;
        }
    };

    @Before
    public void setUp() throws IOException {
        TestBackend.start();
    }

    private JSONObject awaitAnswer() throws JSONException {
        // Returns once either callback has fired. An error fails the test before the parse.
        TestBackend.waitFor(() -> answer != null || error != null);
        assertNull(error);
        // Reparses the answer's string form, so the listener receives JSON text whatever its
        // object type.
        return new JSONObject(answer.toString());
    }

    @Test
    public void failedStatusGivesNoMatch() throws JSONException {
        // The backend answers id 999 with a failed status, and parsing that answer gives a match
        // with no id.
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
        // Rows are filtered by the group asked for, so group "3" gives nothing from group 2's
        // answer.
        assertTrue(ParserUtility.parserGroupStandingList(json, "3").isEmpty());

        // Removing "point" from the third row makes parsing stop there: the first two rows are
        // kept and the rest are not skipped over.
        json.getJSONArray("data").getJSONObject(2).remove("point");
        ArrayList<GroupStanding> rows = ParserUtility.parserGroupStandingList(json, "2");
        assertEquals(2, rows.size());
        assertEquals("Spain", rows.get(0).getName());
    }

    @Test
    public void requestToAStoppedServerReachesManagerErrorOnce() throws IOException {
        // start returns the running server, which is stopped at once so that requests fail. The
        // finally block starts it again for later tests.
        BackendServer server = TestBackend.start();
        server.stop();
        try {
            ModelManager.getTopScorers(context, false, listener);
            TestBackend.waitFor(() -> error != null);
            assertNull(answer);
            ModelManager.getTimeline("1", context, false, listener);
            // Waits for the second error, then runs 100 ms more of main-looper work so that any
            // repeat callback would raise the count above 2.
            TestBackend.waitFor(() -> errors > 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(2, errors);

            // VolleyGet closes its dialog and hands the error on, for JSON and for text.
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ArrayList<VolleyError> failed = new ArrayList<>();
            VolleyResponse response = new VolleyResponse() {
                @Override
                public void onResponse(Object response) {
                }

                @Override
                public void onError(VolleyError volleyError) {
                    failed.add(volleyError);
                }
            };
            // Passing true shows a dialog when VolleyGet is built, so the latest dialog is
            // captured right after each constructor to tie it to its request.
            VolleyGet json = new VolleyGet(activity, true);
            Dialog jsonDialog = ShadowDialog.getLatestDialog();
            json.getJSONObject(Uri.parse(API + "showGroup").buildUpon(), Volley.newRequestQueue(context), "json", response);
            VolleyGet text = new VolleyGet(activity, true);
            Dialog textDialog = ShadowDialog.getLatestDialog();
            text.getStringRequest(Uri.parse(API + "showGroup").buildUpon(), Volley.newRequestQueue(context), "text", response);
            // One error each from the JSON request and the text request.
            TestBackend.waitFor(() -> failed.size() == 2);
            assertFalse(jsonDialog.isShowing() || textDialog.isShowing());
        } finally {
            TestBackend.start();
        }
    }

    @Test
    public void progressDialogShowsUntilShortlyAfterTheAnswer() throws JSONException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Passing true makes the fetch show a ProgressDialog.
        ModelManager.getGroups(activity, true, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());

        awaitAnswer();
        // The dialog does not close the moment the answer arrives, so main-looper time runs on
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        assertFalse(dialog.isShowing());
    }
}
