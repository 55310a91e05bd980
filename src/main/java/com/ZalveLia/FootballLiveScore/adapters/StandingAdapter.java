/*
 * Binds GroupStanding entries to rows of a standings table. Each row shows a flag, the position,
 * played, won, drawn, lost, goals-for and points, and the team name. The name comes from a string
 * resource when one is given and from the raw name otherwise. Rows are display only: no click
 * handling is set up.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.object.GroupStanding;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoBold;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StandingAdapter extends RecyclerView.Adapter<StandingAdapter.ViewHolder> {

    /**
     * Held by reference; the row count and binding read the caller's list directly.
     */
    Context mContext;
    ArrayList<GroupStanding> arrStanding;

    public StandingAdapter(Context context, ArrayList<GroupStanding> arrStanding) {
        this.mContext = context;
        this.arrStanding = arrStanding;
    }

    @Override
    public StandingAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_standing_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(StandingAdapter.ViewHolder viewHolder, int i) {
        GroupStanding object = arrStanding.get(i);
        // The flag is loaded again below into the same view with the same URL and
        // placeholder.
        Picasso.with(mContext).load(object.getLinkFlag()).placeholder(R.drawable.flag_noname).into(viewHolder.imgTeam);
        // Each column is set from its own getter in table order: position, played, won, drawn,
        // lost, goals-for, points.
        viewHolder.txtOrdinary.setText(object.getOrdinary());
        viewHolder.txtP.setText(object.getPlayed());
        viewHolder.txtW.setText(object.getWon());
        viewHolder.txtD.setText(object.getDraw());
        viewHolder.txtL.setText(object.getLose());
        viewHolder.txtGF.setText(object.getGf());
        viewHolder.txtPts.setText(object.getPoint());

        // Marking the name selected lets a long name scroll when the layout uses marquee
        // ellipsizing.
        viewHolder.txtTeam.setSelected(true);
        Picasso.with(mContext).load(object.getLinkFlag()).placeholder(R.drawable.flag_noname).into(viewHolder.imgTeam);

        // A positive id is a string resource holding a localized team name. Zero or a negative
        // value falls back to the raw name.
        if (object.getIdNameString()>0)
        viewHolder.txtTeam.setText(mContext.getResources().getString(object.getIdNameString()));
        else viewHolder.txtTeam.setText(object.getName());
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return arrStanding.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgTeam;
        TextViewRobotoRegular txtOrdinary;
        TextViewRobotoBold txtTeam;
        TextViewRobotoRegular txtP;
        TextViewRobotoRegular txtW;
        TextViewRobotoRegular txtD;
        TextViewRobotoRegular txtL;
        TextViewRobotoRegular txtGF;
        TextViewRobotoRegular txtPts;
        /**
         * Looks up every column view once per row, so binding does no findViewById.
         */
        public ViewHolder(View view) {
            super(view);

            imgTeam = (ImageView)view.findViewById(R.id.imgTeamStandingItem);
            txtOrdinary = (TextViewRobotoRegular)view.findViewById(R.id.txtOrdinaryStandingItem);
            txtTeam = (TextViewRobotoBold)view.findViewById(R.id.txtTeamStandingItem);
            txtP = (TextViewRobotoRegular) view.findViewById(R.id.txtPlayedStandingItem);
            txtW = (TextViewRobotoRegular) view.findViewById(R.id.txtWonStandingItem);
            txtD = (TextViewRobotoRegular) view.findViewById(R.id.txtDrawStandingItem);
            txtL = (TextViewRobotoRegular) view.findViewById(R.id.txtLostStandingItem);
            txtGF = (TextViewRobotoRegular) view.findViewById(R.id.txtGFStandingItem);
            txtPts = (TextViewRobotoRegular) view.findViewById(R.id.txtPointStandingItem);
        }


    }

}
