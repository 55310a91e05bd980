package com.github.evtevia.Notification.Push;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    /** This device's ANDROID_ID, which the push server keeps values under. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
