/*
 * Untyped success and error callback pair whose success method cannot throw JSONException.
 */
package com.ZalveLia.FootballLiveScore.modelmanager;

import com.android.volley.VolleyError;

public interface ModelManagerListenerObj {
    void onSuccess(Object object);
    void onError(VolleyError error);
}
