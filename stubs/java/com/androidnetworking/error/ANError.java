// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served):
// the error handed to a listener when a request fails or its answer is not a JSON object.
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(Throwable cause) {
        super(cause);
    }
}
