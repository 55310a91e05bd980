/*
 * Shows the matches of one group in a pull-to-refresh list and opens a match's detail screen when
 * a row is tapped. onCreateView reads the Group from the "group" argument, builds the adapter over
 * arrMatch, wires the swipe listener, then posts the first load to a Handler. Both that first load
 * and every swipe end in refreshData, which asks ModelManager for the group's matches;
 * MatchesListener then replaces arrMatch's contents, notifies the adapter and stops the spinner.
 * After each result, error or offline attempt, checkNoData shows or hides the empty-list text from
 * arrMatch's size.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.ZalveLia.FootballLiveScore.object.Group;
import com.ZalveLia.FootballLiveScore.object.Match;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.utils.PrefManager;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleGroupFragment extends Fragment implements UpdateDatabaseListener,MatchAdapter.RecycleViewClickListener{
    private Group group;
    /**
     * The adapter holds this same list instance, so its contents are changed in place
     * (clear/addAll) and never reassigned once the adapter exists.
     */
    private ArrayList<Match> arrMatch = new ArrayList<>();
    private RecyclerView rcvScheduleGroup;
    private MatchAdapter matchesAdapter;
    private TextViewRobotoRegular txtNoData;
    private Context mContext;
    private View rootView;
    private SwipeRefreshLayout srlScheduleGroup;



    public ScheduleGroupFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept for the later callbacks, toasts and the detail intent, which run outside
        // onCreateView.
        mContext = getContext();
        rootView = inflater.inflate(R.layout.frm_schedule_group,container,false);
        initUI(rootView);
        initControl();
        initData();
        return rootView;
    }

    private PrefManager prefManager;
    private boolean mIsAdmobVisible;
    private void initUI(View view){
        prefManager = new PrefManager(this.getActivity());
        Bundle bundle = getArguments();
        if(bundle!=null){
            // When no arguments were supplied, group stays null.
            group = (Group)bundle.getSerializable("group");
        }
        srlScheduleGroup = (SwipeRefreshLayout)view.findViewById(R.id.srlScheduleGroup);
        rcvScheduleGroup = (RecyclerView)view.findViewById(R.id.rcvScheduleGroup);
        txtNoData = (TextViewRobotoRegular)view.findViewById(R.id.txtNotDataScheduleGroup);
        // A fresh list for each created view, handed to the new adapter right away, so fragment
        // and adapter share one instance from here on.
        arrMatch = new ArrayList<>();
        matchesAdapter = new MatchAdapter(mContext,arrMatch);
        matchesAdapter.setUpdateDatabaseListener(this);
        matchesAdapter.setItemClickListener(this);
        rcvScheduleGroup.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        rcvScheduleGroup.setAdapter(matchesAdapter);

        // The list is still empty here, so the empty-list text shows until the first answer
        // arrives.
        checkNoData();

        // check if ads are disabled
        Log.e("IAB", "Status is--> " + prefManager.isAdsDisabled());
        // When ads are not disabled, this branch writes log lines only, naming which ad source the
        // IsFBappInstalled check picks; it changes no views.
        if(!prefManager.isAdsDisabled()){
            Log.e("IAB", "in if Status is--> "+prefManager.isAdsDisabled());

            if (prefManager.IsFBappInstalled()){
                Log.e("FB APP", "Status is--> "+prefManager.IsFBappInstalled() + " show FAN");
            } else {
                Log.e("FB APP", "Status is--> "+prefManager.IsFBappInstalled() + " show AdMob");
            }
            
        }



    }




    private void initData(){
        Handler handler = new Handler();
        // The Handler is created on the main thread, so refreshData runs on a later pass of the
        // main looper, after onCreateView has returned.
        handler.post(new InitDataRunnable());

    }
    private void initControl() {
        srlScheduleGroup.setOnRefreshListener(new SwipeRefreshListener());
    }

    class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener{

        @Override
        public void onRefresh() {
            final Handler handler = new Handler();
            handler.post(new RefreshRunnable());
        }

        class RefreshRunnable implements Runnable{

            @Override
            public void run() {
                refreshData();

            }
        }
    }

    private void refreshData(){
        // Offline, the current rows are kept: a toast shows, the spinner stops if it was running,
        // and the empty-list text is re-evaluated.
        if(NetworkUtil.checkNetworkAvailable(mContext)){
            srlScheduleGroup.setRefreshing(true);
            ModelManager.getMatchesByGroup(group.getId(), mContext, false, new MatchesListener());
        }else{
            Toast.makeText(mContext,getResources().getString(R.string.no_internet),Toast.LENGTH_SHORT).show();
            if(srlScheduleGroup.isRefreshing()){
                srlScheduleGroup.setRefreshing(false);
            }
            checkNoData();
        }
    }

    private void checkNoData(){
        // INVISIBLE rather than GONE, so the text keeps its space in the layout.
        if(arrMatch.size() == 0){
            txtNoData.setVisibility(View.VISIBLE);
        }else{
            txtNoData.setVisibility(View.INVISIBLE);
        }
    }
    class MatchesListener implements ModelManagerListener<Object>{

        @Override
        public void managerSuccess(Object response) throws JSONException{
            // A JSONException from parsing propagates through the throws clause to ModelManager,
            // and in that case the spinner is not stopped here.
            JSONObject jsonObject = new JSONObject(response.toString());
            // Clearing before addAll makes the answer replace the old rows, not append to them.
            arrMatch.clear();
            arrMatch.addAll(ParserUtility.parserMatches(jsonObject,mContext));
            matchesAdapter.notifyDataSetChanged();
            srlScheduleGroup.setRefreshing(false);
            checkNoData();
        }

        @Override
        public void managerError(VolleyError error) {
            // On error the previous rows stay on screen; only the spinner and the empty-list text
            // are updated.
            error.printStackTrace();
            srlScheduleGroup.setRefreshing(false);
            checkNoData();
        }
    }
    class InitDataRunnable implements Runnable{

        @Override
        public void run() {
            refreshData();
        }
    }

    @Override
    public void changeDatabaseListener() {
        matchesAdapter.notifyDataSetChanged();
    }

    @Override
    public void recyclerViewListClicked(View v, int position) {
        Intent intent = new Intent(mContext, MatchDetailActivity.class);
        Bundle data = new Bundle();
        // The position indexes arrMatch directly, so it relies on the adapter showing rows in the
        // same order as the list.
        data.putString("match_id",arrMatch.get(position).getId());
        // The match id sits under "match_id" inside a Bundle stored as the "data" extra, so the
        // detail screen has to unwrap both keys.
        intent.putExtra("data",data);
        mContext.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(srlScheduleGroup.isRefreshing()){
            srlScheduleGroup.setRefreshing(false);
        }
    }
}
