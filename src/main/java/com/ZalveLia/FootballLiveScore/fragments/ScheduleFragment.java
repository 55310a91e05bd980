/*
 * Shows a list of matches that can be filtered to all, upcoming fixtures, today, past results or a
 * single team. The filter is held in filterSelected and teanIdSelected, and every change goes
 * through setFilterNotByTeam or setFilterTeamSelected, which update both and then call
 * refreshData. refreshData requests either one team's matches or all matches, chooses the
 * ParserUtility method for the current filter and refills arrMatch in place, the list MatchAdapter
 * draws. The adapter calls back through UpdateDatabaseListener to redraw rows and through
 * RecycleViewClickListener when a row is tapped.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.adapters.MatchAdapter;
import com.ZalveLia.FootballLiveScore.adapters.TeamDialogAdapter;
import com.ZalveLia.FootballLiveScore.interfaces.UpdateDatabaseListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.Match;
import com.ZalveLia.FootballLiveScore.object.Team;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.utility.SharedPreferencesUtility;
import com.ZalveLia.FootballLiveScore.utils.PrefManager;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoMedium;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleFragment extends Fragment implements UpdateDatabaseListener, MatchAdapter.RecycleViewClickListener {
    /**
     * Set in onAttach, which runs before onCreateView, from the hosting MainActivity.
     */
    ActionBar actionBar;
    private RecyclerView rcvSchedule;
    private MatchAdapter matchAdapter;
    private TextViewRobotoRegular txtNoData;
    private TextView txtDivider;
    private SwipeRefreshLayout srlSchedule;
    private Context mContext;
    private Dialog mDialog;
    private PrefManager prefManager;
    private boolean mIsAdmobVisible;

    private ArrayList<Match> arrMatch = new ArrayList<>();
    /**
     * Holds one of ALL, FIXTURE, TODAY, HISTORY or TEAMS; it starts at ALL, so the first load
     * shows every match.
     */
    protected int filterSelected = 0;
    /**
     * Holds the chosen team's id only while filterSelected is TEAMS; the other filters reset it to
     * empty.
     */
    protected String teanIdSelected = "";
    /**
     * ALL to HISTORY pick a parser for the all-matches response; TEAMS instead picks the per-team
     * request in refreshData.
     */
    private final int ALL = 0;
    private final int FIXTURE = 1;
    private final int TODAY = 2;
    private final int HISTORY = 3;
    private final int TEAMS = 4;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View v = inflater.inflate(R.layout.frm_schedule, container, false);

        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[2]);
        // initUI must run first, since initControl and initData use srlSchedule and the adapter it
        // creates.
        initUI(v);
        initControl();
        initData();
        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears the items already in the menu before inflating menu_filter, so this screen shows
        // only that menu's items.
        menu.clear();
        inflater.inflate(R.menu.menu_filter, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items

        switch (item.getItemId()) {
            case R.id.action_filter:
                // The popup is anchored to the view the action bar made for the filter item, found
                // through the activity.
                showFilterPopup(getActivity().findViewById(R.id.action_filter));
                break;
        }
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        actionBar = ((MainActivity) getActivity()).getSupportActionBar();
    }

    /*############# Init UI ##################*/
    private void initUI(View v) {
        prefManager = new PrefManager(getActivity());
        rcvSchedule = (RecyclerView) v.findViewById(R.id.rcvSchedule);
        txtNoData = (TextViewRobotoRegular) v.findViewById(R.id.txtNotDataSchedule);
        txtDivider = (TextView) v.findViewById(R.id.txtDivider);
        srlSchedule = (SwipeRefreshLayout) v.findViewById(R.id.srlSchedule);

        matchAdapter = new MatchAdapter(mContext, arrMatch);
        // The fragment is registered both for database-change callbacks and for row clicks from
        // the adapter.
        matchAdapter.setUpdateDatabaseListener(this);
        matchAdapter.setItemClickListener(this);
        rcvSchedule.setAdapter(matchAdapter);
        rcvSchedule.setLayoutManager(new LinearLayoutManager(getActivity()));
        // arrMatch is still empty here, so the no-data text shows until the first load finishes.
        checkNoData();

        Log.e("IAB", "Status is--> " + prefManager.isAdsDisabled());
        // Both ad branches only log here; no ad view is created in this fragment.
        if (prefManager.isAdsDisabled() == false) {
            Log.e("IAB", "in if Status is--> " + prefManager.isAdsDisabled());
            if (prefManager.IsFBappInstalled() == true) {
                Log.e("FB APP", "Status is--> " + prefManager.IsFBappInstalled() + " show FAN");
            } else {
                Log.e("FB APP", "Status is--> " + prefManager.IsFBappInstalled() + " show AdMob");
            }

        }
    }

    /*############### Init Data ##############*/
    private void initData() {

        // Loads at once with the current filter, ALL on first creation.
        refreshData();
    }

    private void refreshData() {

        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            srlSchedule.setRefreshing(true);
            // The team filter needs its own request keyed by teanIdSelected; every other filter
            // reuses the full match list.
            if (filterSelected == TEAMS) {
                ModelManager.getMatchesByTeam(teanIdSelected, mContext, false, new ModelManagerListener<Object>() {
                    @Override
                    public void managerSuccess(Object object) throws JSONException {
                        JSONObject objectJSON = new JSONObject(object.toString());
                        // Cleared and refilled even when the team has no matches, so checkNoData
                        // then shows the empty-state text.
                        arrMatch.clear();
                        arrMatch.addAll(ParserUtility.parserMatches(objectJSON, mContext));
                        matchAdapter.notifyDataSetChanged();

                        checkNoData();
                        srlSchedule.setRefreshing(false);

                    }

                    @Override
                    public void managerError(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        srlSchedule.setRefreshing(false);
                        checkNoData();
                    }
                });
            } else {
                ModelManager.getAllMatches(mContext, false, new ModelManagerListener<Object>() {
                    @Override
                    public void managerSuccess(Object object) throws JSONException {
                        JSONObject objectJSON = new JSONObject(object.toString());

                        // Cleared before the switch so each filter starts from an empty list.
                        // Example: filterSelected 2 (TODAY) fills it with parserMatchesByToday
                        // output only. TEAMS never reaches this branch, so the switch covers every
                        // value that can arrive here.
                        arrMatch.clear();
                        switch (filterSelected) {
                            case ALL:
                                arrMatch.addAll(ParserUtility.parserMatches(objectJSON, mContext));
                                break;
                            case FIXTURE:
                                arrMatch.addAll(ParserUtility.parserMatchesByFixture(objectJSON, mContext));
                                break;
                            case TODAY:
                                arrMatch.addAll(ParserUtility.parserMatchesByToday(objectJSON, mContext));
                                break;
                            case HISTORY:
                                arrMatch.addAll(ParserUtility.parserMatchesByHistory(objectJSON, mContext));
                                break;
                        }
                        matchAdapter.notifyDataSetChanged();
                        checkNoData();
                        srlSchedule.setRefreshing(false);
                    }

                    @Override
                    public void managerError(VolleyError volleyError) {
                        // On failure only the spinner stops; arrMatch and the empty-state text
                        // keep their previous state.
                        volleyError.printStackTrace();
                        srlSchedule.setRefreshing(false);
                    }
                });
            }
        } else {
            // When offline, a toast is shown and the spinner stopped, and the current list and
            // filter stay as they were.
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlSchedule.isRefreshing())
                srlSchedule.setRefreshing(false);
        }
    }

    /*############### Control ################*/
    private void initControl() {

        srlSchedule.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posted to a Handler made on the calling thread, so refreshData runs on a later
                // pass of that thread's message loop, after the swipe callback returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        refreshData();
                    }
                });
            }
        });
    }

    private void checkNoData() {
        if (arrMatch == null || arrMatch.size() == 0) {
            txtNoData.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.INVISIBLE);
        }
    }

    private void showFilterPopup(View v) {
        // The ContextThemeWrapper applies the PopupMenu style to this popup only.
        PopupMenu popup = new PopupMenu(new ContextThemeWrapper(getActivity(), R.style.PopupMenu), v);        //inflating menu from xml resource
        popup.inflate(R.menu.menu_filter_items);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_all:
                        setFilterNotByTeam(ALL);
                        break;
                    case R.id.action_fixture:
                        setFilterNotByTeam(FIXTURE);
                        break;
                    case R.id.action_history:
                        setFilterNotByTeam(HISTORY);
                        break;
                    case R.id.action_today:
                        setFilterNotByTeam(TODAY);
                        break;
                    case R.id.action_team:
                        showDialogChooseTeam();
                        break;
                }
                // Each filter branch has already applied its filter and started a reload (the team
                // entry opens the team dialog first); returning false only tells PopupMenu the click
                // was not consumed.
                return false;
            }
        });
        //displaying the popup
        popup.show();
    }

    @Override
    public void changeDatabaseListener() {
        // Redraws every row from arrMatch as it stands; no new data is fetched.
        matchAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a dialog listing the teams stored by SharedPreferencesUtility; picking one switches
     * to the TEAMS filter, reloads and closes the dialog.
     */
    private void showDialogChooseTeam() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.custom_dialog_choose_team, null);
        builder.setView(viewDialog);
        TextViewRobotoMedium txtTitle = (TextViewRobotoMedium) viewDialog.findViewById(R.id.custom_title_match_alarm);
        txtTitle.setText(getString(R.string.teams));
        ListView listTeam = (ListView) viewDialog.findViewById(R.id.rcvTeam);

        // Copied into a final list so the click listener can read it; position i matches this list
        // because the adapter is built from it.
        final ArrayList<Team> arrTeam = new ArrayList<>();
        arrTeam.addAll(new SharedPreferencesUtility(mContext).getListTeam());
        listTeam.setAdapter(new TeamDialogAdapter(arrTeam, getActivity()));
        listTeam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                setFilterTeamSelected(arrTeam.get(i).getId());
                mDialog.dismiss();
            }
        });
        // Stored in the field before show so the click listener can dismiss this same dialog.
        mDialog = builder.create();
        mDialog.show();
    }

    /**
     * Clears any team id so the TEAMS-only state never lingers under another filter.
     */
    private void setFilterNotByTeam(int filter) {
        filterSelected = filter;
        teanIdSelected = "";

        refreshData();
    }

    private void setFilterTeamSelected(String teamId) {
        filterSelected = TEAMS;
        teanIdSelected = teamId;
        refreshData();
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // A row click here only sets the activity's transition animation.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A fragment restored on the back stack and then closed never ran onCreateView, so it has
        // no views to reset.
        if (txtNoData == null)
            return;

        // Hides the empty-state text and stops the spinner so a late callback finds them in their
        // idle state.
        txtNoData.setVisibility(View.INVISIBLE);
        if (srlSchedule.isRefreshing()) {
            srlSchedule.setRefreshing(false);
        }

    }



}
