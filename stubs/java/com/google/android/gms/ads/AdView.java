/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not used here: only the members the app
 * calls. No ad is ever requested, loaded or shown; every load ends in onAdFailedToLoad(NO_FILL),
 * posted on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty frame: nothing is drawn and, with no ad, it takes no room. */
public class AdView extends FrameLayout implements AdRequest.AdListenerHolder {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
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
}
