/*
 * Gives activities a static connectivity check that simply delegates to
 * NetworkUtil.checkNetworkAvailable.
 */
package com.ZalveLia.FootballLiveScore.activity;

import android.content.Context;

import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;

public class Utility {

    public static boolean isConnectivityAvailable(Context context) {
        return NetworkUtil.checkNetworkAvailable(context);
    }
}
