/*
 * Stand-in for the Facebook Audience Network SDK, which is not used here: only the members the app
 * calls. No ad is ever requested, loaded or shown; every load ends in onError(ad, NO_FILL), posted
 * on the main thread.
 */
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    private AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Posts the no-fill error for ad to whichever listener it holds when the post runs. */
    static void failLater(final Ad ad, final ListenerHolder holder) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = holder.getAdListener();
                if (listener != null) {
                    listener.onError(ad, NO_FILL);
                }
            }
        });
    }

    interface ListenerHolder {
        AdListener getAdListener();
    }
}
