/*
 * Feeds a spinner with team names. Each name comes from the team's string resource id, or from its
 * plain name when that lookup throws. The closed view is inflated fresh on each call and stores
 * its position in selectRow. Drop-down rows, built through a recycled holder, highlight the row
 * matching that stored position.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.object.Team;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;

import java.util.ArrayList;

public class TeamSpinnerAdapter extends BaseAdapter {

    private ArrayList<Team> arrTeam;
    private LayoutInflater inflater;
    private Activity mActivity;
    /**
     * -1 means no row has been rendered yet; getView overwrites it with each position it draws.
     */
    int selectRow = -1;

    public TeamSpinnerAdapter(ArrayList<Team> arr, Activity activity) {
        arrTeam = arr;
        mActivity = activity;
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrTeam.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflated view by inflater
        View view = inflater.inflate(R.layout.custom_text_spinner, parent, false);
        TextView tv = (TextView) view.findViewById(R.id.lblTextContent);

        String team_name = "";
        // getString throws when the id names no string resource, and the catch then uses the
        // team's own name.
        try {

            team_name = mActivity.getResources().getString(arrTeam.get(position).getIdNameString());

        } catch (Exception e) {
            team_name = arrTeam.get(position).getName();
            e.printStackTrace();
        }

        tv.setText(team_name);
        // The closed spinner view draws the chosen entry, so getDropDownView treats the position
        // recorded here as the selected row.
        selectRow = position;

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates only when no recycled view is offered and caches the child views in the tag, so
        // rows reused while scrolling skip findViewById.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.custom_team_spinner_item, null);

            holder.tvTeamItem = (TextViewRobotoRegular) convertView.findViewById(R.id.tvTeamItem);
            holder.layoutRowSpinner = (LinearLayout) convertView.findViewById(R.id.layoutRowSpinner);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String team_name = "";
        try {

            team_name = mActivity.getResources().getString(arrTeam.get(position).getIdNameString());

        } catch (Exception e) {
            team_name = arrTeam.get(position).getName();
            e.printStackTrace();
        }

        if (team_name != null) {

            // Both branches set the text color and the background, so a recycled row never keeps
            // the highlight from its earlier position.
            if (selectRow == position) {
                holder.layoutRowSpinner.setBackgroundColor(mActivity.getResources().getColor(R.color.view2));
                holder.tvTeamItem.setTextColor(mActivity.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.tvTeamItem.setTextColor(mActivity.getResources().getColor(R.color.secondary_text));
                holder.layoutRowSpinner.setBackgroundColor(Color.WHITE);
            }

            holder.tvTeamItem.setText(team_name);
        }

        return convertView;
    }

    class ViewHolder {
        TextViewRobotoRegular tvTeamItem;
        LinearLayout layoutRowSpinner;
    }

}
