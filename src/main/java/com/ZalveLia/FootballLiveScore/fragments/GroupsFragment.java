/*
 * Shows the list of groups in a RecyclerView with pull-to-refresh and opens a detail screen when a
 * row is tapped. onCreateView builds the views, then schedules the first load and wires the swipe
 * gesture; both paths end in refresh. refresh asks ModelManager for the groups, refills arrGroup
 * in place and tells the adapter to redraw. arrGroup is the one list shared by the adapter, the
 * empty-state check and the tap handler, which uses the tapped position as an index into it.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.activity.GroupDetailActivity;
import com.ZalveLia.FootballLiveScore.activity.MainActivity;
import com.ZalveLia.FootballLiveScore.adapters.GroupAdapter;
import com.ZalveLia.FootballLiveScore.interfaces.ItemRecycleViewTouchListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.Group;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.utils.PrefManager;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupsFragment extends Fragment implements ItemRecycleViewTouchListener{

	/**
	 * Replaced in onCreateView before refresh or the tap handler uses it.
	 */
	private Context mContext = getContext();

	View view;
	private GroupAdapter adapter;
	private TextViewRobotoRegular tvNoData;
	private SwipeRefreshLayout srlGroups;
	/**
	 * The same instance is handed to GroupAdapter, so it is cleared and refilled rather than
	 * reassigned; otherwise the adapter would keep showing the old list.
	 */
	private ArrayList<Group>arrGroup;

	// Add variable show admob
	private PrefManager prefManager;
	private boolean mIsAdmobVisible;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);	// Kích hoạt việc tạo menu
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Hides the refresh action, since pull-to-refresh covers it here. findItem returns null
		// when no item has that id, so the menu must already hold action_refresh.
		menu.findItem(R.id.action_refresh).setVisible(false);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Nullable
	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getContext();
		prefManager = new PrefManager(getActivity());
		view = inflater.inflate(R.layout.frm_group, container, false);
		((MainActivity)getActivity()).setActionBarTitle(getResources().getStringArray(R.array.menu)[1]);
		initUI(view);
		initData();
		initControl();


		return view;
	}

	private void initUI(View v) {
		RecyclerView rcvGroup = (RecyclerView) v.findViewById(R.id.rcvGroup);
		srlGroups = (SwipeRefreshLayout) v.findViewById(R.id.srlGroups);
		// A fragment instance reused from the back stack keeps its list, so rows loaded earlier
		// appear at once when the view is rebuilt.
		if (arrGroup == null) {
			arrGroup = new ArrayList<>();
		}
		tvNoData = (TextViewRobotoRegular) v.findViewById(R.id.txtNotData);
		adapter = new GroupAdapter(getActivity(), arrGroup);
		adapter.setItemListenner(this);
		rcvGroup.setAdapter(adapter);
		rcvGroup.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

		Log.e("IAB", "Status is--> " + prefManager.isAdsDisabled());
		if (!prefManager.isAdsDisabled()) {
			Log.e("IAB", "in if Status is--> " + prefManager.isAdsDisabled());
			if (prefManager.IsFBappInstalled()) {
				Log.e("FB APP", "Status is--> " + prefManager.IsFBappInstalled() + " show FAN");

			} else {
				Log.e("FB APP", "Status is--> " + prefManager.IsFBappInstalled() + " show AdMob");
			}
		}

	}

	private void initData() {
		// Posting runs the first load after onCreateView has returned the view, not during
		// inflation.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	private void initControl() {
		srlGroups.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload is posted the same way as the first load in initData.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						refresh();
					}
				});
			}
		});
	}

	private void refresh() {
		// When offline, no request is made; a toast is shown and any running spinner is stopped.
		if(NetworkUtil.checkNetworkAvailable(mContext)){
			srlGroups.setRefreshing(true);
			if(getActivity() != null) {
				ModelManager.getGroups(getActivity(), false, new ModelManagerListener<Object>() {
					@Override
					public void managerSuccess(Object response) throws JSONException {
						// new JSONObject throws JSONException on text that is not a JSON object,
						// and this happens before the list is touched.
						JSONObject objAPI = new JSONObject(response.toString());
						arrGroup.clear();
						arrGroup.addAll(ParserUtility.parserGroups(objAPI, mContext));
						// The spinner is stopped only after the adapter has been told about the
						// new rows.
						adapter.notifyDataSetChanged();
						srlGroups.setRefreshing(false);
						checkNoData();
					}

					@Override
					public void managerError(VolleyError error) {
						error.printStackTrace();
						// On a failed request the current rows stay as they are.
						srlGroups.setRefreshing(false);
					}
				});
			}

		}else {
			Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
			if(srlGroups.isRefreshing()){
				srlGroups.setRefreshing(false);
			}
		}
		// This runs as soon as the request is sent, so it reflects the rows already held; the
		// success callback checks again once the new rows are in.
		checkNoData();
	}

	/**
	 * Hiển thị view thông báo khi group không có dữ liệu
	 */
	private void checkNoData(){
		// INVISIBLE hides the message but keeps its space in the layout.
		if (arrGroup.size() == 0) {
			tvNoData.setVisibility(View.VISIBLE);
		} else {
			tvNoData.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void recyclerViewListClicked(View view, int position) {
		Intent intent = new Intent(mContext, GroupDetailActivity.class);
		Bundle bundle = new Bundle();
		// The row is passed as a Serializable under "group", inside a bundle stored as the "data"
		// extra.
		bundle.putSerializable("group", arrGroup.get(position));
		intent.putExtra("data", bundle);
		mContext.startActivity(intent);
		// Called after startActivity so the slide animations apply to this transition.
		getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A fragment restored on the back stack and then closed never ran onCreateView, so it has
		// no views to reset.
		if (tvNoData == null)
			return;
		tvNoData.setVisibility(View.INVISIBLE);
		// Stops a spinner left running by a load that was still in progress.
		if(srlGroups.isRefreshing()){
			srlGroups.setRefreshing(false);
		}
	}
}
