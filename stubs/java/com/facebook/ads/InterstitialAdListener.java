/*
 * Stand-in for the Facebook Audience Network SDK, which is not used here: only the members the app
 * calls. No ad is ever requested, loaded or shown; every load ends in onError(ad, NO_FILL), posted
 * on the main thread.
 */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
