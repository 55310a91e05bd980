// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served):
// a form-encoded POST with headers, sent through one Volley queue (no cache). Volley delivers the
// answer, parsed as a JSON object, or the error on the main thread.
package com.androidnetworking.common;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ANRequest {

    private static RequestQueue queue;

    private final String url;
    private final Map<String, String> bodyParameters;
    private final Map<String, String> headers;

    private ANRequest(PostRequestBuilder builder) {
        this.url = builder.url;
        this.bodyParameters = builder.bodyParameters;
        this.headers = builder.headers;
    }

    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                } catch (JSONException e) {
                    listener.onError(new ANError(e));
                    return;
                }
                listener.onResponse(json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An HTTP error status and a network failure both arrive here only as the wrapped
                // VolleyError. The library's ANError also exposes the error code and body of the
                // response; this one has no such members.
                listener.onError(new ANError(error));
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return bodyParameters;
            }

            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        getQueue().add(request);
    }

    public static class PostRequestBuilder {

        private final String url;
        private final Map<String, String> bodyParameters = new HashMap<>();
        private final Map<String, String> headers = new HashMap<>();

        public PostRequestBuilder(String url) {
            this.url = url;
        }

        public PostRequestBuilder addBodyParameter(String key, String value) {
            bodyParameters.put(key, value);
            return this;
        }

        public PostRequestBuilder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        /** MEDIUM, the only priority used, is Volley's default (NORMAL), so nothing is kept. */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
