/*
 * Binds News items to cards in a RecyclerView. Each card shows an image loaded by Picasso, the
 * title, the description rendered from HTML into styled text, and the publish date. Each card tap
 * is passed to an ItemRecycleViewTouchListener set through setItemClickListenner, which must be
 * set before the first tap.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.interfaces.ItemRecycleViewTouchListener;
import com.ZalveLia.FootballLiveScore.object.News;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount and binding read the caller's list directly.
     */
    private ArrayList<News> arrNews = null;
    private ItemRecycleViewTouchListener listener;


    private Context mConText;

    public NewsAdapter(Context context, ArrayList<News> arrNews) {
        this.mConText = context;
        this.arrNews = arrNews;
    }

    public void setItemClickListenner(ItemRecycleViewTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public NewsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the card to the list itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_news_card, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewsAdapter.ViewHolder holder, int position) {
        News object = arrNews.get(position);
        Picasso.with(mConText).load(object.getLinkImg()).into(holder.imgNewsItem);
        holder.txtTitleNewsItem.setText(object.getTitle());
        // Html.fromHtml turns markup in the description into spans, so tags show as styling rather
        // than raw text.
        holder.txtDesNewsItem.setText(Html.fromHtml(object.getDescription()));
        holder.txtPubdateNewsItem.setText(object.getPubDate());
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list's current size.
        return arrNews.size();
    }

    // inner class to hold a reference to each item of RecyclerView
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private SelectableRoundedImageView imgNewsItem;
        private TextViewRobotoRegular txtTitleNewsItem;
        private TextViewRobotoRegular txtDesNewsItem;
        private TextViewRobotoRegular txtPubdateNewsItem;


        /**
         * Looks up the card views once, so each bind only sets content.
         */
        public ViewHolder(View itemLayoutView)
        {
            super(itemLayoutView);

            imgNewsItem = (SelectableRoundedImageView)itemLayoutView.findViewById(R.id.imgNewsItem);
            txtTitleNewsItem = (TextViewRobotoRegular) itemLayoutView.findViewById(R.id.txtTitleNewsItem);
            txtDesNewsItem = (TextViewRobotoRegular) itemLayoutView.findViewById(R.id.txtDesNewsItem);
            txtPubdateNewsItem = (TextViewRobotoRegular)itemLayoutView.findViewById(R.id.txtPubdateNewsItem);
            itemLayoutView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the tap with the card's layout position.
                    listener.recyclerViewListClicked(v,getLayoutPosition());
                }
            });

        }
    }

}
