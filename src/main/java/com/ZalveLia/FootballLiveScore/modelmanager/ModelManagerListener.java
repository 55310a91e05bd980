/*
 * Typed success and error callbacks for ModelManager requests; success may throw JSONException,
 * which ModelManager catches and prints, and errors carry the VolleyError.
 */
package com.ZalveLia.FootballLiveScore.modelmanager;

import com.android.volley.VolleyError;

import org.json.JSONException;

public interface ModelManagerListener<T> {
    void managerSuccess(T object) throws JSONException;
    void managerError(VolleyError error);
}
