/*
 * Binds Menu items to the rows of a navigation drawer, each row showing an icon and a title. The
 * first row gets its own background colour.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.object.Menu;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoMedium;

import java.util.ArrayList;

//Custom adapter show item menu
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Menu> arrMenu = null;

    /**
     * Creates the inflater once from the given context and keeps the menu list reference used for
     * binding and counting.
     */
    public DrawerAdapter(Context _context, ArrayList<Menu> _arrMenu) {
        mContext = _context;
        mInflater = LayoutInflater.from(_context);
        arrMenu = _arrMenu;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.custom_navigation_drawer, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        Menu nowObject = arrMenu.get(position);
        // Position 0 gets the view2 colour. The white in the else branch clears that colour when a
        // holder that showed row 0 is recycled for another row.
        if (position == 0) {
            holder.layoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.view2));
        } else {
            holder.layoutItem.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.imgMenu.setImageResource(nowObject.getIcon());
        // Dims every icon to 54% opacity, whatever the icon.
        holder.imgMenu.setAlpha(0.54f);
        holder.titleMenu.setText(nowObject.getTitle());
    }

    @Override
    public int getItemCount() {

        return arrMenu.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgMenu;
        private TextViewRobotoMedium titleMenu;
        private RelativeLayout layoutItem;

        public ViewHolder(View itemView) {
            super(itemView);
            imgMenu = (ImageView) itemView.findViewById(R.id.imgMenu);
            titleMenu = (TextViewRobotoMedium) itemView.findViewById(R.id.titleMenu);
            layoutItem = (RelativeLayout) itemView.findViewById(R.id.containerItem);
        }
    }
}
