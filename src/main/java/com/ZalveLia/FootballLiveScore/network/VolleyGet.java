/*
 * Runs GET requests through a Volley queue the caller supplies, taking the body either as a
 * JSONObject or as a String, and reports the outcome to a VolleyResponse. An optional
 * ProgressDialog is opened in the constructor and shared by the instance. The success path, the
 * error listener and any exception while queuing each dismiss it. Each request is tagged with the
 * caller's TAG, and a successful answer cancels every request still queued under that tag.
 */
package com.ZalveLia.FootballLiveScore.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.ZalveLia.FootballLiveScore.config.Global;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

public class VolleyGet {

    private static final String TAG = "VolleyGet";

    private boolean isShowWaitingDialog;
    private ProgressDialog dialog;

    public VolleyGet(Context context, boolean isShowWaitingDialog) {
        // The dialog is shown right away in the constructor, before any request is queued, and
        // a response, an error or a failure while queuing dismisses it.
        this.isShowWaitingDialog = isShowWaitingDialog;
        if (this.isShowWaitingDialog) {
            try {
                dialog = new ProgressDialog(context);
                if (this.isShowWaitingDialog) {
                    if (dialog != null) {
                        dialog.setMessage("Loading...");
                        dialog.show();
                    }
                }
            } catch (Exception ex) {
                // If the dialog cannot be created or shown, the exception is only printed and
                // requests can still be made.
                ex.printStackTrace();
            }
        }

    }

    /**
     * The TAG parameter, not the class constant, is what the request is tagged with and what
     * cancelAll uses.
     */
    public void getJSONObject(Uri.Builder url, RequestQueue volleyQueue, String TAG, VolleyResponse listener) {

        try {
            JsonObjectRequest responsGet = new JsonObjectRequest(Request.Method.GET, url.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // A null body is ignored: the listener is not called, the dialog stays open
                    // and the tag is not cancelled.
                    if (response != null) {
                        try {
                            // The listener runs before the dialog is closed; if it throws, the
                            // exception is printed and both the dismissal and the cancelAll below
                            // are skipped.
                            listener.onResponse(response);
                            if (isShowWaitingDialog) {
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                            // Cancelling by tag also drops unfinished requests sharing this TAG,
                            // so parallel requests need distinct tags.
                            volleyQueue.cancelAll(TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }, new RequestErrorListener(listener));

            // Volley timeouts are in milliseconds, and one retry allows two attempts. With the
            // default backoff multiplier of 1 the second attempt's timeout doubles, e.g. 10000 ms
            // then 20000 ms.
            responsGet.setRetryPolicy(new DefaultRetryPolicy(Global.NETWORK_TIME_OUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            responsGet.setTag(TAG);
            volleyQueue.add(responsGet);

        } catch (Exception e) {
            // Reached if building or queuing the request fails; the dialog is closed and the tag
            // cleared, and the listener is not told.
            e.printStackTrace();
            if (isShowWaitingDialog) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
            volleyQueue.cancelAll(TAG);

        }
    }

    public void getStringRequest(Uri.Builder url, RequestQueue volleyQueue, String TAG, VolleyResponse listener) {
        try {

            // Same flow as getJSONObject, but the body is delivered unparsed as a String.
            StringRequest responsGet = new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (response != null) {
                        try {
                            listener.onResponse(response);
                            if (isShowWaitingDialog) {
                                if (dialog != null) {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            }
                            volleyQueue.cancelAll(TAG);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

            }, new RequestErrorListener(listener));

            responsGet.setRetryPolicy(new DefaultRetryPolicy(Global.NETWORK_TIME_OUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            responsGet.setTag(TAG);
            volleyQueue.add(responsGet);

        } catch (Exception e) {
            e.printStackTrace();
            if (isShowWaitingDialog) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
            volleyQueue.cancelAll(TAG);

        }
    }

    /**
     * On any error of the JSON or the string request, closes the waiting dialog and hands the error
     * to the caller's VolleyResponse.
     */
    class RequestErrorListener implements Response.ErrorListener {
        private final VolleyResponse listener;

        RequestErrorListener(VolleyResponse listener) {
            this.listener = listener;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // Checked without isShowWaitingDialog: when that flag was false the dialog is null, so
            // the outcome is the same.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            listener.onError(error);
        }
    }
}
