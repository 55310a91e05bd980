package com.ZalveLia.FootballLiveScore.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored flags that choose the ad network. Each reads false until something stores it: ads are
 * shown (no purchase disables them), the app counts as published, the Facebook app as not
 * installed.
 */
public class PrefManager {
    private static final String PREF_NAME = "PrefManager";
    private static final String ADS_DISABLED = "isAdsDisabled";
    private static final String UNPUBLISHED = "IsUnpublished";
    private static final String FB_APP_INSTALLED = "IsFBappInstalled";

    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isAdsDisabled() {
        return pref.getBoolean(ADS_DISABLED, false);
    }

    public boolean IsUnpublished() {
        return pref.getBoolean(UNPUBLISHED, false);
    }

    public boolean IsFBappInstalled() {
        return pref.getBoolean(FB_APP_INSTALLED, false);
    }
}
