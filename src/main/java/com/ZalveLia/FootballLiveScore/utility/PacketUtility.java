package com.ZalveLia.FootballLiveScore.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;

import java.util.UUID;

public class PacketUtility {

    private static final String PREFS_DEVICE = "DEVICE_ID_PREFERENCES";
    private static final String KEY_DEVICE_ID = "DEVICE_ID";

    public static String getPacketName() {
        return "com.ZalveLia.FootballLiveScore";
    }

    /**
     * The id the backend keys device settings and push ids by: the device's ANDROID_ID, or else a
     * generated id kept in preferences, so every call on one device gives the same value.
     */
    public static String getImei(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0)
            return id;
        SharedPreferences prefs = context.getSharedPreferences(PREFS_DEVICE, Context.MODE_PRIVATE);
        id = prefs.getString(KEY_DEVICE_ID, "");
        if (id.length() == 0) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_DEVICE_ID, id).commit();
        }
        return id;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
