/*
 * Holds a request's settings for subclasses: a subclass builds the Volley Request into request and
 * then calls sendRequest. The RequestQueue is static and created lazily from the application
 * context, so all instances share one queue. The optional progress dialog is created once per
 * instance and reused on later calls.
 */
package com.ZalveLia.FootballLiveScore.network;

import android.app.ProgressDialog;
import android.content.Context;

import com.ZalveLia.FootballLiveScore.config.Global;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.Map;

/**
 * Base of the app's requests: holds what a subclass builds into {@link #request} and sends it on
 * one app-wide Volley queue, which delivers responses and errors on the main thread.
 */
public class HttpRequest {

    private static RequestQueue requestQueue;

    protected Context context;
    protected int requestMethod;
    protected String url;
    protected Map<String, String> params;
    protected boolean isShowDialog;
    protected HttpListener httpListener;
    protected HttpError httpError;
    protected Request request;
    private ProgressDialog progressDialog;

    public HttpRequest(Context context, int requestMethod, String url, boolean isShowDialog, HttpListener httpListener, HttpError httpError) {
        this.context = context;
        this.requestMethod = requestMethod;
        this.url = url;
        this.isShowDialog = isShowDialog;
        this.httpListener = httpListener;
        this.httpError = httpError;
    }

    /**
     * synchronized so that two first calls on different threads cannot each create a queue. Using
     * the application context keeps the shared queue from holding on to an activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    protected void sendRequest() {
        // request must already be set by the subclass. With one retry, a request that times out
        // after Global.NETWORK_TIME_OUT milliseconds is tried a second time before the error is
        // delivered.
        request.setRetryPolicy(new DefaultRetryPolicy(Global.NETWORK_TIME_OUT, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue(context).add(request);
    }

    protected void showDialog() {
        // The dialog is built from context, which must be an Activity context for show to work.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Loading...");
        }
        progressDialog.show();
    }

    protected void closeDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }
}
