// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking, not served):
// request priority, only the value the push library uses.
package com.androidnetworking.common;

public enum Priority {
    MEDIUM
}
