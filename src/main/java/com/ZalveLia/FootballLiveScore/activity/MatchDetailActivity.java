/*
 * Shows one match: a header with the date or live minute, status, score, team names, stadium and
 * flags, above two tabs holding a TimelineFragment and a LineupFragment. The match id comes from
 * the launching intent. getFirstData fetches the match, fills the header, and only then builds the
 * tabs and pager, because the fragments receive the parsed Match in their arguments. While the
 * screen is resumed, a Timer repeatedly refetches the match and asks both fragments to refresh,
 * and onPause cancels it. Back shows an interstitial when one has loaded, and the activity
 * finishes when that ad closes.
 */
package com.ZalveLia.FootballLiveScore.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.adapters.PagerAdapter;
import com.ZalveLia.FootballLiveScore.config.Constant;
import com.ZalveLia.FootballLiveScore.config.Global;
import com.ZalveLia.FootballLiveScore.fragments.LineupFragment;
import com.ZalveLia.FootballLiveScore.fragments.TimelineFragment;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.Match;
import com.ZalveLia.FootballLiveScore.utility.DateTimeUtility;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoBold;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetailActivity extends AppCompatActivity {
    private ImageView imgFlagTeam1, imgFlagTeam2;
    private ImageButton btnBack, btnRefresh;
    private TextViewRobotoRegular txtDay, txtStatus, txtTeam1, txtTeam2, txtStadium;
    private TextViewRobotoBold txtScoreTeam1, txtScoreTeam2;
    private TabLayout tabLayout;
    private ViewPager pagerMatchDetail;
    private PagerAdapter pagerAdapter;
    private TimelineFragment frmTimeline;
    private LineupFragment frmLineup;
    private FloatingActionButton fabComment;

    /**
     * Set once from the intent and also copied to Global.MATCH_ID; every match request uses it.
     */
    private String matchId;
    /**
     * Latest parsed match: null until the first fetch succeeds, then replaced by each refresh.
     */
    private Match mMatch;
    private InterstitialAd mInterstitialAd;
    /**
     * setAutoRefresh creates a new Timer on every call, and onPause cancels it.
     */
    private Timer timer;

    private SharedPreferencesUtility sharedPre;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);
        setContentView(R.layout.activity_match_detail);
        sharedPre = new SharedPreferencesUtility(this);
        initUI();
        initData();
        // add() runs before initControl, so mInterstitialAd exists before the back button's
        // listener can reach onBackPressed.
        add();
        initControl();
    }

    private void initUI() {
        txtDay = (TextViewRobotoRegular) findViewById(R.id.txtDayMatchDetail);
        txtStatus = (TextViewRobotoRegular) findViewById(R.id.txtStatusMatchDetail);
        txtScoreTeam1 = (TextViewRobotoBold) findViewById(R.id.txtScoreTeam1MatchDetail);
        txtScoreTeam2 = (TextViewRobotoBold) findViewById(R.id.txtScoreTeam2MatchDetail);
        txtTeam1 = (TextViewRobotoRegular) findViewById(R.id.txtTeam1MatchDetail);
        txtTeam2 = (TextViewRobotoRegular) findViewById(R.id.txtTeam2MatchDetail);
        txtStadium = (TextViewRobotoRegular) findViewById(R.id.txtStadiumMatchDetail);
        pagerMatchDetail = (ViewPager) findViewById(R.id.pager_match_detail);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout_match_detail);
        imgFlagTeam1 = (ImageView) findViewById(R.id.imgFlagTeam1MatchDetail);
        imgFlagTeam2 = (ImageView) findViewById(R.id.imgFlagTeam2MatchDetail);
        btnBack = (ImageButton) findViewById(R.id.btnBackMatchDetail);
        btnRefresh = (ImageButton) findViewById(R.id.btnRefreshMatchDetail);
        fabComment = (FloatingActionButton) findViewById(R.id.fab);
        // The comment button starts hidden, and the tab listener keeps it hidden.
        fabComment.hide();
    }

    private void initData() {
        // Expects the intent to carry a Bundle under "data" with a "match_id" string. Without a
        // match id, no request is made and the screen keeps its empty layout.
        Bundle mBundle = getIntent().getBundleExtra("data");
        matchId = mBundle.getString("match_id");
        // The id is also stored in Global.MATCH_ID, process-wide state that the next opened match
        // overwrites.
        Global.MATCH_ID = matchId;
        if (matchId != null) {
            getFirstData();
        }
    }

    @Override
    public void onBackPressed() {
        // If an interstitial is ready it is shown, and finishing is left to its onAdClosed
        // callback. Otherwise the activity finishes at once.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }
    }

    private void initControl() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        fabComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Keeps tabs and pages in step both ways: swipes move the selected tab through
        // TabLayoutOnPageChangeListener, and tab taps move the pager in the listener below.
        pagerMatchDetail.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pagerMatchDetail.setCurrentItem(tab.getPosition());

                // Both branches hide the button, so it stays hidden on either tab.
                if (tab.getPosition() == 1) {
                    fabComment.hide();
                } else {
                    fabComment.hide();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches the header, then asks each fragment to reload. The null checks cover
                // taps made before the first fetch has built the fragments.
                refreshData();
                if (frmTimeline != null)
                    frmTimeline.refreshData();
                if (frmLineup != null)
                    frmLineup.refreshData();
            }
        });
    }

    private void initTab() {
        // The tab order must match the fragment order in initPager: timeline at position 0, lineup
        // at position 1.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_timeline)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_lineup)));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Builds both fragments with one shared argument Bundle holding the match id, both team ids,
     * both team names and the serialized Match. mMatch must already be set, which is why this
     * runs only from the first successful fetch.
     */
    private void initPager() {
        List<Fragment> fragmentList = new Vector<Fragment>();

        frmTimeline = new TimelineFragment(this);
        frmLineup = new LineupFragment(this);

        Bundle mBundle = new Bundle();
        mBundle.putString("match_id", matchId);
        mBundle.putString("id_team_a", mMatch.getIdTeamA());
        mBundle.putString("id_team_b", mMatch.getIdTeamB());
        mBundle.putString("name_team_a", mMatch.getTeam1());
        mBundle.putString("name_team_b", mMatch.getTeam2());
        mBundle.putSerializable("match", mMatch);
        frmTimeline.setArguments(mBundle);
        frmLineup.setArguments(mBundle);
        // After a re-creation the system has restored both pages, and the pager shows those again,
        // so the refresh calls go to them.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof TimelineFragment)
                frmTimeline = (TimelineFragment) restored;
            if (restored instanceof LineupFragment)
                frmLineup = (LineupFragment) restored;
        }

        fragmentList.add(frmTimeline);
        fragmentList.add(frmLineup);

        pagerAdapter = new PagerAdapter(getSupportFragmentManager(), fragmentList);
        pagerMatchDetail.setAdapter(pagerAdapter);
    }

    private void getFirstData() {
        // Without a network, only a toast is shown, and the tabs and pager are not built on this
        // visit.
        if (NetworkUtil.checkNetworkAvailable(this)) {
            ModelManager.getMatch(matchId, this, true, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    // The order is parse, update the header, then build tabs and pager; initPager
                    // reads mMatch, so it must come after the parse.
                    mMatch = ParserUtility.parserMatchDetail(new JSONObject(response.toString()), MatchDetailActivity.this);

                    updateWidgets(mMatch);
                    initTab();
                    initPager();
                }

                @Override
                public void managerError(VolleyError error) {
                    Toast.makeText(MatchDetailActivity.this, getResources().getString(R.string.load_error), Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts periodic refresh only when the auto-refresh setting is on and its minute count is
     * positive. For example, 5 minutes gives 5 * 60 * 1000 = 300000 ms between runs. The first run
     * has delay 0, so resuming the screen refreshes at once.
     */
    private void setAutoRefresh() {
        if (sharedPre.isAutoRefresh()) {
            int timerRefresh = sharedPre.getTimeAutoRefresh();
            if (timerRefresh > 0) {
                Long timerInterval = timerRefresh * 60 * 1000L;
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the Timer's background thread, so the work is posted
                        // to the main looper because it updates views and fragments.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                refreshData();
                                if(frmLineup != null)
                                    frmLineup.refreshData();
                                if(frmTimeline != null)
                                    frmTimeline.refreshData();
                            }
                        });
                    }

                }, 0L, timerInterval);
            }
        }
    }

    /**
     * Refetches the match and redraws only the header; the tabs and pager are left as they are.
     */
    private void refreshData() {
        if (NetworkUtil.checkNetworkAvailable(this)) {
            ModelManager.getMatch(matchId, this, true, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    mMatch = ParserUtility.parserMatchDetail(new JSONObject(response.toString()), MatchDetailActivity.this);
                    updateWidgets(mMatch);
                }

                @Override
                public void managerError(VolleyError error) {

                }
            });
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume creates a fresh Timer, paired with the cancel in onPause, so only one timer
        // runs while the screen is visible.
        setAutoRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, which is why setAutoRefresh always
            // creates a new one.
            timer.cancel();
        }
    }

    /**
     * The status code drives the header. "0" shows the date and time with a blank status. "1"
     * shows the live label with the minute. "2" shows the date and the finished label. Any other
     * code leaves the date and status texts as they were.
     */
    private void updateWidgets(Match match) {
        switch (match.getStatus()) {
            case Constant.STATUS_NOT_STARTED:
                txtDay.setText(DateTimeUtility.convertTimeStampToDate(match.getTime(), "MMM dd, yyyy HH:mm"));
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText("");
                break;

            case Constant.STATUS_LIVING:
                // parseInt serves only as a test, and its value is discarded. For example, "67"
                // parses and gives "67'". " HalfTime " fails to parse, matches "halftime" after
                // trimming, and becomes the localized halftime text. Any other text is shown as it
                // is.
                String minute = null;
                try {
                    Integer.parseInt(match.getMinute());
                    minute = match.getMinute() + "'";
                } catch (Exception ex) {
                    minute = match.getMinute();
                    if (minute != null && minute.trim().equalsIgnoreCase("halftime"))
                        minute = getResources().getString(R.string.status_halftime);
                    ex.printStackTrace();
                    Log.d("MATCH", "Can't parse to minute");
                }

                String live = "";
                // A null minute gives just the live label; otherwise the text is the label, a
                // comma, and the minute.
                if (minute == null)
                    live = getResources().getString(R.string.status_live);
                else
                    live = getResources().getString(R.string.status_live) + ", " + minute;

                txtDay.setText(live);
                txtStatus.setVisibility(View.INVISIBLE);
                break;

            case Constant.STATUS_FINISHED:
                txtDay.setText(DateTimeUtility.convertTimeStampToDate(match.getTime(), "MMM dd, yyyy"));
                txtStatus.setVisibility(View.VISIBLE);
                txtStatus.setText(getResources().getString(R.string.status_finish));
                break;
        }

        txtStadium.setText(match.getStadium());
        txtScoreTeam1.setText(match.getCore1());
        txtScoreTeam2.setText(match.getCore2());
        // Scores are set first and then overwritten with "?" when the status is "0".
        if (match.getStatus().equals(Constant.STATUS_NOT_STARTED)) {
            txtScoreTeam1.setText("?");
            txtScoreTeam2.setText("?");
        }

        // Names and flags share one try, so an exception such as a missing string resource for a
        // team-name id skips all later updates, including the flags, and is only printed.
        try {
            // A positive id is read as a string resource holding a localized name; otherwise the
            // team name from the parsed response is shown.
            if (match.getIdTeam1Name() > 0) {
                txtTeam1.setText(getResources().getString(match.getIdTeam1Name()));
            } else {
                txtTeam1.setText(match.getTeam1());
            }
            if (match.getIdTeam2Name() > 0) {
                txtTeam2.setText(getResources().getString(match.getIdTeam2Name()));
            } else {
                txtTeam2.setText(match.getTeam2());
            }

            // A null or empty flag link falls back to the flag_noname drawable.
            if (match.getLinkFlag1() != null) {
                if (match.getLinkFlag1().length() > 0) {
                    Picasso.with(this).load(match.getLinkFlag1()).into(imgFlagTeam1);
                } else {
                    Picasso.with(this).load(R.drawable.flag_noname).into(imgFlagTeam1);
                }
            } else {
                Picasso.with(this).load(R.drawable.flag_noname).into(imgFlagTeam1);
            }
            if (match.getLinkFlag2() != null) {
                if (match.getLinkFlag2().length() > 0) {
                    Picasso.with(this).load(match.getLinkFlag2()).into(imgFlagTeam2);
                } else {
                    Picasso.with(this).load(R.drawable.flag_noname).into(imgFlagTeam2);
                }
            } else {
                Picasso.with(this).load(R.drawable.flag_noname).into(imgFlagTeam2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new InterstitialAd and starts loading it with the google_full unit id. When the ad
     * closes, add() prepares a fresh one and the activity finishes, which completes the back press
     * that showed the ad. The listener is attached after loadAd, and its other callbacks do
     * nothing.
     */
    private void add() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.google_full));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errorCode) {
            }

            public void onAdOpened() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
                add();
                finish();
            }
        });
    }

}
