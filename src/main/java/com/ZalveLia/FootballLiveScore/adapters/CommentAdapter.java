/*
 * Binds Comment objects to RecyclerView rows showing the sender, the text, the like count, the
 * relative post time and a like icon. The adapter keeps the list reference passed to its
 * constructor, so changes made to that list show up after a notify call. Taps on a row's like
 * button go, with the row position, to the listener set through setOnButtonLikeClickListener. That
 * listener has to be registered before the user can tap.
 */
package com.ZalveLia.FootballLiveScore.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.object.Comment;
import com.ZalveLia.FootballLiveScore.widget.TextViewRobotoRegular;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Comment> arr;
    private int numberLike = 0;
    /**
     * Receives like-button taps. It is assigned through setOnButtonLikeClickListener, not through
     * the constructor.
     */
    private OnButtonLikeClickListener mListener;

    public CommentAdapter(Context context, ArrayList<Comment> arr) {
        this.context = context;
        this.arr = arr;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.custom_item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Comment mComment = arr.get(position);
        if (mComment != null) {
            holder.tvName.setText(mComment.getSenderName());
            holder.tvContent.setText(mComment.getContent());
            // Appending an empty string turns the int into text, so setText does not treat the
            // count as a resource id.
            holder.tvNumberLike.setText(mComment.getNumberLike() +"");
            try {

                // The stored post date is in seconds and is multiplied by 1000 to get
                // milliseconds. For example, a post made 300 seconds ago reads as an abbreviated
                // five-minutes-ago span. If the value is not a number, the exception is caught
                // below and tvTime is left unchanged.
                holder.tvTime.setText(DateUtils.getRelativeTimeSpanString(Long.parseLong(mComment.getDatePost()) * 1000,
                        System.currentTimeMillis(), 0L,
                        DateUtils.FORMAT_ABBREV_RELATIVE));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A liked value of exactly 1 shows the filled icon. Any other value shows the outline.
            if (mComment.getLiked() == 1){
                holder.btnLike.setImageResource(R.drawable.ic_like_fill);
            }else {
                holder.btnLike.setImageResource(R.drawable.ic_like_outline);
            }

            holder.btnLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the position captured when this row was bound. What a like does is
                    // left to the listener.
                    mListener.onButtonLikeClick(v, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arr.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextViewRobotoRegular tvName;
        private TextViewRobotoRegular tvContent;
        private TextViewRobotoRegular tvTime;
        private TextViewRobotoRegular tvNumberLike;
        private ImageView btnLike;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextViewRobotoRegular) itemView.findViewById(R.id.tvName);
            tvContent = (TextViewRobotoRegular) itemView.findViewById(R.id.tvContent);
            tvTime = (TextViewRobotoRegular) itemView.findViewById(R.id.tvTime);
            tvNumberLike = (TextViewRobotoRegular) itemView.findViewById(R.id.tvNumberLike);
            btnLike = (ImageView) itemView.findViewById(R.id.btnLike);
        }
    }

    /**
     * Callback for like-button taps, given the tapped view and the adapter position.
     */
    public interface OnButtonLikeClickListener{
        void onButtonLikeClick(View view, int position);
    }

    public void setOnButtonLikeClickListener(OnButtonLikeClickListener mListener){
        this.mListener = mListener;
    }
}
