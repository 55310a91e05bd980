// Stand-in for Google Play services GCM (com.google.android.gms:play-services-gcm, not served):
// GoogleCloudMessaging with only what the app calls. No GCM server is asked; register gives an id
// made from the sender id and this device.
package com.google.android.gms.gcm;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    /** Same sender id on the same device gives the same id. */
    public String register(String... senderIds) throws IOException {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = senderIds[0] + "/" + context.getPackageName() + "/" + device;
        return senderIds[0] + ":" + UUID.nameUUIDFromBytes(seed.getBytes("UTF-8"));
    }
}
