/*
 * Wraps a context so a caller can ask, as often as needed, whether the active network is
 * connected.
 */
package com.ZalveLia.FootballLiveScore.utils;

import android.content.Context;

import com.ZalveLia.FootballLiveScore.utility.NetworkUtil;

public class ConnectionDetector {

    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        return NetworkUtil.checkNetworkAvailable(context);
    }
}
