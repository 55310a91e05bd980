/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not used here: only the members the app
 * calls. No ad is ever requested, loaded or shown; every load ends in onAdFailedToLoad(NO_FILL),
 * posted on the main thread.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
