/*
 * Supplies rows of team names with flags to an AdapterView in a dialog. It reuses a recycled row
 * view together with its cached ViewHolder when one is passed in. Rows map one-to-one to the list
 * positions, and a null team in the list gets a placeholder row instead of failing.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.object.Team;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeamDialogAdapter extends BaseAdapter {

    private ArrayList<Team> arrTeam ;
    private LayoutInflater inflater;
    private Activity mActivity;
    int selectRow = -1;
    public TeamDialogAdapter (ArrayList<Team> arrTeam , Activity mActivity) {
        this.arrTeam = arrTeam;
        this.mActivity = mActivity;
        // The inflater is fetched once from the activity and reused for every new row.
        inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return arrTeam.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the Team at that position, which may be null.
        return arrTeam.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    /**
     * Caches the row's views in the row's tag so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextViewRobotoRegular tvTeamItem;
        ImageView imgFlag;
        LinearLayout layoutRowSpinner;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TeamDialogAdapter.ViewHolder holder;
        View rowView;
        // With no recycled view a row is inflated and its views cached in the tag. Otherwise the
        // holder stored earlier is reused.
        if (view == null) {
            holder = new TeamDialogAdapter.ViewHolder();
            rowView = inflater.inflate(R.layout.cusom_item_team_dialog, null);
            holder.tvTeamItem = (TextViewRobotoRegular) rowView.findViewById(R.id.txtTitleSettingItem);
            holder.imgFlag = (ImageView) rowView.findViewById(R.id.imgSettingIcon);
            rowView.setTag(holder);
        } else {
            rowView = view;
            holder = (TeamDialogAdapter.ViewHolder)view.getTag();
        }
        Team object = arrTeam.get(i);
        // Null entries are allowed; their rows show the unknown flag and no name.
        if (object!=null) {
            // Unlike the null case, no placeholder is set while the team flag loads.
            Picasso.with(mActivity).load(object.getLinkFlag()).into(holder.imgFlag);
            holder.tvTeamItem.setText(object.getName());
        } else {
            Picasso.with(mActivity).load(R.drawable.flag_noname).into(holder.imgFlag);
            holder.tvTeamItem.setText("");
        }
        return rowView;
    }


}
