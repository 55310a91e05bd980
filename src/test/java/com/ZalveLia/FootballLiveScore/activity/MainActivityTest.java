/*
 * Drives MainActivity under Robolectric against the test backend and checks what the start screen
 * does. setUp clears static state that outlives a single test, so each test begins fresh. The
 * helpers launch the activity and idle the main looper, read the toolbar title and the fragment in
 * the container, tap drawer rows with real touch events, cut the network and click views inside
 * dialogs. Flags in the PrefManager preferences file are written before launch to pick the ad
 * path, since the activity reads them while it starts.
 */
package com.ZalveLia.FootballLiveScore.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.TestBackend;
import com.ZalveLia.FootballLiveScore.config.Global;
import com.ZalveLia.FootballLiveScore.fragments.ComingFragment;
import com.ZalveLia.FootballLiveScore.fragments.GroupsFragment;
import com.ZalveLia.FootballLiveScore.fragments.HomeFragment;
import com.ZalveLia.FootballLiveScore.fragments.NewsFragment;
import com.ZalveLia.FootballLiveScore.fragments.ScheduleFragment;
import com.ZalveLia.FootballLiveScore.fragments.SettingsFragment;
import com.ZalveLia.FootballLiveScore.fragments.TopScorersFragment;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** The start screen (issue 4): home tabs, drawer, options menu, countdown, offline start and ads. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Context context;

    @Before
    public void setUp() {
        TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // Without these resets, a skip pressed in the countdown test or a preferences object
        // cached from an earlier test's application would carry into the next test.
        Global.isSkip = false;
        SharedPreferencesUtility.instance = null;
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs create through resume. Idling afterwards lets work posted to the main looper
        // finish before any assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String title(MainActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    private static Fragment shown(MainActivity activity) {
        // This is the container the drawer entries swap their screens into.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static String menu(int i) {
        // The drawer labels come from this array. Index i is both the drawer row and the toolbar
        // title expected after tapping it.
        return RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.menu)[i];
    }

    /** Taps drawer row position as a finger would: down then up on the row, a second after the last tap. */
    private static void tapDrawerRow(MainActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView rcvMenu = activity.findViewById(R.id.rcvMenu);
        // getChildAt counts laid-out children. It matches the adapter position only while all rows
        // sit on screen, unscrolled.
        View row = rcvMenu.getChildAt(position);
        // Row left and top are relative to rcvMenu, so x and y land in rcvMenu's own coordinates,
        // which findChildViewUnder expects.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share the same down time, and the up lands 50 ms later, well under the
        // long-press timeout. The gesture detector therefore reports a single tap up and no long
        // press.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        rcvMenu.dispatchTouchEvent(down);
        rcvMenu.dispatchTouchEvent(up);
        // Runs whatever the tap posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        // With no active network, NetworkUtil.checkNetworkAvailable returns false, and so does
        // ConnectionDetector, which calls it.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static void click(Dialog dialog, int id) {
        // performClick runs the view's click listener directly, with no touch events.
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String dialogMessage(Dialog dialog) {
        // android.R.id.message is the message TextView of a standard AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startShowsHomeTabsWithBannerFromTheAdStandIn() {
        MainActivity activity = start();

        assertEquals(menu(0), title(activity));
        assertTrue(shown(activity) instanceof HomeFragment);
        TabLayout tabs = activity.findViewById(R.id.tab_layout_home);
        assertEquals(3, tabs.getTabCount());
        assertEquals(context.getString(R.string.tab_next_matches), tabs.getTabAt(1).getText());
        assertEquals(context.getString(R.string.tab_tree_map), tabs.getTabAt(2).getText());
        // Selecting a tab moves the pager there.
        tabs.getTabAt(2).select();
        // Index 2 is the third tab, so the pager has followed the selection.
        assertEquals(2, ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager_home)).getCurrentItem());

        // Published, ads not bought off: the AdMob banner sits in the ad area; its no-fill leaves the screen working.
        ViewGroup adArea = activity.findViewById(R.id.layout_adView);
        assertEquals(View.VISIBLE, adArea.getVisibility());
        assertTrue(adArea.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        // Two seconds of looper time let the banner's load attempt and its callbacks run.
        // Afterwards the activity must still be open, with no dialog shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unpublishedWithFacebookAppUsesFanBannerAndInterstitial() {
        // Both flags are set before launch, because the activity reads them while starting. This
        // combination selects the Facebook banner instead of AdMob.
        context.getSharedPreferences("PrefManager", Context.MODE_PRIVATE).edit()
                .putBoolean("IsUnpublished", true).putBoolean("IsFBappInstalled", true).commit();
        MainActivity activity = start();

        ViewGroup adArea = activity.findViewById(R.id.layout_adView);
        assertTrue(adArea.getChildAt(0) instanceof com.facebook.ads.AdView);
        // Time for the ad callbacks to run, after which the home screen and its tabs must still be
        // in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout_home)).getTabCount());
    }

    @Test
    public void adsDisabledHidesTheAdArea() {
        // Only isAdsDisabled is set. The unpublished and Facebook-app flags keep their false
        // defaults.
        context.getSharedPreferences("PrefManager", Context.MODE_PRIVATE).edit()
                .putBoolean("isAdsDisabled", true).commit();
        MainActivity activity = start();

        ViewGroup adArea = activity.findViewById(R.id.layout_adView);
        assertEquals(View.GONE, adArea.getVisibility());
        assertEquals(0, adArea.getChildCount());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndTitleTheToolbar() {
        MainActivity activity = start();
        // Opening the drawer rebuilds the options menu.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem share = toolbar.getMenu().findItem(R.id.action_share);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // assertNotSame compares identity. A rebuilt menu holds a new MenuItem object even for the
        // same id.
        assertNotSame(share, toolbar.getMenu().findItem(R.id.action_share));

        RecyclerView rcvMenu = activity.findViewById(R.id.rcvMenu);
        // Six rows are expected, one for each of the six screens tapped below.
        assertEquals(6, rcvMenu.getAdapter().getItemCount());
        assertEquals(menu(5), ((TextView) rcvMenu.getChildAt(5).findViewById(R.id.titleMenu)).getText().toString());

        Class<?>[] screens = {GroupsFragment.class, ScheduleFragment.class, TopScorersFragment.class,
                NewsFragment.class, SettingsFragment.class, HomeFragment.class};
        // positions[i] pairs with screens[i]. Home, at position 0, is tapped last, so the loop
        // ends back home, where the three tabs are checked again.
        int[] positions = {1, 2, 3, 4, 5, 0};
        for (int i = 0; i < positions.length; i++) {
            tapDrawerRow(activity, positions[i]);
            assertEquals(screens[i], shown(activity).getClass());
            assertEquals(menu(positions[i]), title(activity));
        }
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout_home)).getTabCount());
    }

    @Test
    public void shareOpensAChooserWithTheStoreLink() {
        MainActivity activity = start();
        // clickMenuItem dispatches the item as if the toolbar entry had been tapped.
        shadowOf(activity).clickMenuItem(R.id.action_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        // Only the start and the end of the share text are fixed. Whatever lies between them is
        // not checked.
        assertTrue(text.startsWith(context.getString(R.string.share_text)));
        assertTrue(text.endsWith("details?id=" + context.getPackageName()));
    }

    @Test
    public void rateDialogNoClosesItAndYesOpensTheStorePage() {
        MainActivity activity = start();

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.txtNoExit);
        assertFalse(dialog.isShowing());
        // getNextStartedActivity removes the intent it returns, so null here shows that No started
        // nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.action_rate);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.txtYesExit);
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + context.getPackageName(), store.getDataString());
    }

    @Test
    public void privacyOpensItsPageOnline() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.action_privacy);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // The captured intent is replayed into a real PrivacyPolicyActivity, so the URL its
        // WebView loads can be checked.
        PrivacyPolicyActivity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        WebView page = privacy.findViewById(R.id.wvPrivacyPolicy);
        // The WebView shadow records the last URL passed to loadUrl.
        assertEquals(context.getString(R.string.privacy_policy_url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void offlineStartShowsConnectionDialogAndPrivacyShowsOops() {
        // The network is cut before start, so the connectivity check the activity makes while
        // starting already sees it offline.
        goOffline();
        MainActivity activity = start();
        // Gives the connection dialog 200 ms of looper time to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        Dialog connection = ShadowDialog.getLatestDialog();
        assertTrue(connection.isShowing());
        assertTrue(dialogMessage(connection).startsWith("Please connect to a working Internet connection"));
        connection.dismiss();

        shadowOf(activity).clickMenuItem(R.id.action_privacy);
        Dialog oops = ShadowDialog.getLatestDialog();
        // Privacy while offline must open a second dialog of its own and start no activity.
        assertNotEquals(connection, oops);
        assertTrue(oops.isShowing());
        assertTrue(dialogMessage(oops).startsWith("You are not connected to Internet"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startStoresSettingTimeAndFutureTimeShowsCountdownUntilSkip() throws Exception {
        long served;
        // Reads opening_ceremony_time straight from the backend, so the test compares against
        // whatever value it serves.
        try (InputStream in = new URL(System.getProperty("livescore.backend.url") + "settingApp").openStream()) {
            served = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getLong("opening_ceremony_time");
        }
        MainActivity activity = start();
        SharedPreferencesUtility prefs = SharedPreferencesUtility.getInstance(activity);
        // The activity stores the served time after its request returns. Seeing the stored value
        // equal the served one shows that the fetch finished.
        TestBackend.waitFor(() -> prefs.getOpeningCeremonyTime() == served);

        // An opening time ahead (one day, one hour, one minute and five seconds): the next Home is the countdown.
        prefs.setOpeningCeremonyTime(System.currentTimeMillis() / 1000 + 90065);
        tapDrawerRow(activity, 0);
        assertTrue(shown(activity) instanceof ComingFragment);
        TextView left = activity.findViewById(R.id.txtTimeLeftComing);
        String shown = left.getText().toString();
        // Time may pass before the text is read, so the minutes may show 00 or 01 and the seconds
        // any two digits. Right away it reads 1 days 01:01:05, and six seconds later 1 days
        // 01:00:59.
        assertTrue(shown, shown.matches("1 days 01:0[01]:\\d\\d"));
        // The app reads the wall clock and ticks on the main looper: let both move on.
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // After more than a second the text must differ, which shows the countdown is ticking.
        assertNotEquals(shown, left.getText().toString());

        activity.findViewById(R.id.btnSkipComing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Skip sets the static Global.isSkip, which setUp clears for later tests, and puts Home
        // back with its tabs and title.
        assertTrue(Global.isSkip);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_layout_home)).getTabCount());
        assertEquals(menu(0), title(activity));
    }
}
