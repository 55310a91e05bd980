/*
 * Adds a Facebook Audience Network banner with a fixed height to the activity's layout_adView
 * container and starts loading it; the listener only logs success or failure, and clicks and
 * impressions are ignored.
 */
package com.ZalveLia.FootballLiveScore.utility;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.ZalveLia.FootballLiveScore.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

/**
 * Utility class for using FAN ads.
 */
public class FANbannerUtility {
    public static void initBannerAdsOnActivity(Activity activity, View view) {
        Log.e("ADS", "Loaded FAN banner FIRED in Activity: " + activity);
        LinearLayout linearLayout = (LinearLayout) view;
        LinearLayout adView = (LinearLayout) activity.findViewById(R.id.layout_adView);
        // The placement ID is read from the google_banner string resource; unlike the AdMob
        // banners, the size does not depend on the screen.
        AdView adv = new AdView(activity, activity.getResources().getString(R.string.google_banner), AdSize.BANNER_HEIGHT_50);

        adv.setAdListener(new FanBannerAdListener());


        // If the layout has no layout_adView, the banner is created but never shown or loaded.
        if (adView != null) {
            adView.addView(adv);
            adv.loadAd();
        }
    }

    /**
     * Banner listener class.
     */
    static class FanBannerAdListener implements AdListener {


        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e("ADS", "Failed to load FAB banner: " + adError.getErrorMessage());

        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.e("ADS", "Loaded FAN banner");

        }

        @Override
        public void onAdClicked(Ad ad) {

        }

        @Override
        public void onLoggingImpression(Ad ad) {

        }
    }
}
