/*
 * Only logs events; getUserId always returns 0.
 */
package com.calbedor.mainlib.business.analysis;

import android.util.Log;

/**
 * Stand-in for the host's analytics service: each event is written with its parameters to the
 * log under the tag "UmsAnalytics". No user signs in here, so the user id is 0.
 */
public class UmsAnalytics {
    public static final String TAG = "UmsAnalytics";

    public static int getUserId() {
        return 0;
    }

    public static void postEventWithParams(String event, UmsParams params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void postEventWithParamsStatus(String event, UmsParams params) {
        Log.i(TAG, "status " + event + " " + params);
    }
}
