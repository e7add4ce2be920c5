/*
 * Drives one playback of the screen under Robolectric and prints what a user would see, for a
 * person to read, since it asserts nothing. Each pass of the loop moves Robolectric's clock a
 * second, which is what the shadow player plays by, then waits a real second so the screen's timer
 * can post its refresh, then runs that refresh before printing.
 */
package com.calbedor.plugin.videoplayer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Runs the player by hand. Robolectric hosts the plug-in: this opens the player with the link given as -Duri,
 * plays the device's part (every source lasts -Dduration ms, 10000 when not given), advances the
 * clock a second at a time until the screen finishes or the video has ended, printing the
 * screen's times and seek bar each second and the log as it goes, and saves a screenshot half
 * way to target/videoplayer.png. Not a test: run it with -Dtest=PlayerStart (README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayerStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Integer.getInteger also returns the default when the property is not a number.
        final int duration = Integer.getInteger("duration", 10000);
        // Zero preparation delay: the source is prepared as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, 0));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("uri")));
        VideoViewPlayingActivity activity = Robolectric.buildActivity(VideoViewPlayingActivity.class, link).setup().get();
        TextView current = activity.findViewById(R.id.time_current);
        TextView total = activity.findViewById(R.id.time_total);
        SeekBar bar = activity.findViewById(R.id.media_progress);
        // duration / 1000 + 2 passes: for 10000 ms that is 12, two past the end so completion and
        // finishing can show; the loop stops early once the screen finishes.
        for (int second = 1; second <= duration / 1000 + 2 && !activity.isFinishing(); second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // The screen's refresh timer runs in real time: wait for its tick.
            Thread.sleep(1000);
            // Runs the refresh message that the timer posted during the sleep.
            ShadowLooper.idleMainLooper();
            System.out.println("[" + second + " s] " + current.getText() + " / " + total.getText()
                    + ", seek bar " + bar.getProgress() + "/" + bar.getMax());
            // Half way in whole seconds: 10000 ms gives second 5; under 2000 ms the quotient is 0,
            // so max makes it the first pass.
            if (second == Math.max(1, duration / 2000)) {
                screenshot(activity.getWindow().getDecorView());
            }
        }
        System.out.println(activity.isFinishing() ? "screen finished" : "screen open");
    }

    private static void screenshot(View root) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole decor view at its laid-out size; the NATIVE graphics mode is what gives
        // real pixels.
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if the target folder is missing, this throws.
        try (FileOutputStream out = new FileOutputStream("target/videoplayer.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/videoplayer.png");
    }
}
