/*
 * Callback that reports a clicked RecyclerView item view together with its position.
 */
package com.ZalveLia.FootballLiveScore.interfaces;

import android.view.View;

public interface ItemRecycleViewTouchListener {
        void recyclerViewListClicked(View v, int position);
}
