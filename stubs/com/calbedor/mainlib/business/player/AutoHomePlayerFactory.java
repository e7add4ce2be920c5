/*
 * Ignores type and URL: every call returns a new MediaPlayerView.
 */
package com.calbedor.mainlib.business.player;

import android.content.Context;

/**
 * Stand-in for the host's player factory. The video SDK behind LETV_PLAYER isn't to be had here:
 * every type gets a {@link MediaPlayerView}, the platform's MediaPlayer in a SurfaceView.
 */
public class AutoHomePlayerFactory {
    private static final AutoHomePlayerFactory INSTANCE = new AutoHomePlayerFactory();

    public enum PlayerType {
        LETV_PLAYER
    }

    public static AutoHomePlayerFactory getInstants() {
        return INSTANCE;
    }

    public IAutohomePlayer createPlayer(Context context, PlayerType type, String url) {
        return new MediaPlayerView(context);
    }
}
