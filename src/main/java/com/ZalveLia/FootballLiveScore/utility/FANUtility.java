/*
 * Sets up ads for an activity: the banner method builds an AdMob banner sized by the screen's
 * physical diagonal and loads it into layout_adView, while the interstitial method loads a
 * Facebook Audience Network interstitial and shows it from its listener once loaded. The
 * interstitial lives in a public static field that each call replaces and that the listener reads,
 * so every loaded callback acts on the most recently created ad.
 */
package com.ZalveLia.FootballLiveScore.utility;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ZalveLia.FootballLiveScore.R;
import com.ZalveLia.FootballLiveScore.utils.AdListenerClass;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Utility class for using FAN ads.
 */
public abstract class FANUtility implements InterstitialAdListener {

    /**
     * Null until initInterstitialFANOnActivity first runs.
     */
    public static InterstitialAd interstitialAd;

    public static void initBannerAdsOnActivity(Activity activity, View view) {
        /* For Admob ads*/
        AdView adv = new AdView(activity);

        AdSize adSize = AdSize.SMART_BANNER;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Same diagonal estimate as the AdMob banner: pixels over density×160 give inches, e.g.
        // 1080x1920 at density 2.0 gives about 6.88 inches.
        double dens = metrics.density * DisplayMetrics.DENSITY_DEFAULT;
        double wi = metrics.widthPixels / dens;
        double hi = metrics.heightPixels / dens;
        double screenInches = Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));

        // Above 8 inches uses LEADERBOARD, above 6 FULL_BANNER, otherwise SMART_BANNER, so the
        // initial SMART_BANNER assignment is always overwritten.
        if (screenInches > 8.0) {
            adSize = AdSize.LEADERBOARD;
        } else if (screenInches > 6.0) {
            adSize = AdSize.FULL_BANNER;
        } else {
            adSize = AdSize.SMART_BANNER;
        }

        adv.setAdSize(adSize);

        adv.setAdListener(new AdListenerClass(activity) {

            @Override
            public void onAdLoaded() {
                Log.e("ADS", "Loaded banner");

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("ADS", "Failed to load banner: " + errorCode);
            }
        });
        // Set the ad unit ID
        adv.setAdUnitId(activity.getResources().getString(R.string.google_banner));

		/* Start Loading ads */
        LinearLayout linearLayout = (LinearLayout) view;
        LinearLayout adView = (LinearLayout) activity.findViewById(R.id.layout_adView);
        // Without a layout_adView container the banner is configured but never attached or loaded.
        if (adView != null) {
            adView.addView(adv);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("5CCCBD11DA27930539FBE119F6E0F055").build();
            adv.loadAd(adRequest);

        }
        /* [END] For Admob ads 	[END] */
    }

    /**
     * Initialize FAN interstitial ads.
     */
    public static void initInterstitialFANOnActivity(final Context context) {
        Log.e("FAN", "DisplayInterstitialAd()");
        // The placement ID comes from the fb_full string resource; assigning the static field here
        // replaces any earlier ad that is still loading.
        interstitialAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_full));

        InterstitialAdListener instLis = new InterstitialAdListener() {


            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FB_ADS ", "Interstitial Error: " + adError.getErrorMessage());

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("FB_ADS ", "Interstitial onAdLoaded: " + interstitialAd.isAdLoaded());
                // Reads the static field, not a local, so the ad shown is whichever one the last
                // call created, and only once it reports loaded.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    // A failure from show is caught and logged so the loaded callback does not
                    // throw.
                    try {
                        interstitialAd.show();
                    } catch (Exception e) {
                        Log.e("FB_ADS ", "Interstitial onAdLoaded: inCatch");
                    }
                }

            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        };
        interstitialAd.setAdListener(instLis);
        interstitialAd.loadAd();

    }
}
