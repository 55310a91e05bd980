/*
 * Shows the event timeline of one match in a list. onCreateView reads the match id and both team
 * ids from the arguments and, only when all three are present, builds the adapter with the team
 * ids and requests the timeline from ModelManager. On success the response is parsed as JSON, the
 * list is refilled in place, and the no-data text is shown or hidden to match; errors are only
 * printed. refreshData is public and repeats the request, but the adapter it updates exists only
 * after initData has run.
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

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.adapters.TimelineAdapter;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManager;
import com.ZalveLia.FootballLiveScore.modelmanager.ModelManagerListener;
import com.ZalveLia.FootballLiveScore.modelmanager.ParserUtility;
import com.ZalveLia.FootballLiveScore.object.Timeline;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TimelineFragment extends Fragment {
    private RecyclerView rcvTimeline;
    private ArrayList<Timeline> arrTimeline = new ArrayList<>();
    private TimelineAdapter timelineAdapter;
    private TextViewRobotoRegular txtNoData;
    private Context mContext;
    private String matchId, idTeamA, idTeamB;

    /**
     * The system re-creates the fragment with the no-argument constructor after a rotation or a
     * process restore; onCreateView then takes the context from the host.
     */
    public TimelineFragment() {
    }

    /**
     * The context stored here is replaced by getContext() in onCreateView, so it matters only
     * until the view is created.
     */
    public TimelineFragment(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();

        View rootView = inflater.inflate(R.layout.frm_timeline, container, false);
        initUI(rootView);

        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so the fragment must be created with a
        // bundle holding these three keys.
        matchId = bundle.getString("match_id");
        idTeamA = bundle.getString("id_team_a");
        idTeamB = bundle.getString("id_team_b");

        // If any id is missing, no adapter is attached and no request is made, so the list stays
        // empty and the no-data text keeps its layout visibility.
        if(matchId != null && idTeamA != null && idTeamB != null){
            initData();
        }

        return rootView;
    }

    private void initUI(View rootView) {
        rcvTimeline = (RecyclerView) rootView.findViewById(R.id.rcvTimeline);
        txtNoData = (TextViewRobotoRegular) rootView.findViewById(R.id.txtNotDataTimeline);

    }

    private void initData() {
        // The adapter is created only here, so refreshData and the listener rely on initData
        // having run first.
        timelineAdapter = new TimelineAdapter(mContext, arrTimeline, idTeamA, idTeamB);
        rcvTimeline.setAdapter(timelineAdapter);
        rcvTimeline.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshData();
    }

    public void refreshData() {
        Log.e("devlog", "Timeline");
        ModelManager.getTimeline(matchId, mContext, false, new TimelineDataListener());
    }

    private void checkNoData() {
        if (arrTimeline.size() == 0) {
            txtNoData.setVisibility(View.VISIBLE);
        } else {
            txtNoData.setVisibility(View.INVISIBLE);
        }
    }

    class TimelineDataListener implements ModelManagerListener<Object> {
        @Override
        public void managerSuccess(Object response) throws JSONException {
            // The response is turned into text and parsed again; a malformed body throws
            // JSONException out of managerSuccess before the list is touched, so the old rows
            // stay.
            JSONObject jsonObject = new JSONObject(response.toString());
            arrTimeline.clear();
            arrTimeline.addAll(ParserUtility.parserTimelines(jsonObject));
            timelineAdapter.notifyDataSetChanged();
            checkNoData();
        }
        @Override
        public void managerError(VolleyError error) {
            error.printStackTrace();
        }
    }
}
