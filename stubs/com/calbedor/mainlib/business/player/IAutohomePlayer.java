/*
 * Declares the playback calls and listener callbacks that the plug-in registers.
 */
package com.calbedor.mainlib.business.player;

import android.view.View;

/**
 * Stand-in for the host's player interface: the calls and listeners that the plug-in uses.
 */
public interface IAutohomePlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    View getView();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setVideoPath(String path);

    void start();

    void pause();

    void seekTo(int msec);

    boolean isPlaying();

    boolean isPaused();

    boolean canPause();

    int getDuration();

    int getCurrentPosition();

    void stopPlayback();
}
