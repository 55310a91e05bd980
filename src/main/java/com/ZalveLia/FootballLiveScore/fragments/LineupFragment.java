/*
 * Shows both teams' lineups for one match, taken from the arguments match_id, id_team_a,
 * id_team_b, name_team_a and name_team_b. onCreateView loads the views and data only when all
 * three ids are present. refreshData fetches the lineup, and sortLineup splits the players into
 * two lists that the LineupAdapter was built over. The lists are refilled in place, and the
 * empty-state text follows them.
 */
package com.ZalveLia.FootballLiveScore.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.adapters.LineupAdapter;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.Lineup;
import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LineupFragment extends Fragment {
	private Context mContext;
	/**
	 * The two ids are used to request and split the lineup; the two names are used only for the
	 * header labels.
	 */
	private String matchId, idTeamA, teamA, teamB;
	private TextViewRobotoRegular txtNoData;
	private ArrayList<Lineup>arrLineupTeamA, arrLineupTeamB;
	private LineupAdapter adapter;

	/**
	 * The system re-creates the fragment from saved state with the no-argument constructor; the
	 * context passed to the other is replaced in onCreateView.
	 */
	public LineupFragment() {}
	/**
	 * The context given here is replaced by getContext() in onCreateView.
	 */
	public LineupFragment(Context c) {this.mContext = c;}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getContext();
		View v = inflater.inflate(R.layout.frm_lineup, container, false);

		// getArguments must be set before the view is created, since the bundle is read without a
		// null check.
		Bundle bundle = getArguments();
		matchId = bundle.getString("match_id");
		idTeamA = bundle.getString("id_team_a");
		String idTeamB = bundle.getString("id_team_b");
		teamA = bundle.getString("name_team_a");
		teamB = bundle.getString("name_team_b");

		// If any id is missing, the inflated layout is returned as it is: no labels are set and no
		// request is sent.
		if(matchId != null && idTeamA != null && idTeamB != null){
			initUI(v);
			initData();
		}
		return v;
	}

	private void initUI(View v){
		txtNoData = (TextViewRobotoRegular) v.findViewById(R.id.txtNotData);
		TextViewRobotoRegular tvTeamHome = (TextViewRobotoRegular) v.findViewById(R.id.txtTeam1Lineup);
		TextViewRobotoRegular tvTeamAway = (TextViewRobotoRegular) v.findViewById(R.id.txtTeam2Lineup);
		RecyclerView rcvLineup = (RecyclerView) v.findViewById(R.id.rcvLineup);
		tvTeamHome.setText(teamA);
		tvTeamAway.setText(teamB);

		arrLineupTeamA = new ArrayList<>();
		arrLineupTeamB = new ArrayList<>();

		// The adapter keeps both lists; sortLineup fills these same instances, so they must not be
		// reassigned.
		adapter = new LineupAdapter(mContext, arrLineupTeamA, arrLineupTeamB);
		rcvLineup.setAdapter(adapter);
		rcvLineup.setLayoutManager(new LinearLayoutManager(getContext()));

		// Both lists start empty, so the no-data text shows until a non-empty response arrives.
		checkDataNotAvaiable();
	}

	private void initData(){
		refreshData();
	}

	/**
	 * Depends on initUI having run, because the response is sorted into the lists and adapter it
	 * creates.
	 */
	public void refreshData(){
		if (NetworkUtil.checkNetworkAvailable(mContext)) {
			Log.e("dev_trace", "lineup");
			ModelManager.getLineup(matchId, mContext, false, new ModelManagerListener<Object>() {
				@Override
				public void managerSuccess(Object response) throws JSONException {
					JSONObject objAPI = new JSONObject(response.toString());
					ArrayList<Lineup>arrLineup = ParserUtility.parserLineup(objAPI);
					sortLineup(arrLineup);
				}
				@Override
				public void managerError(VolleyError error) {
					error.printStackTrace();
				}
			});
		} else {
			Toast.makeText(mContext, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
		}
	}

	private void sortLineup(ArrayList<Lineup>arrLineu){
		// An empty response leaves the previous players and the no-data state unchanged.
		if(arrLineu.size()>0){
			arrLineupTeamA.clear();
			arrLineupTeamB.clear();
			for (int i=0;i<arrLineu.size();i++){
				// Any player whose club id differs from idTeamA goes to team B. For example, with
				// idTeamA "12" and club ids "12", "34", "12", team A gets two players and team B
				// gets one.
				if (arrLineu.get(i).getClubId().equals(idTeamA)){
					arrLineupTeamA.add(arrLineu.get(i));
				}else {
					arrLineupTeamB.add(arrLineu.get(i));
				}
			}
			adapter.notifyDataSetChanged();
			checkDataNotAvaiable();
		}
	}

	private void checkDataNotAvaiable(){
		// The text is shown only when both teams have no players.
		if (arrLineupTeamA.size() == 0 && arrLineupTeamB.size() == 0) {
			txtNoData.setVisibility(View.VISIBLE);
		} else {
			txtNoData.setVisibility(View.INVISIBLE);
		}
	}

}
