/*
 * Passes each call to one android.media.MediaPlayer and attaches its display when the
 * SurfaceView's surface is created. setVideoPath prepares asynchronously, so start belongs after
 * onPrepared; stopPlayback releases the MediaPlayer, so the object cannot play again.
 */
package com.calbedor.mainlib.business.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.IOException;

/**
 * Stand-in for the host's video SDK player: hands each call on to android.media.MediaPlayer and
 * shows the picture in a SurfaceView.
 */
class MediaPlayerView implements IAutohomePlayer, SurfaceHolder.Callback {
    private final MediaPlayer player = new MediaPlayer();
    private final SurfaceView view;
    /**
     * Set only by pause, and cleared by start and setVideoPath.
     */
    private boolean paused;

    MediaPlayerView(Context context) {
        view = new SurfaceView(context);
        view.getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(mp -> listener.onPrepared());
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion());
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(what, extra));
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> listener.onInfo(what, extra));
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(percent));
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(mp -> listener.onSeekComplete());
    }

    @Override
    public void setVideoPath(String path) {
        try {
            paused = false;
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException e) {
            Log.e("MediaPlayerView", "setVideoPath " + path, e);
        }
    }

    @Override
    public void start() {
        paused = false;
        player.start();
    }

    @Override
    public void pause() {
        paused = true;
        player.pause();
    }

    @Override
    public void seekTo(int msec) {
        player.seekTo(msec);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void stopPlayback() {
        player.stop();
        player.release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
