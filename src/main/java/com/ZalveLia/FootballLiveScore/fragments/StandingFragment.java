/*
 * Shows the standing table of one group in a list that the user can pull to refresh. onCreateView
 * inflates the layout, binds the adapter to arrStanding and, when arguments are present, reads the
 * group and starts the first load; the swipe listener repeats the same load later. Each load asks
 * ModelManager for the group's standings and, on success, replaces the list contents in place. The
 * adapter holds that same list object, so it sees the new rows. When the list ends up empty,
 * placeholder rows are added instead.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.adapters.StandingAdapter;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.Group;
import com.ZalveLia.FootballLiveScore.object.GroupStanding;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;

public class StandingFragment extends Fragment {
    private View rootView;
    private Context mContext;
    private RecyclerView rcvStanding;
    private StandingAdapter standingAdapter;
    /**
     * The adapter shares this same object, so it is cleared and refilled rather than replaced;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<GroupStanding> arrStanding = new ArrayList<>();
    /**
     * Read from the arguments under the key "group"; its id selects which standings are requested
     * and which are parsed from the response.
     */
    private Group group;
    private TextViewRobotoRegular txtNoData;

    SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        rootView = inflater.inflate(R.layout.frm_standing, container, false);
        initUI(rootView);

        Bundle bundle = getArguments();
        // Without arguments no group is known, so the refresh listener and the load are skipped
        // and only the toast appears; the table keeps the placeholder rows added in initUI.
        if (bundle != null) {
            group = (Group)bundle.getSerializable("group");
            initControl();
            initData();
        } else {
            Toast.makeText(mContext, "No data", Toast.LENGTH_LONG).show();
        }
        return rootView;
    }

    private void initUI(View rootView) {
        txtNoData = (TextViewRobotoRegular) rootView.findViewById(R.id.txtNotDataStanding);
        rcvStanding = (RecyclerView) rootView.findViewById(R.id.rcvStanding);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srlStanding);
        standingAdapter = new StandingAdapter(mContext, arrStanding);
        rcvStanding.setAdapter(standingAdapter);
        rcvStanding.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter was just given the still-empty list, so this call always takes the empty
        // branch and adds the four placeholder rows before any data arrives.
        checkNoData();
    }

    private void initControl() {
		refreshLayout.setOnRefreshListener(new StandingRefreshListener());
    }

    private void initData() {
        refresh();
    }

    /**
     * Four placeholder rows, positions 1 to 4, every number "0" and the name from R.string.team.
     * They fill an empty table instead of the no-data text. The flag link is null, not empty:
     * Picasso shows the placeholder for null but refuses an empty path.
     */
    private void fakeData() {
        arrStanding.add(new GroupStanding("0", getResources().getString(R.string.team), "0", null,"1", "0", "0", "0", "0", "0", "0"));
        arrStanding.add(new GroupStanding("0", getResources().getString(R.string.team), "0", null,"2", "0", "0", "0", "0", "0", "0"));
        arrStanding.add(new GroupStanding("0", getResources().getString(R.string.team), "0", null,"3", "0", "0", "0", "0", "0", "0"));
        arrStanding.add(new GroupStanding("0", getResources().getString(R.string.team), "0", null,"4", "0", "0", "0", "0", "0", "0"));
    }

    private void refresh() {
        if (NetworkUtil.checkNetworkAvailable(mContext)) {
			// The spinner is turned on here and turned off in both listener callbacks, whether the
			// request succeeds or fails.
			refreshLayout.setRefreshing(true);
            ModelManager.getStanding(group.getId(), mContext, false, new StandingDataListener());

        } else {
            Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			// Reached on a swipe while offline: the layout has already started its spinner, so it
			// is stopped here; on the first load it was never started.
			if (refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(false);
			}
        }
    }

    /**
     * The no-data text is only ever hidden here, once rows exist; an empty list gets placeholder
     * rows instead of making the text visible.
     */
    private void checkNoData() {
        if (arrStanding.size() == 0) {
            fakeData();
        } else {
            txtNoData.setVisibility(View.INVISIBLE);
        }
    }

    class StandingDataListener implements ModelManagerListener<Object> {
        @Override
        public void managerSuccess(Object response) {
            // Clearing before adding means a response that parses to no rows leaves the list
            // empty, and checkNoData then adds the placeholders.
            arrStanding.clear();
            arrStanding.addAll(ParserUtility.parserGroupStandingList(response, group.getId()));

            standingAdapter.notifyDataSetChanged();
            checkNoData();
			refreshLayout.setRefreshing(false);
        }

        @Override
        public void managerError(VolleyError error) {
            error.printStackTrace();
			refreshLayout.setRefreshing(false);
        }
    }
    class StandingRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh() {
			// A swipe runs the same path as the first load, so the network check and the spinner
			// handling stay in one place.
			initData();
			
		}
    	
    }
}
