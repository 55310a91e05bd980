package com.ZalveLia.FootballLiveScore.network;

import com.android.volley.VolleyError;

/**
 * What to do with response error
 */

public interface HttpError {

    /**
     * Called with the Volley error when a request fails.
     */
    void onHttpError(VolleyError error);

}
