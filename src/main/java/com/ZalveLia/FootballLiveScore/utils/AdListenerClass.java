package com.ZalveLia.FootballLiveScore.utils;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * AdMob listener that keeps the activity whose ad it listens to.
 */
public class AdListenerClass extends AdListener {
    protected Activity activity;

    public AdListenerClass(Activity activity) {
        this.activity = activity;
    }
}
