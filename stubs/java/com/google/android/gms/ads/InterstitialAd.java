/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not used here: only the members the app
 * calls. No ad is ever requested, loaded or shown; every load ends in onAdFailedToLoad(NO_FILL),
 * posted on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd implements AdRequest.AdListenerHolder {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.failLater(this);
    }

    /** Never loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Does nothing: there is never an ad to show. */
    public void show() {
    }
}
