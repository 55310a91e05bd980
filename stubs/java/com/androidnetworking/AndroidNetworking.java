// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served):
// only the POST entry the push library calls. Requests go through Volley (see ANRequest).
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
