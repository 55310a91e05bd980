package com.ZalveLia.FootballLiveScore.widget;

import android.view.View;

/**
 * Told which drawer row was picked.
 */
public interface FragmentDrawerListener {
    void onDrawerItemSelected(View view, int position);
}
