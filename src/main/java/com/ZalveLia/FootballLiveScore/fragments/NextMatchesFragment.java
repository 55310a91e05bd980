/*
 * Lists upcoming matches in a pull-to-refresh view and opens a match's detail screen when a row is
 * tapped. onCreateView wires the RecyclerView to a MatchAdapter over arrMatch, registers this
 * fragment for the adapter's click and database callbacks, and queues the first load. refreshData
 * asks ModelManager for the "next" dashboard, parses the JSON into Match objects, and replaces
 * arrMatch's contents in place. arrMatch lives as long as the fragment instance rather than its
 * view.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.activity.MatchDetailActivity;
import com.ZalveLia.FootballLiveScore.adapters.MatchAdapter;
import com.ZalveLia.FootballLiveScore.interfaces.UpdateDatabaseListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.Match;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NextMatchesFragment extends Fragment implements UpdateDatabaseListener, MatchAdapter.RecycleViewClickListener {
    private SwipeRefreshLayout srlNextMatches;
    private MatchAdapter matchAdapter;
    private Context mContext;
    /**
     * This list is created with the fragment, not the view. If the view is destroyed and rebuilt,
     * the new adapter starts with the previous matches and checkNoData in initUI hides the empty
     * text.
     */
    private ArrayList<Match> arrMatch = new ArrayList<>();
    TextViewRobotoRegular txtNoData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.frm_next_matches, container, false);
        // initUI runs first because initControl and the posted load both use srlNextMatches and
        // matchAdapter, which it assigns.
        initUI(view);
        initControl();
        initData();
        return view;
    }

    private void initUI(View view) {
        RecyclerView rcvNextMatches = (RecyclerView) view.findViewById(R.id.rcvNextMatches);
        srlNextMatches = (SwipeRefreshLayout) view.findViewById(R.id.srlNextMatches);
        txtNoData = (TextViewRobotoRegular) view.findViewById(R.id.txtNoData);
        matchAdapter = new MatchAdapter(mContext, arrMatch);
        matchAdapter.setItemClickListener(this);
        matchAdapter.setUpdateDatabaseListener(this);
        rcvNextMatches.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rcvNextMatches.setAdapter(matchAdapter);
        checkNoData();
    }

    private void initData() {
        // Posting defers the first load until after onCreateView has returned the view.
        new Handler().post(new Runnable() {
            public void run() {
                refreshData();
            }
        });
    }

    private void initControl() {
        srlNextMatches.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refreshes are posted as well, so the load runs after onRefresh returns
                // rather than inside the callback.
                new Handler().post(new Runnable() {
                    public void run() {
                        refreshData();
                    }
                });
            }
        });
    }

    private void refreshData() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            srlNextMatches.setRefreshing(true);
            // The "next" argument and false go straight to ModelManager, and the reply's text is
            // parsed as a JSON object below.
            ModelManager.getDashBoard(mContext, "next", false, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    JSONObject object = new JSONObject(response.toString());
                    // The list is cleared and refilled rather than replaced, because matchAdapter
                    // holds this same instance.
                    arrMatch.clear();
                    arrMatch.addAll(ParserUtility.parserDashBoard(object, mContext));
                    matchAdapter.notifyDataSetChanged();
                    checkNoData();
                    srlNextMatches.setRefreshing(false);
                }

                @Override
                public void managerError(VolleyError error) {
                    // On error the previous matches remain listed and only the spinner stops.
                    error.printStackTrace();
                    srlNextMatches.setRefreshing(false);
                }
            });
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlNextMatches.isRefreshing()) {
                srlNextMatches.setRefreshing(false);
            }
        }
    }

    private void checkNoData() {
        if (arrMatch.size() == 0) {
            txtNoData.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void changeDatabaseListener() {
        // This only redraws the rows from arrMatch and does not refetch anything.
        matchAdapter.notifyDataSetChanged();
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        Intent intent = new Intent(mContext, MatchDetailActivity.class);
        Bundle bundle = new Bundle();
        // The match id is put inside a Bundle that is stored under the "data" extra. The detail
        // screen has to read that Bundle first, then "match_id".
        bundle.putString("match_id", arrMatch.get(position).getId());
        intent.putExtra("data", bundle);
        mContext.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the view goes away, the empty text is reset and any running spinner is stopped.
        txtNoData.setVisibility(View.INVISIBLE);
        if (srlNextMatches.isRefreshing()) {
            srlNextMatches.setRefreshing(false);
        }
    }
}
