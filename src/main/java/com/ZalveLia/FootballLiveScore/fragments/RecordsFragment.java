/*
 * Shows a ranked list of top scorers in a pull-to-refresh list. onCreateView binds the views and
 * adapter, wires the swipe gesture and posts a first refresh. refresh asks ModelManager for the
 * data when a network is available, parses the JSON, gives each scorer a shared rank and notifies
 * the adapter. The adapter reads the same arrTopScorer list the fragment fills, so that list is
 * refilled in place. The empty-state text and the spinner are updated after every success or
 * error.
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

public class RecordsFragment extends Fragment {

    private RecyclerView rcvTopScorer;
    /**
     * Handed to topScorerAdapter by reference, so it must be changed in place with clear and
     * addAll, never reassigned, or the adapter would keep drawing the old list.
     */
    private ArrayList<TopScorer> arrTopScorer = new ArrayList<>();
    private TopScorerAdapter topScorerAdapter;
    private TextViewRobotoRegular txtNotDataTopScorer;
    private SwipeRefreshLayout srlTopScorers;
    private Context mContext;
    private boolean mIsAdmobVisible;
    private PrefManager prefManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu below is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Hides the action_refresh item while this screen is shown, which leaves the swipe gesture
        // as the only way to reload.
        menu.findItem(R.id.action_refresh).setVisible(false);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before initUI because the adapter, the network check and the request all use
        // mContext.
        mContext = getContext();
        prefManager = new PrefManager(getActivity());
        View v = inflater.inflate(R.layout.frm_top_scorers, container, false);

        ((MainActivity) getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[4]);

        // Order matters: initControl and initData both use srlTopScorers, which initUI looks up.
        initUI(v);
        initControl();
        initData();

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


        return v;
    }

    /*############# Init UI ##################*/
    private void initUI(View v) {
        rcvTopScorer = (RecyclerView) v.findViewById(R.id.rcvTopScorer);
        txtNotDataTopScorer = (TextViewRobotoRegular) v.findViewById(R.id.txtNoDataTopScorer);
        srlTopScorers = (SwipeRefreshLayout) v.findViewById(R.id.srlTopScorer);


        topScorerAdapter = new TopScorerAdapter(mContext, arrTopScorer);
        rcvTopScorer.setAdapter(topScorerAdapter);
        rcvTopScorer.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

    }

    /*############### Control ##############*/
    private void initControl() {

        srlTopScorers.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

    }

    private void initData() {

        // Deferred to the view's message queue, so the first refresh, and its setRefreshing(true),
        // runs after onCreateView has returned the inflated layout.
        srlTopScorers.post(new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });

    }

    private void refresh() {

        // When offline, a toast is shown and the spinner stopped, and the current list is left
        // untouched.
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
            srlTopScorers.setRefreshing(true);
            ModelManager.getTopScorers(mContext, false, new ModelManagerListener<Object>() {
                @Override
                public void managerSuccess(Object object) throws JSONException {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // The list is replaced only when the parse yields at least one scorer, so an
                    // empty response keeps the previous rows; this also keeps sortOrdinarily from
                    // ever getting an empty list. The JSON is parsed again to produce the copy
                    // that is ranked.
                    if (ParserUtility.parserTopScorers(jsonObject, mContext).size() > 0) {
                        arrTopScorer.clear();
                        arrTopScorer.addAll(sortOrdinarily(ParserUtility.parserTopScorers(jsonObject, mContext)));
                        topScorerAdapter.notifyDataSetChanged();
                    }
                    // Runs on every success, so the empty-state text matches the list whether or
                    // not it was replaced.
                    checkNoData();
                    srlTopScorers.setRefreshing(false);

                }

                @Override
                public void managerError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    checkNoData();
                    srlTopScorers.setRefreshing(false);
                }
            });
        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            if (srlTopScorers.isRefreshing())
                srlTopScorers.setRefreshing(false);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the text's space in the layout.
     */
    private void checkNoData() {
        if (arrTopScorer == null || arrTopScorer.size() == 0) {
            txtNotDataTopScorer.setVisibility(View.VISIBLE);
        } else {
            txtNotDataTopScorer.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Gives equal scores the same rank and skips ranks after a tie, comparing each entry only with
     * the one before it, so the input must already be ordered by score. Example: scores 7, 7, 5,
     * 5, 4 give ranks 1, 1, 3, 3, 5. Needs at least one element, and every score must parse as an
     * int or parseInt throws NumberFormatException.
     */
    private ArrayList<TopScorer> sortOrdinarily(ArrayList<TopScorer> arr) {
        arr.get(0).setOrdinarily(1);
        for (int i = 1; i < arr.size(); i++) {
            if (Integer.parseInt(arr.get(i).getScore()) == Integer.parseInt(arr.get(i - 1).getScore())) {
                arr.get(i).setOrdinarily(arr.get(i - 1).getOrdinarily());
            } else {
                arr.get(i).setOrdinarily(i + 1);
            }
        }
        return arr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hides the empty-state text and stops the spinner so a late callback finds them in their
        // idle state.
        txtNotDataTopScorer.setVisibility(View.INVISIBLE);
        if (srlTopScorers.isRefreshing()) {
            srlTopScorers.setRefreshing(false);
        }

    }
}
