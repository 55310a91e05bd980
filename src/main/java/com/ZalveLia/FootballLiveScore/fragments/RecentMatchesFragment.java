/*
 * Lists recent matches in a pull-to-refresh view and opens a detail screen only for matches whose
 * status is not the not-started value. It follows the same path as the next-matches screen:
 * onCreateView builds a MatchAdapter over arrMatch, registers this fragment for click and database
 * callbacks, and posts a first load. refreshData fetches the recent-match dashboard through
 * ModelManager, parses it with ParserUtility.parserDashBoard, and refills arrMatch in place.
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
import com.ZalveLia.FootballLiveScore.config.Constant;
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

public class RecentMatchesFragment extends Fragment implements UpdateDatabaseListener, MatchAdapter.RecycleViewClickListener {
    private SwipeRefreshLayout srlRecentMatches;
    private RecyclerView rcvRecentMatches;
    private MatchAdapter matchAdapter;
    private Context mContext;
    /**
     * This list belongs to the fragment instance, so a rebuilt view starts out showing the matches
     * from the last successful load.
     */
    private ArrayList<Match> arrMatch = new ArrayList<>();
    private TextViewRobotoRegular txtNoData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        View view = inflater.inflate(R.layout.frm_recent_matches, container, false);
        // initUI must run before the other two steps, because they use srlRecentMatches and
        // matchAdapter. control() is registered after the load is posted, which is harmless
        // because the posted load only runs after onCreateView returns.
        initUI(view);
        initData();
        control();
        return view;
    }

    private void initUI(View view) {
        rcvRecentMatches = (RecyclerView) view.findViewById(R.id.rcvRecentMatches);
        srlRecentMatches = (SwipeRefreshLayout) view.findViewById(R.id.srlRecentMatches);
        txtNoData = (TextViewRobotoRegular) view.findViewById(R.id.txtNoData);
        matchAdapter = new MatchAdapter(mContext, arrMatch);
        matchAdapter.setUpdateDatabaseListener(this);
        matchAdapter.setItemClickListener(this);
        rcvRecentMatches.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rcvRecentMatches.setAdapter(matchAdapter);
        checkNoData();
    }

    private void initData() {
        // Posting moves the first load to a later turn of the main thread's message loop.
        new Handler().post(new Runnable() {
            public void run() {
                refreshData(false);
            }
        });
    }

    private void control() {
        srlRecentMatches.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe refreshes are also posted, so each one loads on the following loop turn.
                new Handler().post(new Runnable() {
                    public void run() {
                        refreshData(false);
                    }
                });
            }
        });
    }

    /**
     * force is passed unchanged to getDashBoardRecentMatch, and every call in this class passes
     * false.
     */
    private void refreshData(boolean force) {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            srlRecentMatches.setRefreshing(true);
            ModelManager.getDashBoardRecentMatch(mContext, force, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object response) throws JSONException {
                    JSONObject object = new JSONObject(response.toString());
                    // The list is refilled in place because the adapter holds this same instance,
                    // so notifyDataSetChanged shows the new rows.
                    arrMatch.clear();
                    arrMatch.addAll(ParserUtility.parserDashBoard(object, mContext));
                    matchAdapter.notifyDataSetChanged();
                    checkNoData();
                    srlRecentMatches.setRefreshing(false);
                }

                @Override
                public void managerError(VolleyError error) {
                    // On error, the previous matches stay listed and only the spinner stops.
                    error.printStackTrace();
                    srlRecentMatches.setRefreshing(false);
                }
            });
        } else {
            // Without a connection only a toast is shown, and no request is made.
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlRecentMatches.isRefreshing()) {
                srlRecentMatches.setRefreshing(false);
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
        // This only redraws the existing rows, and no data is fetched.
        matchAdapter.notifyDataSetChanged();
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        // Taps on rows whose status equals Constant.STATUS_NOT_STARTED do nothing, and any other
        // status opens the detail screen. getStatus() must not return null here, since equals is
        // called on its result.
        if (!arrMatch.get(position).getStatus().equals(Constant.STATUS_NOT_STARTED)) {
            Intent intent = new Intent(mContext, MatchDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("match_id", arrMatch.get(position).getId());
            // match_id is nested in a Bundle under the "data" extra, the same layout used for
            // upcoming matches.
            intent.putExtra("data", bundle);
            mContext.startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When the view is torn down, the empty text is reset and any running spinner is stopped.
        txtNoData.setVisibility(View.INVISIBLE);
        if (srlRecentMatches.isRefreshing()) {
            srlRecentMatches.setRefreshing(false);
        }
    }
}
