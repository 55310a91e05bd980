/*
 * Sends a Volley GET string request as soon as it is constructed. The params map is folded into
 * the URL's query string, an optional wait dialog is shown, and the response or error goes to the
 * caller's HttpListener or HttpError. Either way the dialog is closed 1.2 seconds after that
 * callback.
 */
package com.ZalveLia.FootballLiveScore.network;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Iterator;
import java.util.Map;

/**
 * Url Request Get
 */
public class HttpGet extends HttpRequest {

    /**
     * @param url          Url Of Server
     * @param params       Params Key & Value
     * @param listener     Response
     * @param error        Error Response
     * @param isShowDialog Show Wait Dialog
     */
    public HttpGet(Context context, String url, Map<String, String> params, final boolean isShowDialog, HttpListener listener, HttpError error) {
        // The base class gets the bare URL; the query string is added to this.url afterwards,
        // before the request is built.
        super(context, Request.Method.GET, url, isShowDialog, listener, error);
        this.params = params;

        // getUrl empties the map it is given, so from here params has no entries (or stays null);
        // e.g. a base of "scores" with team=A B becomes "scores?team=A%20B".
        this.url = getUrl(url, this.params);

        Log.e("HttpGet", "HttpGet: " + this.url);

        // The request goes out from the constructor, so creating an instance is what starts it.
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        request = getStringRequest();
        super.sendRequest();
    }

    /**
     * Create String Request
     */
    private Request getStringRequest() {
        if (isShowDialog)
            showDialog();
        return new StringRequest(requestMethod, url, new HttpResponseListener(), new HttpErrorListener()) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // This is the same map getUrl already emptied, so it carries no entries at this
                // point.
                return HttpGet.this.params;
            }
        };
    }

    /**
     * Appends the params as query parameters and removes them from the map.
     *
     * @param url
     * @param params
     * @return Url With Queries
     */
    protected String getUrl(String url, Map<String, String> params) {
        Uri.Builder builderUrl = Uri.parse(url).buildUpon();
        if (params != null) {
            // Removing through the iterator avoids a ConcurrentModificationException; the map must
            // be modifiable, or remove() throws UnsupportedOperationException.
            Iterator entries = params.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry) entries.next();

                builderUrl.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
                entries.remove();
            }
        }
        return builderUrl.toString();
    }

    /**
     * Response
     */
    class HttpResponseListener implements Response.Listener<String> {

        @Override
        public void onResponse(final String response) {
            if (isShowDialog) {
                Handler handlerCloseDialog = new Handler();
                // Posted on a Handler of the delivering thread, so the listener runs at once while
                // the dialog stays up 1200 ms over the result.
                handlerCloseDialog.postDelayed(new CloseDialogRunnable(), 1200);
            }
            httpListener.onHttpResponse(response);
        }

        class CloseDialogRunnable implements Runnable {
            @Override
            public void run() {
                closeDialog();
            }
        }

    }

    /**
     * Response Error
     */
    class HttpErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (isShowDialog) {
                Handler handlerCloseDialog = new Handler();
                handlerCloseDialog.postDelayed(new CloseDialogRunnable(), 1200);
            }
            httpError.onHttpError(error);
        }

        class CloseDialogRunnable implements Runnable {
            @Override
            public void run() {
                closeDialog();
            }
        }

    }
}
