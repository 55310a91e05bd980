/*
 * Drives MainActivity's three home tabs and MatchDetailActivity under Robolectric against a
 * BackendServer whose base URL comes from the livescore.backend.url system property. Expected
 * values are fetched straight from the same endpoints by data, then compared with what the screens
 * show. home and detail build the activities, and loaded and detail wait until the lists have
 * rows. line turns a group of views into one string that is easy to compare. Refresh tests first
 * overwrite shown texts with "x" and then wait for backend values to return. The last two tests
 * bind adapters directly and use no network.
 */
package com.ZalveLia.FootballLiveScore.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.TestBackend;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.activity.MatchDetailActivity;
import com.ZalveLia.FootballLiveScore.adapters.LineupAdapter;
import com.ZalveLia.FootballLiveScore.adapters.MatchAdapter;
import com.ZalveLia.FootballLiveScore.object.Lineup;
import com.ZalveLia.FootballLiveScore.object.Match;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Home's Recent, Next and Knockout tabs and the match detail screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchScreensTest {

    /**
     * Endpoint names and queries are appended to this value with nothing in between.
     */
    private static final String API = System.getProperty("livescore.backend.url");
    /**
     * Views of a match card, left to right, so line gives "Team1 score score Team2 Stadium", e.g.
     * "Russia 1 1 Portugal Hill Arena".
     */
    private static final int[] CARD = {R.id.txtTeam1Match, R.id.txtScoreTeam1, R.id.txtScoreTeam2, R.id.txtTeam2Match, R.id.txtStadiumMatch};
    private static final int[] HEADER = {R.id.txtTeam1MatchDetail, R.id.txtScoreTeam1MatchDetail, R.id.txtScoreTeam2MatchDetail,
            R.id.txtTeam2MatchDetail, R.id.txtStadiumMatchDetail};
    /**
     * Home player, home kind, minute, away kind, away player. An event of one side leaves the
     * other side's two texts empty, which adds doubled spaces to the line.
     */
    private static final int[] EVENT = {R.id.txtPlayerTeam1TimelineItem, R.id.txtKindTeam1TimelineItem, R.id.txtMinuteTimelineItem,
            R.id.txtKindTeam2TimelineItem, R.id.txtPlayerTeam2TimelineItem};

    @Before
    public void start() {
        // Runs before every test, so each test starts with the backend up, including after the
        // tests that stop it.
        TestBackend.start();
    }

    /**
     * Reads the whole body as UTF-8 and returns its "data" array. A missing key throws
     * JSONException and fails the test.
     */
    private static JSONArray data(String endpointAndQuery) throws Exception {
        try (InputStream in = new URL(API + endpointAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }

    /**
     * The view must be a TextView, or the cast throws.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The texts of the given views, joined by single spaces. */
    private static String line(View parent, int... ids) {
        // An empty view gives an empty segment, so empty views still keep their places, e.g. "MF
        // Player 2  " ends with two empty texts.
        String[] texts = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            texts[i] = text(parent, ids[i]);
        return String.join(" ", texts);
    }

    private static String date(JSONObject match, String pattern) throws Exception {
        // "time" is in seconds and Date wants milliseconds, e.g. 1500000000 becomes 1500000000000.
        // The default locale and time zone decide the text.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(match.getLong("time") * 1000));
    }

    /**
     * Tab index 0 is Recent, 1 is Next and 2 is Knockout. setup runs create, start and resume, and
     * idling the main looper lets the tab change take effect.
     */
    private static MainActivity home(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layout_home)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static RecyclerView loaded(MainActivity main, int listId, int rows) {
        RecyclerView list = main.findViewById(listId);
        // Waits on both the row count and at least one laid-out child, so getChildAt(0) is not
        // null afterwards.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    /**
     * Returns the controller so that callers can recreate, pause or resume the activity. The
     * lineup list can appear only after its page is created, hence the null check.
     */
    private static ActivityController<MatchDetailActivity> detail(Intent intent) {
        ActivityController<MatchDetailActivity> controller = Robolectric.buildActivity(MatchDetailActivity.class, intent).setup();
        MatchDetailActivity detail = controller.get();
        TestBackend.waitFor(() -> detail.findViewById(R.id.rcvLineup) != null
                && ((RecyclerView) detail.findViewById(R.id.rcvLineup)).getChildCount() > 0);
        return controller;
    }

    /**
     * Builds the same shape of intent that a tap on a card starts: a Bundle under "data" with
     * "match_id".
     */
    private static Intent detailIntent(String matchId) {
        Bundle bundle = new Bundle();
        bundle.putString("match_id", matchId);
        return new Intent(RuntimeEnvironment.getApplication(), MatchDetailActivity.class).putExtra("data", bundle);
    }

    @Test
    public void recentTabListsStartedMatchesLatestFirstWithLiveMinuteOrDateAndStatus() throws Exception {
        JSONArray expected = data("showDashboard");
        RecyclerView list = loaded(home(0), R.id.rcvRecentMatches, expected.length());
        // The backend lists the live match first and a finished one second.
        View live = list.getChildAt(0), finished = list.getChildAt(1);
        JSONObject finishedRow = expected.getJSONObject(1);
        assertEquals("Russia 1 1 Portugal Hill Arena", line(live, CARD));
        // The live minute changes with time, so only its form is checked.
        assertTrue(text(live, R.id.txtDayMatch).matches("Live, \\d+'"));
        // A live card hides its status text.
        assertEquals(View.INVISIBLE, live.findViewById(R.id.txtStatusMatch).getVisibility());

        assertEquals("Spain 0 1 Croatia Harbour Stadium", line(finished, CARD));
        // A finished card shows the date without a time, followed by "Finished".
        assertEquals(date(finishedRow, "MMM dd, yyyy") + " Finished", line(finished, R.id.txtDayMatch, R.id.txtStatusMatch));
    }

    @Test
    public void nextTabListsUpcomingMatchesAndATapOpensANotStartedHeader() throws Exception {
        JSONArray expected = data("showDashboard?nor=next");
        MainActivity main = home(1);
        RecyclerView list = loaded(main, R.id.rcvNextMatches, expected.length());
        View card = list.getChildAt(0);
        JSONObject row = expected.getJSONObject(0);
        // A match not yet started shows "?" for both scores.
        assertEquals("Denmark ? ? Peru East Ground", line(card, CARD));
        // The status text is empty for a match not yet started, which leaves one trailing space.
        assertEquals(date(row, "MMM dd, yyyy HH:mm") + " ", line(card, R.id.txtDayMatch, R.id.txtStatusMatch));

        card.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The tapped card carries match id "36" in the bundle that MatchDetailActivity reads.
        assertEquals("36", intent.getBundleExtra("data").getString("match_id"));
        View screen = detail(intent).get().getWindow().getDecorView();
        assertEquals(date(row, "MMM dd, yyyy HH:mm") + " ", line(screen, R.id.txtDayMatchDetail, R.id.txtStatusMatchDetail));
        assertEquals("Denmark ? ? Peru East Ground", line(screen, HEADER));
    }

    @Test
    public void tapOnARecentCardOpensDetailWithLiveHeaderTimelineSidesAndLineupsSplitByTeam() throws Exception {
        MainActivity main = home(0);
        RecyclerView list = loaded(main, R.id.rcvRecentMatches, data("showDashboard").length());
        list.getChildAt(0).performClick();
        MatchDetailActivity detail = detail(shadowOf(main).getNextStartedActivity()).get();
        View screen = detail.getWindow().getDecorView();

        assertTrue(text(screen, R.id.txtDayMatchDetail).matches("Live, \\d+'"));
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.txtStatusMatchDetail).getVisibility());
        assertEquals("Russia 1 1 Portugal Hill Arena", line(screen, HEADER));

        // Events: Russia's on the left, Portugal's on the right, with minute and kind (1 goal, 2 yellow card).
        RecyclerView timeline = detail.findViewById(R.id.rcvTimeline);
        // The live match has four events.
        TestBackend.waitFor(() -> timeline.getChildCount() == 4);
        // A Russia event fills the left side, so the two right-side texts are empty, e.g. "R.
        // Kozlov 1 13'  ".
        assertEquals("R. Kozlov 1 13'  ", line(timeline.getChildAt(0), EVENT));
        assertEquals("  22' 2 D. Matos", line(timeline.getChildAt(1), EVENT));

        ((TabLayout) detail.findViewById(R.id.tab_layout_match_detail)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView lineup = detail.findViewById(R.id.rcvLineup);
        assertEquals(1, ((ViewPager) detail.findViewById(R.id.pager_match_detail)).getCurrentItem());
        assertEquals("Russia", text(screen, R.id.txtTeam1Lineup));
        assertEquals("Portugal", text(screen, R.id.txtTeam2Lineup));
        assertEquals(11, lineup.getAdapter().getItemCount());
        // Row 0 pairs each team's first player with their positions, home on the left and away on
        // the right.
        assertEquals("GK I. Volkov R. Lima GK", line(lineup.getChildAt(0), R.id.txtPosPlayerTeam1LineupItem,
                R.id.txtPlayerTeam1LineupItem, R.id.txtPlayerTeam2LineupItem, R.id.txtPosPlayerTeam2LineupItem));
    }

    @Test
    public void finishedHeaderThenRefreshReloadsHeaderTimelineAndLineupAndBackFinishes() throws Exception {
        // Finds the row with id 33 so that its date can be formatted in the same way as the screen
        // does.
        JSONObject row = null;
        JSONArray recent = data("showDashboard");
        for (int i = 0; i < recent.length(); i++)
            if (recent.getJSONObject(i).getString("id").equals("33"))
                row = recent.getJSONObject(i);
        MatchDetailActivity detail = detail(detailIntent("33")).get();
        View screen = detail.getWindow().getDecorView();
        assertEquals(date(row, "MMM dd, yyyy") + " Finished", line(screen, R.id.txtDayMatchDetail, R.id.txtStatusMatchDetail));
        assertEquals("Uruguay 1 2 France Riverside Park", line(screen, HEADER));

        TestBackend.waitFor(() -> ((RecyclerView) detail.findViewById(R.id.rcvTimeline)).getChildCount() > 0);
        TextView score = detail.findViewById(R.id.txtScoreTeam1MatchDetail);
        TextView event = ((RecyclerView) detail.findViewById(R.id.rcvTimeline)).getChildAt(0).findViewById(R.id.txtPlayerTeam1TimelineItem);
        TextView player = ((RecyclerView) detail.findViewById(R.id.rcvLineup)).getChildAt(0).findViewById(R.id.txtPlayerTeam1LineupItem);
        // The same TextView objects are watched, so the wait below passes only when the refresh
        // writes backend values into these views again.
        score.setText("x");
        event.setText("x");
        player.setText("x");
        detail.findViewById(R.id.btnRefreshMatchDetail).performClick();
        TestBackend.waitFor(() -> score.getText().toString().equals("1") && event.getText().toString().equals("E. Sosa")
                && player.getText().toString().equals("F. Acosta"));

        // The back button must finish the activity.
        detail.findViewById(R.id.btnBackMatchDetail).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailRecreatedByTheSystemShowsAndRefreshesItsRestoredPages() {
        ActivityController<MatchDetailActivity> controller = detail(detailIntent("33"));
        // recreate destroys the activity and builds a new instance, as a configuration change
        // would. The checks then read the new instance's restored pages.
        controller.recreate();
        MatchDetailActivity detail = controller.get();
        // The new instance's pages show up later, so the lists are null-checked before their
        // children are counted.
        TestBackend.waitFor(() -> detail.findViewById(R.id.rcvTimeline) != null && detail.findViewById(R.id.rcvLineup) != null
                && ((RecyclerView) detail.findViewById(R.id.rcvTimeline)).getChildCount() > 0
                && ((RecyclerView) detail.findViewById(R.id.rcvLineup)).getChildCount() > 0);
        TextView event = ((RecyclerView) detail.findViewById(R.id.rcvTimeline)).getChildAt(0).findViewById(R.id.txtPlayerTeam1TimelineItem);
        TextView player = ((RecyclerView) detail.findViewById(R.id.rcvLineup)).getChildAt(0).findViewById(R.id.txtPlayerTeam1LineupItem);
        event.setText("x");
        player.setText("x");
        detail.findViewById(R.id.btnRefreshMatchDetail).performClick();
        TestBackend.waitFor(() -> event.getText().toString().equals("E. Sosa") && player.getText().toString().equals("F. Acosta"));
    }

    @Test
    public void aFailedFirstLoadOfTheDetailSaysSo() {
        // Starting and then stopping the server makes the first detail load fail. The finally
        // block starts it again so that the backend is up when the test ends.
        TestBackend.start().stop();
        try {
            MatchDetailActivity detail = Robolectric.buildActivity(MatchDetailActivity.class, detailIntent("33")).setup().get();
            // The failure must show the load_error string as a toast.
            TestBackend.waitFor(() -> detail.getString(R.string.load_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestBackend.start();
        }
    }

    @Test
    public void autoRefreshOnInSettingsRefreshesTheDetailWhenShown() {
        SharedPreferencesUtility settings = new SharedPreferencesUtility(RuntimeEnvironment.getApplication());
        // Auto-refresh is turned on with time 1 before the activity starts, so it reads these
        // settings.
        settings.setIsAutoRefresh(true);
        settings.setTimeAutoRefresh(1);
        ActivityController<MatchDetailActivity> controller = detail(detailIntent("33"));
        TextView score = controller.get().findViewById(R.id.txtScoreTeam2MatchDetail);
        // First waits for the initial load, which shows France's "2".
        TestBackend.waitFor(() -> score.getText().toString().equals("2"));
        score.setText("x");
        // A pause and resume must reload the detail by itself: the "x" is replaced only if a new
        // load arrives.
        controller.pause().resume();
        TestBackend.waitFor(() -> score.getText().toString().equals("2"));
        controller.pause();
    }

    @Test
    public void knockoutTabFillsAllFifteenSlotsInBracketOrderAndRefreshReloadsThem() {
        MainActivity main = home(2);
        // The fifteen matches in bracket order, round of 16 first and the final last, each as the
        // A and B score views.
        int[][] slots = {
                {R.id.txt8TeamTop_Match1_A, R.id.txt8TeamTop_Match1_B}, {R.id.txt8TeamTop_Match2_A, R.id.txt8TeamTop_Match2_B},
                {R.id.txt8TeamTop_Match3_A, R.id.txt8TeamTop_Match3_B}, {R.id.txt8TeamTop_Match4_A, R.id.txt8TeamTop_Match4_B},
                {R.id.txt8TeamBottom_Match5_A, R.id.txt8TeamBottom_Match5_B}, {R.id.txt8TeamBottom_Match6_A, R.id.txt8TeamBottom_Match6_B},
                {R.id.txt8TeamBottom_Match7_A, R.id.txt8TeamBottom_Match7_B}, {R.id.txt8TeamBottom_Match8_A, R.id.txt8TeamBottom_Match8_B},
                {R.id.txt4TeamTop_Match9_A, R.id.txt4TeamTop_Match9_B}, {R.id.txt4TeamTop_Match10_A, R.id.txt4TeamTop_Match10_B},
                {R.id.txt4TeamBottom_Match11_A, R.id.txt4TeamBottom_Match11_B}, {R.id.txt4TeamBottom_Match12_A, R.id.txt4TeamBottom_Match12_B},
                {R.id.txt2TeamTop_Match13_A, R.id.txt2TeamTop_Match13_B}, {R.id.txt2TeamBottom_Match14_A, R.id.txt2TeamBottom_Match14_B},
                {R.id.txt_Match15_A, R.id.txt_Match15_B}};
        // The stand-in's knock-out rows in bracket order: round of 16 finished, quarter-finals two finished,
        // one live, one not started, then semi-finals and final not started.
        String expected = "2-0 2-1 1-0 3-1 2-1 1-0 2-0 1-2 1-2 0-1 1-1 ?-? ?-? ?-? ?-?";
        // The three colours mark the match states. One slot is checked for each: match 9 is a
        // finished quarter-final, match 11 is the live one and match 14 is a semi-final not yet
        // started.
        int finished = main.getResources().getColor(R.color.colorPrimary);
        int live = main.getResources().getColor(R.color.text_color_blue);
        int notStarted = main.getResources().getColor(R.color.red_custom);
        View screen = main.getWindow().getDecorView(), finalMatch = main.findViewById(R.id.layoutFinalMatch);
        // The first pass checks the initial load and the second the load after refresh, with the
        // same expectations.
        for (int load = 0; load < 2; load++) {
            // The final's layout becomes visible last, so waiting for it waits for every round.
            TestBackend.waitFor(() -> finalMatch.getVisibility() == View.VISIBLE);
            StringBuilder shown = new StringBuilder();
            for (int[] slot : slots)
                shown.append(shown.length() > 0 ? " " : "").append(text(screen, slot[0])).append("-").append(text(screen, slot[1]));
            assertEquals(expected, shown.toString());
            assertEquals(finished, ((TextView) main.findViewById(R.id.txt4TeamTop_Match9_B)).getCurrentTextColor());
            assertEquals(live, ((TextView) main.findViewById(R.id.txt4TeamBottom_Match11_A)).getCurrentTextColor());
            assertEquals(notStarted, ((TextView) main.findViewById(R.id.txt2TeamBottom_Match14_A)).getCurrentTextColor());
            for (int id : new int[]{R.id.layout8TeamTop, R.id.layout8TeamBottom, R.id.layout4TeamTop, R.id.layout4TeamBottom,
                    R.id.layout2TeamTop, R.id.layout2TeamBottom})
                assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());

            if (load == 0) {
                ((TextView) main.findViewById(R.id.txt2TeamTop_Match13_A)).setText("x");
                shadowOf(main).clickMenuItem(R.id.action_refresh);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(View.INVISIBLE, finalMatch.getVisibility());
            }
        }
    }

    @Test
    public void leavingTheKnockoutTabWhileItsRoundsAppearStopsTheRest() {
        // Keeps the controller so that the activity can be taken through pause, stop and destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((TabLayout) main.findViewById(R.id.tab_layout_home)).getTabAt(2).select();
        View round8 = main.findViewById(R.id.layout8TeamTop), finalMatch = main.findViewById(R.id.layoutFinalMatch);
        // Round-of-16 layouts are visible while the final is still hidden, which shows that the
        // rounds appear one after another.
        TestBackend.waitFor(() -> round8.getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, finalMatch.getVisibility());
        controller.pause().stop().destroy();
        // Runs a second of pending main-looper work after destroy. The final must stay hidden, so
        // reveal steps still pending after leaving do not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, finalMatch.getVisibility());
    }

    @Test
    public void aLineupRowPastTheShorterTeamShowsNoPlayerOfTheRowItWasRecycledFrom() {
        ArrayList<Lineup> home = new ArrayList<>(), away = new ArrayList<>();
        // Home gets three players and away only the first, so rows 1 and 2 have no away player.
        for (int i = 0; i < 3; i++) {
            Lineup player = new Lineup();
            player.setName("Player " + i);
            player.setPossition("MF");
            home.add(player);
            if (i == 0)
                away.add(player);
        }
        LineupAdapter adapter = new LineupAdapter(RuntimeEnvironment.getApplication(), home, away);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // Binds one holder to row 0, where both sides have a player, then reuses it for row 2. The
        // away texts must be cleared rather than keep "Player 0" and "MF".
        LineupAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 2);
        assertEquals("MF Player 2  ", line(holder.itemView, R.id.txtPosPlayerTeam1LineupItem, R.id.txtPlayerTeam1LineupItem,
                R.id.txtPlayerTeam2LineupItem, R.id.txtPosPlayerTeam2LineupItem));
    }

    @Test
    public void halfTimeMinuteOnALiveCardShowsTheHalfTimeLabel() {
        ArrayList<Match> matches = new ArrayList<>();
        Match match = new Match("1", "319", "324", "1500000000", "1", "Russia", "Portugal", "0", "0", "Hill Arena", null, null);
        // A minute of "HalfTime" on a live match must show the "Half time" label instead of a
        // minute count.
        match.setMinute("HalfTime");
        matches.add(match);
        MatchAdapter adapter = new MatchAdapter(RuntimeEnvironment.getApplication(), matches);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        MatchAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals("Live, Half time", text(holder.itemView, R.id.txtDayMatch));
    }
}
