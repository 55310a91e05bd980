/*
 * Stand-in for the Facebook Audience Network SDK, which is not used here: only the members the app
 * calls. No ad is ever requested, loaded or shown; every load ends in onError(ad, NO_FILL), posted
 * on the main thread.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad, AdError.ListenerHolder {
    private InterstitialAdListener adListener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd() {
        AdError.failLater(this, this);
    }

    /** Never loaded. */
    public boolean isAdLoaded() {
        return false;
    }

    /** Does nothing: there is never an ad to show; returns false like a failed show. */
    public boolean show() {
        return false;
    }
}
