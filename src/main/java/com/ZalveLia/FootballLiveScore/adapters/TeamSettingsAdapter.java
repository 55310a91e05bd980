/*
 * Shows a checklist of teams in a RecyclerView, each row with a placeholder flag, the team name
 * and a checkbox that mirrors the item's checked flag. A click flips the flag in the shared list,
 * updates the box, and passes the team id and new state through syncTeamOption to the
 * ChangeAllSettingListener. The adapter also keeps a running count of checked rows. It never
 * derives that count from the list, so callers seed and read it through setCountChecked and
 * getCountChecked.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.object.ChangeAllSettingListener;
import com.ZalveLia.FootballLiveScore.object.TeamSettingObj;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TeamSettingsAdapter extends RecyclerView.Adapter<TeamSettingsAdapter.ViewHolder>  {
    private Context mContext;
    private ArrayList<TeamSettingObj> arrSettingObj = new ArrayList<>();
    private ChangeAllSettingListener mCallback;
    /**
     * Starts at zero no matter how many items arrive already checked, so an accurate total needs a
     * call to setCountChecked.
     */
    private int countChecked = 0;

    public TeamSettingsAdapter(Context context, ArrayList<TeamSettingObj> arr){
        mContext = context;
        // Keeps a reference to the caller's list, not a copy, so checked flags written here are
        // seen by whoever passed the list in.
        arrSettingObj = arr;
    }

    // Assign the listener implementing events interface that will receive the events
    public void setAllSettingListener(ChangeAllSettingListener listener) {
        this.mCallback = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_setting_item, parent, false);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final TeamSettingObj team = arrSettingObj.get(position);
        // Every row gets the same bundled placeholder flag; no per-team image is loaded.
        Picasso.with(mContext)
                .load(R.drawable.flag_noname)
                .into(holder.imgIconSettingItem);
        // Applying the checked state on each bind keeps a recycled row from showing the previous
        // team's box.
        holder.chkboxSettingItem.setChecked(team.isChecked());
        holder.txtTitleSettingItem.setText(team.getTeam().getName());
        holder.chkboxSettingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model flag decides the new state, and the box is set by hand to match it, so
                // model and view stay in step.
                if(team.isChecked()){
                    syncTeamOption(arrSettingObj.get(position).getTeam().getId(),false);
                    arrSettingObj.get(position).setIsCheck(false);
                    holder.chkboxSettingItem.setChecked(false);
                }else{
                    syncTeamOption(arrSettingObj.get(position).getTeam().getId(),true);
                    arrSettingObj.get(position).setIsCheck(true);
                    holder.chkboxSettingItem.setChecked(true);
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return arrSettingObj.size();
    }

    /**
     * Moves countChecked up or down by one, clamped to the range 0..list size, then reports the id
     * and state. For example, with three items and countChecked already 3, another check leaves it
     * at 3 but still notifies. mCallback is used without a null check, so setAllSettingListener
     * must run before any click.
     */
    private void syncTeamOption(final String id, boolean b) {
        if (b) {
            if (countChecked < arrSettingObj.size())
                countChecked = countChecked + 1;

            mCallback.setAllListener(id, true);
        }else {
           if (countChecked > 0)
                countChecked = countChecked - 1;

            mCallback.setAllListener(id, false);
        }
    }

    public int getCountChecked() {
        return countChecked;
    }

    /**
     * Stores the value without a range check; the clamps in syncTeamOption only bound later
     * changes.
     */
    public void setCountChecked(int countChecked) {
        this.countChecked = countChecked;
    }

    public class ViewHolder  extends RecyclerView.ViewHolder {

        private TextViewRobotoRegular txtTitleSettingItem;
        private ImageView imgIconSettingItem;
        private CheckBox chkboxSettingItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIconSettingItem = (ImageView) itemView.findViewById(R.id.imgSettingIcon);
            txtTitleSettingItem = (TextViewRobotoRegular) itemView.findViewById(R.id.txtTitleSettingItem);
            chkboxSettingItem = (CheckBox) itemView.findViewById(R.id.chkboxSettingItem);
        }
    }
}
