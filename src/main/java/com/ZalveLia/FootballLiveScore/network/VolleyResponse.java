package com.ZalveLia.FootballLiveScore.network;

import com.android.volley.VolleyError;

/**
 * The callback takes an Object, so the caller must cast it to a JSONObject or a String according
 * to the method it called. A failed request reaches onError instead.
 */
public interface VolleyResponse {
    void onResponse(Object response);

    void onError(VolleyError error);
}
