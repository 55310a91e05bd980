/*
 * Receives downstream Google Cloud Messaging messages, reads the message and matchId strings from
 * the data bundle, logs them with the sender under the GCM tag, and then branches on whether the
 * sender starts with /topics/.
 */
package com.ZalveLia.FootballLiveScore.gcm;

import android.os.Bundle;
import android.util.Log;

public class GcmListenerService extends com.google.android.gms.gcm.GcmListenerService {

    private final String TAG = "GCM";
    private static int REQUEST_CODE = 0;
    private static int NOTIFICATION_ID = 0;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        String message = data.getString("message");
        String matchId = data.getString("matchId");
        Log.d(TAG, "From: " + from);
        Log.d(TAG, "Message: " + message);
        Log.d(TAG, "matid: " + matchId);
        if (from.startsWith("/topics/")) {
            // message received from some topic.
        } else {
            // normal downstream message.
        }
    }
}
