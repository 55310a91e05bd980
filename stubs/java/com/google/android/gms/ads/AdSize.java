/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not used here: only the members the app
 * calls. No ad is ever requested, loaded or shown; every load ends in onAdFailedToLoad(NO_FILL),
 * posted on the main thread.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();
    public static final AdSize LEADERBOARD = new AdSize();

    private AdSize() {
    }
}
