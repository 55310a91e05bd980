/*
 * Checks the Schedule screen against the backend's own JSON. A test opens the screen with a
 * simulated drawer tap and waits for the swipe-refresh spinner to stop. It then rebinds every row
 * through the list's adapter into "home - away @ stadium" strings and compares them with the same
 * strings built from the backend's data. The filter popup and the team dialog are driven through
 * Robolectric shadows, and each choice is followed by an idle main looper and a wait for the next
 * load. The static helpers openSchedule, data and text are shared with AlarmTest.
 */
package com.ZalveLia.FootballLiveScore.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.TestBackend;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.object.Team;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/** Schedule from the drawer: every match, the filter popup's four filters and the team picker. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    /**
     * Base URL of the backend, read from a system property; endpoint names and queries are
     * appended to it directly.
     */
    static final String API = System.getProperty("livescore.backend.url");
    /**
     * Set at the start of each test, because filter, pickTeam and noDataShown dereference it.
     */
    MainActivity main;
    RecyclerView list;

    /** Starts the app and taps Schedule in the drawer; waits for the first load. */
    static MainActivity openSchedule() {
        // The backend is started before the activity, so the screen's first requests have a server
        // to answer them.
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.rcvMenu);
        // Child 2 of the drawer list is the Schedule row. getChildAt counts only laid-out
        // children, so this needs the drawer laid out by setup.
        View row = menu.getChildAt(2);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP 20 ms later at the row's centre make a tap, so the list's own
        // touch handling picks the row.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the screen swap posted by the tap before waiting on the new screen's spinner.
        shadowOf(Looper.getMainLooper()).idle();
        waitLoaded(main);
        return main;
    }

    static void waitLoaded(MainActivity main) {
        SwipeRefreshLayout srl = main.findViewById(R.id.srlSchedule);
        // The screen counts as loaded once its swipe-refresh layout is no longer refreshing.
        TestBackend.waitFor(() -> !srl.isRefreshing());
    }

    static JSONArray data(String endpointAndQuery) throws Exception {
        // Reads the whole response and returns its "data" array; a body of any other shape throws
        // JSONException.
        try (InputStream in = new URL(API + endpointAndQuery).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("data");
        }
    }

    /** Each row of the list as "home - away @ stadium", bound through the list's own adapter. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound with the view type the adapter reports for it.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView, R.id.txtTeam1Match) + " - " + text(holder.itemView, R.id.txtTeam2Match)
                    + " @ " + text(holder.itemView, R.id.txtStadiumMatch));
        }
        return rows;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The stand-in's rows whose status is the given one (null: any), or, with today, those kicking off today. */
    static List<String> expected(JSONArray matches, String status, boolean today) throws Exception {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < matches.length(); i++) {
            JSONObject m = matches.getJSONObject(i);
            // Turns kick-off seconds into a date in the JVM's default zone, the same zone
            // LocalDate.now uses, so "today" is the calendar day of the run.
            LocalDate day = Instant.ofEpochSecond(m.getLong("time")).atZone(ZoneId.systemDefault()).toLocalDate();
            // Both conditions must hold: a null status passes any status, and today false passes
            // any day. With status "0" and today false, only not-started matches are kept.
            if ((status == null || status.equals(m.getString("status"))) && (!today || day.equals(LocalDate.now())))
                rows.add(m.getString("homeName") + " - " + m.getString("awayName") + " @ " + m.getString("stadium"));
        }
        return rows;
    }

    /** Taps the toolbar's filter item, then the popup's entry. */
    void filter(int itemId) {
        main.findViewById(R.id.action_filter).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the popup's item listener through its shadow instead of tapping a menu view.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
        shadowOf(Looper.getMainLooper()).idle();
    }

    void pickTeam(String name) {
        filter(R.id.action_team);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The team dialog reuses the alarm dialog's title view id, which here holds "Teams".
        assertEquals("Teams", text(dialog.getWindow().getDecorView(), R.id.custom_title_match_alarm));
        ListView teams = dialog.findViewById(R.id.rcvTeam);
        for (int i = 0; i < teams.getAdapter().getCount(); i++) {
            // Each team row is built by the adapter with no recycled view and matched on its
            // title; the first row with that name is clicked.
            View row = teams.getAdapter().getView(i, null, teams);
            if (text(row, R.id.txtTitleSettingItem).equals(name)) {
                teams.performItemClick(row, i, i);
                // Picking a team closes the dialog before the new load is awaited.
                assertFalse(dialog.isShowing());
                shadowOf(Looper.getMainLooper()).idle();
                waitLoaded(main);
                return;
            }
        }
        // Reached only when no row has the given name.
        throw new AssertionError("no team " + name);
    }

    boolean noDataShown() {
        return main.findViewById(R.id.txtNotDataSchedule).getVisibility() == View.VISIBLE;
    }

    @Test
    public void listsEveryMatchAndEachFilterShowsItsOwn() throws Exception {
        main = openSchedule();
        list = main.findViewById(R.id.rcvSchedule);
        assertEquals("Schedule", main.getSupportActionBar().getTitle());
        JSONArray all = data("showMatchList");
        assertEquals(39, all.length());
        // Unfiltered, the list shows every match in the backend's order.
        assertEquals(expected(all, null, false), rows(list));
        assertFalse(noDataShown());

        filter(R.id.action_fixture);
        // Each filter starts a new load, so the test waits for the spinner before reading rows.
        waitLoaded(main);
        List<String> fixture = expected(all, "0", false);
        assertEquals(4, fixture.size());
        assertEquals(fixture, rows(list));

        filter(R.id.action_today);
        waitLoaded(main);
        List<String> today = expected(all, null, true);
        // Keeps an empty "today" list from passing on its own: the backend's data must put these
        // two matches on the current day.
        assertTrue(today.contains("Russia - Portugal @ Hill Arena") && today.contains("Denmark - Peru @ East Ground"));
        assertEquals(today, rows(list));

        filter(R.id.action_history);
        waitLoaded(main);
        List<String> history = expected(all, "2", false);
        // With 39 matches in all, 4 not started and 34 finished, exactly one has some other
        // status.
        assertEquals(34, history.size());
        assertEquals(history, rows(list));

        filter(R.id.action_all);
        waitLoaded(main);
        // After the switch back to all, only the count is checked.
        assertEquals(39, list.getAdapter().getItemCount());
    }

    @Test
    public void teamPickedInTheDialogShowsThatTeamsMatches() throws Exception {
        main = openSchedule();
        list = main.findViewById(R.id.rcvSchedule);
        // The team dialog offers the cached team list, so the test waits until that list is saved
        // in shared preferences.
        TestBackend.waitFor(() -> new SharedPreferencesUtility(main).isSavedListTeam());

        pickTeam("Denmark");
        List<String> shown = rows(list);
        // Denmark's club id 322 is sent to the by-club endpoint, and the screen must match its
        // answer row for row.
        assertEquals(expected(data("showMatchListByClub?clubId=322"), null, false), shown);
        assertEquals(5, shown.size());
        for (String row : shown)
            assertTrue(row, row.contains("Denmark"));
        assertFalse(noDataShown());
    }

    @Test
    public void teamWithoutMatchesShowsTheNoDataText() {
        // A single team whose id has no matches at the backend, written to the cache before the
        // app starts so the dialog can offer it.
        Team team = new Team();
        team.setId("999");
        team.setName("Nowhere");
        ArrayList<Team> cached = new ArrayList<>();
        cached.add(team);
        new SharedPreferencesUtility(RuntimeEnvironment.getApplication()).setListTeamFromServer(cached);
        main = openSchedule();
        list = main.findViewById(R.id.rcvSchedule);
        // While the full list is showing, the no-data text is hidden.
        assertFalse(noDataShown());

        pickTeam("Nowhere");
        // Picking that team empties the list and brings up the no-data text.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(noDataShown());
    }
}
