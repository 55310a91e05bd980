/*
 * Shows the competition's top scorers in a pull-to-refresh list and sets the action bar title from
 * the fourth entry of the menu array. On creation, the first load is posted to the swipe layout.
 * Both that runnable and the swipe listener call refresh, which checks the network, starts the
 * spinner and asks ModelManager for the scorers. A successful non-empty response replaces the
 * list, ranks the players by score and notifies the adapter; an empty or failed response keeps the
 * previous rows. The ad preference checks in onCreateView only write log lines.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.adapters.TopScorerAdapter;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.TopScorer;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.utils.PrefManager;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Top List Goal (Top Scorers)
 */
public class TopScorersFragment extends Fragment {
    private Context mContext;
    private RecyclerView rcvTopScorer;

    private TextViewRobotoRegular txtNotDataTopScorer;
    private SwipeRefreshLayout srlTopScorers;

    private TopScorerAdapter topScorerAdapter;

    private ArrayList<TopScorer> arrTopScorer = new ArrayList<>();

    private PrefManager prefManager;
    private boolean mIsAdmobVisible;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Hides the host's refresh action on this screen, where the list refreshes by swipe
        // instead.
        menu.findItem(R.id.action_refresh).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        prefManager = new PrefManager(getActivity());

        View rootView = inflater.inflate(R.layout.frm_top_scorers, container, false);
        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[3]);
        initUI(rootView);
        initControl();
        initData();
        Log.e("IAB", "Status is--> "+ prefManager.isAdsDisabled());


        // Only logs which ad network the preferences point to; no ad is loaded in this fragment.
        if(!prefManager.isAdsDisabled()) {
            Log.e("IAB", "in if Status is--> "+ prefManager.isAdsDisabled());
            if(prefManager.IsFBappInstalled()){
                Log.e("FB APP","Status is--> "+ prefManager.IsFBappInstalled() + " show FAN");
            }else {
                Log.e("FB APP","Status is--> "+ prefManager.IsFBappInstalled() + " show AdMob");
            }

        }

        return rootView;
    }

    private void initUI(View rootView) {
        rcvTopScorer = (RecyclerView) rootView.findViewById(R.id.rcvTopScorer);
        txtNotDataTopScorer = (TextViewRobotoRegular) rootView.findViewById(R.id.txtNoDataTopScorer);
        srlTopScorers = (SwipeRefreshLayout) rootView.findViewById(R.id.srlTopScorer);

        topScorerAdapter = new TopScorerAdapter(mContext, arrTopScorer);
        rcvTopScorer.setAdapter(topScorerAdapter);
        rcvTopScorer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void initControl() {
        srlTopScorers.setOnRefreshListener(new RefreshListener());
    }

    private void initData() {
        // Posting defers refresh until the swipe layout's queue runs it, after the current
        // creation call returns, so setRefreshing(true) acts on an attached view.
        srlTopScorers.post(new RefreshRunnable());
    }

    private void refresh() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            srlTopScorers.setRefreshing(true);
            ModelManager.getTopScorers(mContext, false, new TopScorersDataListener());

        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // On a swipe the layout has already shown its spinner, so it is stopped when there is
            // no network.
            if (srlTopScorers.isRefreshing()) {
                srlTopScorers.setRefreshing(false);
            }
        }
    }

    private void checkNoData() {
        if (arrTopScorer.size() == 0) {
            txtNotDataTopScorer.setVisibility(View.VISIBLE);
        } else {
            txtNotDataTopScorer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Gives tied scorers the same rank and skips the following ranks, by comparing each score with
     * the one before it: scores 7, 7, 5 give ranks 1, 1, 3. Expects a non-empty list already
     * ordered by score, and scores that parse as integers; a non-numeric score throws
     * NumberFormatException. The list is changed in place and returned.
     */
    private ArrayList<TopScorer> sortOrdinarily(ArrayList<TopScorer> topScorers) {
        topScorers.get(0).setOrdinarily(1);
        for (int i = 1; i < topScorers.size(); i++) {
            if (Integer.parseInt(topScorers.get(i).getScore()) == Integer.parseInt(topScorers.get(i - 1).getScore())) {
                topScorers.get(i).setOrdinarily(topScorers.get(i - 1).getOrdinarily());
            } else {
                // i + 1 is the 1-based position, so after a tie the rank jumps past the tied
                // entries.
                topScorers.get(i).setOrdinarily(i + 1);
            }
        }
        return topScorers;
    }

    class TopScorersDataListener implements ModelManagerListener<Object> {
        @Override
        public void managerSuccess(Object response) throws JSONException {
            JSONObject jsonObject = new JSONObject(response.toString());
            // The size check keeps sortOrdinarily away from an empty list; the response is parsed
            // a second time to get the rows that are kept.
            if (ParserUtility.parserTopScorers(jsonObject, mContext).size() > 0) {
                arrTopScorer.clear();
                arrTopScorer.addAll(sortOrdinarily(ParserUtility.parserTopScorers(jsonObject, mContext)));
                topScorerAdapter.notifyDataSetChanged();
            }
            // Runs even when nothing was replaced, so the no-data text reflects the rows still
            // shown.
            checkNoData();
            srlTopScorers.setRefreshing(false);
        }
        @Override
        public void managerError(VolleyError error) {
            error.printStackTrace();
            // On failure the previous rows remain, and the spinner is stopped.
            checkNoData();
            srlTopScorers.setRefreshing(false);
        }
    }
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            refresh();
        }
    }
    class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // On teardown the no-data text is hidden and any running spinner is stopped.
        txtNotDataTopScorer.setVisibility(View.INVISIBLE);
        if (srlTopScorers.isRefreshing()) {
            srlTopScorers.setRefreshing(false);
        }
    }
}
