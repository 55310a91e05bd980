/*
 * Creates AdMob ads for an activity. The banner path picks a size from the screen's physical
 * diagonal, attaches the view to the activity's layout_adView container and loads it; the
 * interstitial path loads an ad and shows it from its listener as soon as it arrives. Both paths
 * only log load results.
 */
package com.ZalveLia.FootballLiveScore.utility;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ZalveLia.FootballLiveScore.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Utility class for using AdMob ads.
 */
public class AdmobUtility {
    public static void initBannerAdsOnActivity(Activity activity, View view) {
        Log.e("ADS", "Loaded banner FIRED in Activity: " + activity);
        LinearLayout linearLayout = (LinearLayout) view;
        LinearLayout adView = (LinearLayout) activity
                .findViewById(R.id.layout_adView);
        AdView adv = new AdView(activity);

        AdSize adSize = AdSize.SMART_BANNER;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Density times 160 (DENSITY_DEFAULT) approximates dots per inch; for example density 2.0
        // gives 320, so a 1080x1920 screen is 3.375 by 6.0 inches with a diagonal near 6.88.
        double dens = metrics.density * DisplayMetrics.DENSITY_DEFAULT;
        double wi = metrics.widthPixels / dens;
        double hi = metrics.heightPixels / dens;
        double screenInches = Math.sqrt(Math.pow(wi, 2) + Math.pow(hi, 2));

        // Diagonals above 8 inches get LEADERBOARD, above 6 up to 8 get FULL_BANNER (the 6.88
        // example), and 6 or less keep SMART_BANNER.
        if (screenInches > 8.0) {
            adSize = AdSize.LEADERBOARD;
        } else if (screenInches > 6.0) {
            adSize = AdSize.FULL_BANNER;
        } else {
            adSize = AdSize.SMART_BANNER;
        }

        adv.setAdSize(adSize);

        adv.setAdListener(new BannerAdListener());
        // Set the ad unit ID
        adv.setAdUnitId(activity.getResources().getString(R.string.google_banner));

        // If the activity's layout has no layout_adView, the configured banner is never attached
        // or loaded.
        if (adView != null) {
            adView.addView(adv);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("AB86DE2A46A2B0F00EB1F4FB2580F885").build();
            adv.loadAd(adRequest);

        }
    }

    /**
     * Banner listener class.
     */
    static class BannerAdListener extends AdListener {

        @Override
        public void onAdLoaded() {
            Log.e("ADS", "Loaded banner");

        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            Log.e("ADS", "Failed to load banner: " + errorCode);
        }
    }


    public static void initInterstitialAdMobOnActivity(Context context) {
        String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        // The listener calls show from onAdLoaded, so the interstitial appears whenever loading
        // finishes with no further call from the caller; it reaches the ad through the captured
        // final local.
        final AdListener adListener = new AdListener() {

            @Override
            public void onAdLoaded() {
                interstitialAd.show();
                Log.e("ADS", "Loaded Interstitial");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("ADS", "Failed to load Interstitial: " + errorCode);
            }

        };


        interstitialAd.setAdUnitId(AD_UNIT_ID);
        interstitialAd.setAdListener(adListener);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("AB86DE2A46A2B0F00EB1F4FB2580F885").build();
        interstitialAd.loadAd(request);
    }

}
