/*
 * Binds a list of Timeline events to rows of custom_timeline_item. Each row shows the minute and
 * fills either the team-1 or the team-2 pair of player and kind fields, blanking the other pair.
 * The side is chosen only by comparing the event's team id with idTeamA.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.object.Timeline;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;

import java.util.ArrayList;

/**
 * Lists a match's events, one row each: the minute in the middle, the player and the kind of event
 * on team A's side or on team B's side by the event's team id.
 */
public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.ViewHolder> {
    Context mContext;
    ArrayList<Timeline> arrTimeline;
    String idTeamA, idTeamB;

    /**
     * The list is kept by reference, not copied, so the caller's later changes to it are what the
     * adapter shows.
     */
    public TimelineAdapter(Context context, ArrayList<Timeline> arrTimeline, String idTeamA, String idTeamB) {
        mContext = context;
        this.arrTimeline = arrTimeline;
        this.idTeamA = idTeamA;
        this.idTeamB = idTeamB;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_timeline_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Timeline item = arrTimeline.get(position);
        // An apostrophe is appended to the minute, so a time of "45" displays as 45'.
        holder.txtMinute.setText(item.getTime() + "'");
        // An event whose team id is not team A's is shown on team B's side, as the lineup does.
        if (item.getIdTeam().equals(idTeamA)) {
            holder.txtPlayerTeam1.setText(item.getPlayer());
            // The kind is shown as the raw event number: event 3 displays as "3", not as a label.
            holder.txtKindTeam1.setText(String.valueOf(item.getEvent()));
            // Rows are recycled, so the unused side must be blanked. Otherwise a row could keep
            // the player of the event it showed before.
            holder.txtPlayerTeam2.setText("");
            holder.txtKindTeam2.setText("");
        } else {
            holder.txtPlayerTeam1.setText("");
            holder.txtKindTeam1.setText("");
            holder.txtPlayerTeam2.setText(item.getPlayer());
            holder.txtKindTeam2.setText(String.valueOf(item.getEvent()));
        }
    }

    @Override
    public int getItemCount() {
        return arrTimeline.size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding does not search the view tree
     * on every scroll.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextViewRobotoRegular txtMinute, txtPlayerTeam1, txtKindTeam1, txtPlayerTeam2, txtKindTeam2;

        public ViewHolder(View itemView) {
            super(itemView);
            txtMinute = (TextViewRobotoRegular) itemView.findViewById(R.id.txtMinuteTimelineItem);
            txtPlayerTeam1 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPlayerTeam1TimelineItem);
            txtKindTeam1 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtKindTeam1TimelineItem);
            txtPlayerTeam2 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPlayerTeam2TimelineItem);
            txtKindTeam2 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtKindTeam2TimelineItem);
        }
    }
}
