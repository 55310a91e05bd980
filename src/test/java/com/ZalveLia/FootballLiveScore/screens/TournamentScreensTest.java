/*
 * Exercises the drawer's other screens and the group and news detail activities against an HTTP
 * backend that is started before each test. A test either opens a screen with a simulated touch on
 * a drawer row or builds an activity from an intent. It then passes TestBackend.waitFor conditions
 * on views or rows and compares the text shown with JSON fetched from the same endpoints. Started
 * activities are checked through the shadow's next started intent, and saved settings through
 * BackendServer and SharedPreferencesUtility. The field main is built lazily by openDrawerItem,
 * unless a test builds it first to keep the controller or read preferences.
 */
package com.ZalveLia.FootballLiveScore.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.TestBackend;
import com.ZalveLia.FootballLiveScore.activity.GroupDetailActivity;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.activity.MatchDetailActivity;
import com.ZalveLia.FootballLiveScore.activity.NewsDetailActivity;
import com.ZalveLia.FootballLiveScore.object.Group;
import com.ZalveLia.FootballLiveScore.object.Team;
import com.ZalveLia.FootballLiveScore.utility.PacketUtility;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;
import com.ZalveLia.FootballLiveScore.utility.XMLParserUtility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.BackendServer;

/** The drawer's Groups, Top scorers, News and Settings screens, and the group and news detail, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TournamentScreensTest {

    private static final String API = System.getProperty("livescore.backend.url");
    /**
     * Shared by openDrawerItem and the tests. A test that builds MainActivity itself sets this
     * field first, so openDrawerItem does not build a second activity.
     */
    private MainActivity main;

    @Before
    public void startBackend() {
        // Runs before every test, including those that build detail activities directly, so each
        // test talks to a running backend.
        TestBackend.start();
    }

    /**
     * Reads the whole body as UTF-8 text. It is used both for API JSON and for the RSS feed whose
     * URL the API gives.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JSONArray data(String endpointAndQuery) throws Exception {
        return new JSONObject(get(API + endpointAndQuery)).getJSONArray("data");
    }

    /** Taps a drawer row of the started app the way a finger does; the drawer swaps that screen in. */
    private void openDrawerItem(int position) {
        // Builds MainActivity only on the first call, so later taps within a test go to the same
        // activity.
        if (main == null)
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView menu = main.findViewById(R.id.rcvMenu);
        // position is a laid-out child index; the tests use 1 for Groups, 3 for Top scorers, 4 for
        // News and 5 for Settings.
        View row = menu.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A DOWN and then an UP 20 ms later at the row's centre make a tap that goes through the
        // list's touch handling.
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The view once its screen or page has been built. */
    private static <T extends View> T await(Activity activity, int id) {
        // Screens and tab pages are built after a tap or selection, so the lookup is retried until
        // the view exists; a wrong T fails with ClassCastException where the caller assigns the
        // result.
        TestBackend.waitFor(() -> activity.findViewById(id) != null);
        return activity.findViewById(id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(RecyclerView list, int row, int id) {
        // Reads from a laid-out child, so callers first wait on getChildCount.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void groupsListTheirTeamsAndATapOpensStandingAndMatches() throws Exception {
        openDrawerItem(1);
        RecyclerView groups = await(main, R.id.rcvGroup);
        JSONArray expected = data("showGroup");
        // Waits for the item count to match the API and for at least one laid-out child, because
        // text reads children.
        TestBackend.waitFor(() -> groups.getAdapter().getItemCount() == expected.length() && groups.getChildCount() > 0);
        JSONArray teams = expected.getJSONObject(0).getJSONArray("team");
        assertEquals("Group A", text(groups, 0, R.id.txtGroupNameItem));
        int[] codes = {R.id.txtTeam1CodeGroupItem, R.id.txtTeam2CodeGroupItem, R.id.txtTeam3CodeGroupItem, R.id.txtTeam4CodeGroupItem};
        // Group A's four team codes appear in the order the API lists its teams.
        for (int i = 0; i < 4; i++)
            assertEquals(teams.getJSONObject(i).getString("fifaCode"), text(groups, 0, codes[i]));

        groups.getChildAt(0).performClick();
        // Robolectric records the started intent without launching the activity, so the test
        // builds GroupDetailActivity from that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GroupDetailActivity.class.getName(), intent.getComponent().getClassName());
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
        assertEquals("Group A", text(detail.getWindow().getDecorView(), R.id.txtGroupNameGroupDetail));

        // The table as the stand-in computes it from the group's finished matches.
        RecyclerView standing = await(detail, R.id.rcvStanding);
        JSONArray table = data("showGroupStanding?groupId=" + expected.getJSONObject(0).getString("id"));
        // Waits for four rows and for a first name that matches the API, so the four placeholder
        // rows shown before the answer are not read. The opt calls return empty values instead of
        // throwing, so the condition just stays false.
        TestBackend.waitFor(() -> standing.getChildCount() == 4
                && text(standing, 0, R.id.txtTeamStandingItem).equals(table.optJSONObject(0).optString("name")));
        for (int i = 0; i < 4; i++) {
            JSONObject row = table.getJSONObject(i);
            // Each row is compared as one string of position, name, played, won, drawn, lost,
            // gDiff and points; the view txtGFStandingItem is compared with gDiff.
            assertEquals(row.getString("position") + row.getString("name") + row.getString("played") + row.getString("win")
                            + row.getString("draw") + row.getString("lose") + row.getString("gDiff") + row.getString("point"),
                    text(standing, i, R.id.txtOrdinaryStandingItem) + text(standing, i, R.id.txtTeamStandingItem)
                            + text(standing, i, R.id.txtPlayedStandingItem) + text(standing, i, R.id.txtWonStandingItem)
                            + text(standing, i, R.id.txtDrawStandingItem) + text(standing, i, R.id.txtLostStandingItem)
                            + text(standing, i, R.id.txtGFStandingItem) + text(standing, i, R.id.txtPointStandingItem));
        }

        TabLayout tabs = detail.findViewById(R.id.tab_layout_group_detail);
        // Tab 1 holds the group's matches page, which is awaited because it may be built only
        // after selection.
        tabs.getTabAt(1).select();
        idle();
        RecyclerView matches = await(detail, R.id.rcvScheduleGroup);
        JSONArray groupMatches = data("showMatchListByGroup?groupId=" + expected.getJSONObject(0).getString("id"));
        TestBackend.waitFor(() -> matches.getAdapter().getItemCount() == groupMatches.length() && matches.getChildCount() > 0);
        assertEquals(groupMatches.getJSONObject(0).getString("homeName"), text(matches, 0, R.id.txtTeam1Match));
        matches.getChildAt(0).performClick();
        Intent open = shadowOf(detail).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), open.getComponent().getClassName());
        // The match detail intent carries the match id under match_id inside the "data" bundle.
        assertEquals(groupMatches.getJSONObject(0).getString("id"), open.getBundleExtra("data").getString("match_id"));
    }

    @Test
    public void aGroupWithoutResultsShowsPlaceholderRowsAndNoMatches() {
        Group group = new Group();
        group.setId("99");
        group.setGroupName("Group Z");
        Bundle data = new Bundle();
        // A group id the backend has no results for, passed as a serialized Group under "group" in
        // the "data" bundle.
        data.putSerializable("group", group);
        GroupDetailActivity detail = Robolectric.buildActivity(GroupDetailActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        RecyclerView standing = await(detail, R.id.rcvStanding);
        SwipeRefreshLayout standingSpinner = await(detail, R.id.srlStanding);
        SwipeRefreshLayout matchesSpinner = await(detail, R.id.srlScheduleGroup);
        // Both requests are sent as the pages are built; the spinners stop once the stand-in's empty answers are in.
        TestBackend.waitFor(() -> standing.getChildCount() == 4 && !standingSpinner.isRefreshing() && !matchesSpinner.isRefreshing());
        // With no matches, the group schedule shows its no-data text.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.txtNotDataScheduleGroup).getVisibility());
        for (int i = 0; i < 4; i++)
            assertEquals((i + 1) + detail.getString(R.string.team) + "0", text(standing, i, R.id.txtOrdinaryStandingItem)
                    + text(standing, i, R.id.txtTeamStandingItem) + text(standing, i, R.id.txtPointStandingItem));
    }

    @Test
    public void topScorersShareTheRankOfATie() throws Exception {
        openDrawerItem(3);
        RecyclerView list = await(main, R.id.rcvTopScorer);
        JSONArray scorers = data("showTopScores");
        TestBackend.waitFor(() -> list.getChildCount() >= 5);
        // Tied goal counts share a rank and the next rank skips the tied places, so goals 6, 6, 4,
        // 3, 3 give ranks 1, 1, 3, 4, 4.
        String[] goals = {"6", "6", "4", "3", "3"};
        String[] ranks = {"1", "1", "3", "4", "4"};
        for (int i = 0; i < 5; i++) {
            assertEquals(scorers.getJSONObject(i).getString("player"), text(list, i, R.id.txtPlayerTopScoreItem));
            assertEquals(scorers.getJSONObject(i).getString("fifaCode"), text(list, i, R.id.txtTeamCodeTopScoreItem));
            assertEquals(goals[i], text(list, i, R.id.txtScoreTopScoreItem));
            assertEquals(ranks[i], text(list, i, R.id.txtOrdinarilyTopScoreItem));
        }
        // Ranks 1 to 3 are highlighted, later ranks are not.
        TextView third = list.getChildAt(2).findViewById(R.id.txtOrdinarilyTopScoreItem);
        TextView fourth = list.getChildAt(3).findViewById(R.id.txtOrdinarilyTopScoreItem);
        // Compares the colours resolved from resources with each rank view's current text colour.
        assertEquals(main.getResources().getColor(R.color.red_custom), third.getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.secondary_text), fourth.getCurrentTextColor());
    }

    @Test
    public void newsListsTheFeedAndATapOpensTheItemsLink() throws Exception {
        // The feed URL comes from the first showRss entry, and the raw feed is fetched so the test
        // can derive its own expectations.
        String feed = get(data("showRss").getJSONObject(0).getString("rss"));
        // Splitting on "<item>" gives one more piece than there are items; a feed with 3 items
        // splits into 4.
        int items = feed.split("<item>").length - 1;
        // Starts at the first item, so tag() finds that item's title rather than the channel's.
        String item = feed.substring(feed.indexOf("<item>"));
        openDrawerItem(4);
        RecyclerView list = await(main, R.id.rcvNews);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == items && list.getChildCount() > 0);
        assertEquals(tag(item, "title"), text(list, 0, R.id.txtTitleNewsItem));
        assertEquals(tag(item, "description"), text(list, 0, R.id.txtDesNewsItem));
        String pubDate = tag(item, "pubDate");
        // The date is shown without its last four characters (" GMT").
        assertEquals(pubDate.substring(0, pubDate.length() - 4), text(list, 0, R.id.txtPubdateNewsItem));

        list.getChildAt(0).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        // Tapping a news row starts an ACTION_VIEW intent whose data is the item's link.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(tag(item, "link")), view.getData());

        // The image is the self-closing enclosure's url; a feed on one line with media tags keeps all its items;
        // a feed without items gives none.
        XMLParserUtility parser = new XMLParserUtility();
        // Takes the quoted url attribute of the first enclosure, which lies in the first item.
        Matcher enclosure = Pattern.compile("<enclosure url=\"([^\"]*)\"").matcher(item);
        assertTrue(enclosure.find());
        assertEquals(enclosure.group(1), parser.getListNews(feed).get(0).getLinkImg());
        // Removes line breaks and adds a media thumbnail after every title, including the
        // channel's, and the parser must still count the same number of items.
        String oneLine = feed.replace("\n", "").replace("</title>", "</title><media:thumbnail url=\"x.png\"/>");
        assertEquals(items, parser.getListNews(oneLine).size());
        assertTrue(parser.getListNews("<rss><channel><title>No news</title></channel></rss>").isEmpty());
    }

    private static String tag(String xml, String name) {
        // Matches non-greedily, so the first closing tag ends the value. "." does not match line
        // breaks, so the value must sit on one line, and only &apos; is unescaped.
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml);
        assertTrue(m.find());
        return m.group(1).replace("&apos;", "'");
    }

    @Test
    public void newsDetailLoadsTheGivenUrl() {
        // Replaces everything from the first "/sites/" with "/news/2.html", so the page comes from
        // the same host; a URL without "/sites/" stays unchanged.
        String url = API.replaceFirst("/sites/.*", "/news/2.html");
        Bundle data = new Bundle();
        data.putString("url", url);
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class,
                new Intent().putExtra("data", data)).setup().get();
        // The WebView's shadow records the last URL passed to loadUrl.
        assertEquals(url, shadowOf((WebView) detail.findViewById(R.id.wvNews)).getLastLoadedUrl());
    }

    @Test
    public void settingsShowTheDevicesChoicesAndSaveThem() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferencesUtility prefs = new SharedPreferencesUtility(main);
        // The start caches the stand-in's club list; Settings lists those teams.
        TestBackend.waitFor(prefs::isSavedListTeam);
        // The checks below read the first four cached teams, so the club list must hold at least
        // four.
        List<Team> teams = prefs.getListTeam();
        // The device setting is stored and read under the id that PacketUtility gives.
        String ime = PacketUtility.getImei(main);
        // What the stand-in holds for this device: push on, the second and third teams as favourites.
        get(API + "updateDeviceSetting?status=1&ime=" + ime + "&clubId=," + teams.get(1).getId() + "," + teams.get(2).getId() + ",");
        openDrawerItem(5);
        CheckBox push = await(main, R.id.cbAllPush);
        RecyclerView list = await(main, R.id.rcvTeamOption);
        // A ticked push box shows that the device's stored setting has been loaded.
        TestBackend.waitFor(push::isChecked);
        // Tapping the favourite-team row shows the team list, which needs at least four children
        // for the checks.
        main.findViewById(R.id.llOnOffFavoriteTeam).performClick();
        TestBackend.waitFor(() -> list.getChildCount() > 3);
        for (int i = 0; i < 4; i++) {
            assertEquals(teams.get(i).getName(), text(list, i, R.id.txtTitleSettingItem));
            // Only teams 1 and 2 are ticked, matching the stored clubId.
            assertEquals(i == 1 || i == 2, ((CheckBox) list.getChildAt(i).findViewById(R.id.chkboxSettingItem)).isChecked());
        }

        // "All teams" ticks every team; unticking one team then clears "all" but keeps the others.
        CheckBox all = main.findViewById(R.id.cbAllTeam);
        all.performClick();
        idle();
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.chkboxSettingItem)).isChecked());
        list.getChildAt(0).findViewById(R.id.chkboxSettingItem).performClick();
        idle();
        assertFalse(all.isChecked());
        assertTrue(((CheckBox) list.getChildAt(3).findViewById(R.id.chkboxSettingItem)).isChecked());

        // Auto-refresh: the seek bar's progress is the minutes less one.
        main.findViewById(R.id.cbAutoRefresh).performClick();
        ((SeekBar) main.findViewById(R.id.sbAutoRefresh)).setProgress(4);
        assertEquals("5 " + main.getString(R.string.minutes), text(main.getWindow().getDecorView(), R.id.tvAutoRefresh));

        shadowOf(main).clickMenuItem(R.id.action_save);
        TestBackend.waitFor(() -> main.getString(R.string.notify_setting_succes).equals(ShadowToast.getTextOfLatestToast()));
        // "All teams" ticked every team and then team 0 was unticked, so the expected clubId is
        // "," followed by each id from index 1 on, each ending in a comma.
        StringBuilder favourites = new StringBuilder(",");
        for (int i = 1; i < teams.size(); i++)
            favourites.append(teams.get(i).getId()).append(',');
        // The backend's stored status and clubId for this device.
        assertArrayEquals(new String[]{"1", favourites.toString()}, BackendServer.deviceSetting(ime));
        // The auto-refresh choice and its 5 minutes are saved to preferences as well as sent.
        assertTrue(prefs.isAutoRefresh());
        assertEquals(5, prefs.getTimeAutoRefresh());
    }

    @Test
    public void savingSettingsThenLeavingBeforeTheAnswerStillToastsIt() {
        // The controller is kept so the activity can be paused, stopped and destroyed right after
        // saving.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        openDrawerItem(5);
        shadowOf(main).clickMenuItem(R.id.action_save);
        // The answer arrives after the activity is destroyed, yet the success toast must still
        // appear.
        controller.pause().stop().destroy();
        TestBackend.waitFor(() -> main.getString(R.string.notify_setting_succes).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void savingSettingsToastsTheErrorWhenTheServerFails() {
        openDrawerItem(5);
        // start() returns the backend, which is stopped at once so the save request fails.
        TestBackend.start().stop();
        try {
            shadowOf(main).clickMenuItem(R.id.action_save);
            TestBackend.waitFor(() -> main.getString(R.string.notify_setting_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restarts the backend in finally, so later tests find it running even when the wait
            // fails.
            TestBackend.start();
        }
    }
}
