/*
 * Binds Group objects to cards that show a group label and up to four teams, each as a code and a
 * flag image loaded with Picasso. All four team slots follow the same rule. A present team shows
 * its code and the flag from its link, with the no-name flag shown while loading. A missing team
 * shows "?" and the no-name flag. Row taps go to the ItemRecycleViewTouchListener set through
 * setItemListenner, which has to be set before the first tap.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.interfaces.ItemRecycleViewTouchListener;
import com.ZalveLia.FootballLiveScore.object.Group;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoMedium;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

//Custom adapter show group name
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {

    ArrayList<Group> arrGroup  = null;
    Context mConText;
    /**
     * Receives row taps. It is assigned through setItemListenner, not through the constructor.
     */
    private ItemRecycleViewTouchListener listener;
    public GroupAdapter(Context _context, ArrayList<Group> _arrgroup){
        mConText = _context;
        arrGroup = _arrgroup;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_group_item,parent,false)));
    }

    public void setItemListenner(ItemRecycleViewTouchListener listenner){
        this.listener = listenner;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Group nowObject = arrGroup.get(position);
        // A null entry returns early, so the holder keeps whatever it showed when last bound.
        if (nowObject == null) return;

        // Only the last character of the name follows the localized group word. For "Group A", the
        // trimmed length is 7, so substring(6) gives "A" and the label ends in " A".
        holder.txtGroupName.setText(mConText.getResources().getString(R.string.group) + " " + nowObject.getGroupName().substring(nowObject.getGroupName().trim().length()-1));

        if (nowObject.getTeam1() != null){
            holder.txtTeam1Code.setText(nowObject.getTeam1().getTeamCode());
            // The placeholder shows until the flag from the link has loaded.
            Picasso.with(mConText).load(nowObject.getTeam1().getLinkFlag()).placeholder(R.drawable.flag_noname).into(holder.imgFlagTeam1);
        }else {
            holder.txtTeam1Code.setText("?");
            // The drawable also goes through Picasso rather than straight onto the view, so any
            // flag request still pending for this recycled ImageView is replaced.
            Picasso.with(mConText).load(R.drawable.flag_noname).into(holder.imgFlagTeam1);
        }
        if (nowObject.getTeam2() != null){
            holder.txtTeam2Code.setText(nowObject.getTeam2().getTeamCode());
            Picasso.with(mConText).load(nowObject.getTeam2().getLinkFlag()).placeholder(R.drawable.flag_noname).into(holder.imgFlagTeam2);
        }else {
            holder.txtTeam2Code.setText("?");
            Picasso.with(mConText).load(R.drawable.flag_noname).into(holder.imgFlagTeam2);
        }
        if (nowObject.getTeam3() != null){
            holder.txtTeam3Code.setText(nowObject.getTeam3().getTeamCode());
            Picasso.with(mConText).load(nowObject.getTeam3().getLinkFlag()).placeholder(R.drawable.flag_noname).into(holder.imgFlagTeam3);
        }else {
            holder.txtTeam3Code.setText("?");
            Picasso.with(mConText).load(R.drawable.flag_noname).into(holder.imgFlagTeam3);
        }
        if (nowObject.getTeam4() != null){
            holder.txtTeam4Code.setText(nowObject.getTeam4().getTeamCode());
            Picasso.with(mConText).load(nowObject.getTeam4().getLinkFlag()).placeholder(R.drawable.flag_noname).into(holder.imgFlagTeam4);
        }else {
            holder.txtTeam4Code.setText("?");
            Picasso.with(mConText).load(R.drawable.flag_noname).into(holder.imgFlagTeam4);
        }
    }

    @Override
    public int getItemCount() {
        return arrGroup.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgFlagTeam1, imgFlagTeam2, imgFlagTeam3, imgFlagTeam4;
        private TextViewRobotoRegular txtTeam1Code, txtTeam2Code, txtTeam3Code, txtTeam4Code;
        private TextViewRobotoMedium txtGroupName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgFlagTeam1 = (ImageView)itemView.findViewById(R.id.imgTeam1GroupItem);
            imgFlagTeam2 = (ImageView)itemView.findViewById(R.id.imgTeam2GroupItem);
            imgFlagTeam3 = (ImageView)itemView.findViewById(R.id.imgTeam3GroupItem);
            imgFlagTeam4 = (ImageView)itemView.findViewById(R.id.imgTeam4GroupItem);
            txtGroupName = (TextViewRobotoMedium)itemView.findViewById(R.id.txtGroupNameItem);
            txtTeam1Code = (TextViewRobotoRegular)itemView.findViewById(R.id.txtTeam1CodeGroupItem);
            txtTeam2Code = (TextViewRobotoRegular)itemView.findViewById(R.id.txtTeam2CodeGroupItem);
            txtTeam3Code = (TextViewRobotoRegular)itemView.findViewById(R.id.txtTeam3CodeGroupItem);
            txtTeam4Code = (TextViewRobotoRegular)itemView.findViewById(R.id.txtTeam4CodeGroupItem);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition is read at tap time, so the reported position is the row's
                    // current one, not a value fixed when the holder was created.
                    listener.recyclerViewListClicked(view, getLayoutPosition());
                }
            });
        }
    }
}
