/*
 * Only logs each count.
 */
package com.calbedor.mainlib.business.analysis;

import android.util.Log;

/**
 * Stand-in for the host's UMeng counter: each count is written to the log under "UMengHelper".
 */
public class UMengHelper {

    public static void addUMengCount(String eventId, String label) {
        Log.i("UMengHelper", "count " + eventId + " " + label);
    }
}
