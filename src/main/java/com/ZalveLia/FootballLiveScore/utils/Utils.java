package com.ZalveLia.FootballLiveScore.utils;

import android.view.View;

public class Utils {

    /**
     * Shows the ad container when visible is true, else removes it from the layout; returns
     * visible.
     */
    public static boolean admobVisibility(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }
}
