/*
 * run executes on the Timer's own thread, and sendEmptyMessage hands the work to the handler's
 * looper thread, where mWhat is handled.
 */
package com.calbedor.plugin.videoplayer;

import android.os.Handler;

import java.util.TimerTask;

/**
 * 秒刷计时：每次执行向 handler 发送一条 what 消息
 */
public class PlayerTimer extends TimerTask {
    private final Handler mHandler;
    private final int mWhat;

    public PlayerTimer(Handler handler, int what) {
        mHandler = handler;
        mWhat = what;
    }

    @Override
    public void run() {
        mHandler.sendEmptyMessage(mWhat);
    }
}
