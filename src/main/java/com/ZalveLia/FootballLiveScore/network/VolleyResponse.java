package com.ZalveLia.FootballLiveScore.network;

/**
 * The callback takes an Object, so the caller must cast it to a JSONObject or a String according
 * to the method it called.
 */
public interface VolleyResponse {
    void onResponse(Object response);
}
