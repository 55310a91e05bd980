/*
 * Binds a list of top scorers into RecyclerView rows showing the getOrdinarily number, team code,
 * player name, score and team flag. Each bind resets every text and color: rows with getOrdinarily
 * below 4 are red and the rest use the secondary text color, so recycled holders carry nothing
 * over. Team data is optional. A missing team or code gives an empty code field, and a missing
 * team gives the bundled placeholder flag.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.object.TopScorer;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TopScorerAdapter extends RecyclerView.Adapter<TopScorerAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, so changes to it appear only after a notify call on
     * this adapter.
     */
    private ArrayList<TopScorer> arr = null;
    private Context mContext;

    public TopScorerAdapter(Context context, ArrayList<TopScorer> arr) {
        this.mContext = context;
        this.arr = arr;
    }

    /**
     * Looks up the five row views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgTeam;
        private TextViewRobotoRegular txtOrdinarilyTopScoreItem, txtTeamCodeTopScoreItem, txtPlayerTopScoreItem, txtScoreTopScoreItem;

        public ViewHolder(View view) {
            super(view);
            imgTeam = (ImageView) view.findViewById(R.id.imgTeamTopScoreItem);
            txtOrdinarilyTopScoreItem = (TextViewRobotoRegular) view.findViewById(R.id.txtOrdinarilyTopScoreItem);
            txtTeamCodeTopScoreItem = (TextViewRobotoRegular) view.findViewById(R.id.txtTeamCodeTopScoreItem);
            txtPlayerTopScoreItem = (TextViewRobotoRegular) view.findViewById(R.id.txtPlayerTopScoreItem);
            txtScoreTopScoreItem = (TextViewRobotoRegular) view.findViewById(R.id.txtScoreTopScoreItem);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_top_scorer_item, parent, false);

        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TopScorer item = arr.get(position);

        // Marks the player name view as selected, which a TextView needs before a marquee can
        // scroll, if the layout enables one.
        holder.txtPlayerTopScoreItem.setSelected(true);

        // Integer.toString stops setText from treating the int as a string resource id.
        holder.txtOrdinarilyTopScoreItem.setText(Integer.toString(item.getOrdinarily()));
        holder.txtPlayerTopScoreItem.setText(item.getPlayerName());
        holder.txtScoreTopScoreItem.setText(item.getScore());

        // For example, an item with getOrdinarily 3 is drawn fully red and one with 4 uses the
        // secondary color. Both branches set all four text views.
        if (item.getOrdinarily() < 4) {
            holder.txtOrdinarilyTopScoreItem.setTextColor(mContext.getResources().getColor(R.color.red_custom));
            holder.txtPlayerTopScoreItem.setTextColor(mContext.getResources().getColor(R.color.red_custom));
            holder.txtTeamCodeTopScoreItem.setTextColor(mContext.getResources().getColor(R.color.red_custom));
            holder.txtScoreTopScoreItem.setTextColor(mContext.getResources().getColor(R.color.red_custom));
        } else {
            holder.txtOrdinarilyTopScoreItem.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            holder.txtPlayerTopScoreItem.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            holder.txtTeamCodeTopScoreItem.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
            holder.txtScoreTopScoreItem.setTextColor(mContext.getResources().getColor(R.color.secondary_text));
        }

        // Without a team code the field is cleared, so a recycled holder shows no earlier row's code.
        if (item.getTeam() != null && item.getTeam().getTeamCode() != null) {
            holder.txtTeamCodeTopScoreItem.setText(item.getTeam().getTeamCode());
        } else {
            holder.txtTeamCodeTopScoreItem.setText("");
        }

        // With no team the image shows the unknown flag instead of the previous row's.
        if (item.getTeam() != null) {
            // getLinkFlag goes straight to Picasso, so the team's own flag replaces the
            // placeholder only when a team is present.
            Picasso.with(mContext)
                    .load(item.getTeam().getLinkFlag())
                    .into(holder.imgTeam);
        } else {
            Picasso.with(mContext).load(R.drawable.flag_noname).into(holder.imgTeam);
        }
    }

    @Override
    public int getItemCount() {
        // arr is read without a check, so the constructor must receive a non-null list before the
        // RecyclerView asks for the count.
        return arr.size();
    }
}
