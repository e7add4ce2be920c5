package com.calbedor.net.core;

import android.util.Log;

import com.calbedor.net.error.AHError;

/**
 * Stand-in for the host's network library: the answer to a request, on the main thread.
 */
public abstract class ResponseListener<T> {

    public abstract void onReceiveData(T data, EDataFrom dataFrom, Object tag);

    public void onFailure(AHError error, Object tag) {
        Log.e("ResponseListener", "request failed", error);
    }
}
