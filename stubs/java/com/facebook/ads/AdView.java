/*
 * Stand-in for the Facebook Audience Network SDK, which is not used here: only the members the app
 * calls. No ad is ever requested, loaded or shown; every load ends in onError(ad, NO_FILL), posted
 * on the main thread.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty frame: nothing is drawn and, with no ad, it takes no room. */
public class AdView extends FrameLayout implements Ad, AdError.ListenerHolder {
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd() {
        AdError.failLater(this, this);
    }
}
