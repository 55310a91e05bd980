/*
 * Shows two teams' lineups side by side, one row per index. Team A's position and player fill the
 * left half of a row and team B's fill the right. The row count follows the longer lineup, so the
 * tail rows show only the side that still has players.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.object.Lineup;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;

import java.util.ArrayList;

//Custom adapter show team lineup
public class LineupAdapter extends RecyclerView.Adapter<LineupAdapter.ViewHolder> {
    Context mContext;
    /**
     * Left and right lineups. Rows pair players by list index only, not by position or role.
     */
    ArrayList<Lineup> arrLineupTeamA, arrLineupTeamB;

    public LineupAdapter(Context _context, ArrayList<Lineup> _arrLineTeamA, ArrayList<Lineup> _arrLineTeamB){
        mContext = _context;
        arrLineupTeamA = _arrLineTeamA;
        arrLineupTeamB =  _arrLineTeamB;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_lineup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each side is filled while it still has players; past the end of a shorter team its side
        // is cleared, so a recycled holder shows none of its earlier players.
        if (position < arrLineupTeamA.size()){
            Lineup nowObject = arrLineupTeamA.get(position);
            holder.txtPosTeam1.setText(nowObject.getPossition());
            holder.txtPlayerTeam1.setText(nowObject.getName());
            // Marks the view selected, which a TextView needs before a marquee ellipsize will
            // scroll a long name, if the layout sets one.
            holder.txtPlayerTeam1.setSelected(true);
        } else {
            holder.txtPosTeam1.setText("");
            holder.txtPlayerTeam1.setText("");
        }
        if (position < arrLineupTeamB.size()){
            Lineup nowObject = arrLineupTeamB.get(position);
            holder.txtPosTeam2.setText(nowObject.getPossition());
            holder.txtPlayerTeam2.setText(nowObject.getName());
            holder.txtPlayerTeam2.setSelected(true);
        } else {
            holder.txtPosTeam2.setText("");
            holder.txtPlayerTeam2.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // The larger list sets the count. With 11 players in A and 12 in B, this returns 12, and
        // row 11 has a player only on B's side. When the sizes are equal, B is chosen, which gives
        // the same count.
        ArrayList<Lineup> arrResult = arrLineupTeamA.size() > arrLineupTeamB.size() ? arrLineupTeamA : arrLineupTeamB;
        return arrResult.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextViewRobotoRegular txtPlayerTeam1, txtPosTeam1, txtPlayerTeam2, txtPosTeam2;
        public ViewHolder(View itemView) {
            super(itemView);
            txtPlayerTeam1 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPlayerTeam1LineupItem);
            txtPlayerTeam2 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPlayerTeam2LineupItem);
            txtPosTeam1 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPosPlayerTeam1LineupItem);
            txtPosTeam2 = (TextViewRobotoRegular) itemView.findViewById(R.id.txtPosPlayerTeam2LineupItem);
        }
    }
}
