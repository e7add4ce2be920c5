package com.calbedor.mainlib.core;

import android.app.Application;

/**
 * Stand-in for the host app's base application: it keeps the running application at hand.
 */
public class AHBaseApplication extends Application {
    private static AHBaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AHBaseApplication getInstance() {
        return instance;
    }
}
