package com.calbedor.mainlib.core;

import android.app.Activity;

/**
 * Stand-in for the host app's base activity (its library isn't to be had here): the page-view
 * switch, the default-animation switch and the skin-change hook that the host calls.
 */
public class BaseActivity extends Activity {
    protected boolean defaultAnimationEnable = true;

    /**
     * The host's page-view counting has no stand-in here, so the switch has nothing to turn off.
     */
    public void setPvEnabled(boolean enabled) {
    }

    /**
     * The host calls this when the user changes the skin; a screen redraws its colours here.
     */
    public void onSkinChangedActivity() {
    }
}
