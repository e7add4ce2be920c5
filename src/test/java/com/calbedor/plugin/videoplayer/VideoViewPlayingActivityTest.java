package com.calbedor.plugin.videoplayer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.mainlib.business.player.IAutohomePlayer;
import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.server.VideoAddressServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The player screen, opened by a link as the host opens it, with Robolectric's
 * MediaPlayer playing the device's part.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewPlayingActivityTest {
    /**
     * The shadow player takes its length from the media info provider and never fetches this
     * address, so nothing needs to listen on it.
     */
    private static final String SOURCE = "http://127.0.0.1:9/video.mp4";
    /**
     * Bytes of a project drawable, used as a real PNG both for the thumbnail file and for the HTTP
     * server's answer; they are read once, when the class loads.
     */
    private static final byte[] PNG = png();

    /**
     * The provider lambda reads this field each time a source is set rather than capturing it at
     * setUp, so a test may change it before open, as the drag test does with 40 minutes.
     */
    private int duration = 120000;
    private ActivityController<VideoViewPlayingActivity> controller;
    private VideoViewPlayingActivity activity;

    @Before
    public void setUp() {
        // Every data source gets duration ms and a preparation delay of 0, so onPrepared arrives
        // as soon as the looper runs.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    @After
    public void tearDown() {
        // Clears the address service's base URL so that a later test is not pointed at a stopped
        // server.
        System.clearProperty(BaseServant.BASE_URL_PROPERTY);
        // Only the last screen opened is paused; tests that open several leave the earlier ones as
        // they are.
        controller.pause();
    }

    @Test
    public void playsVideoFromLink() throws Exception {
        open("source=" + SOURCE + "&from=0");
        assertEquals("02:00", text(R.id.time_total));
        assertTrue(player().isPlaying());

        // Three seconds of looper clock are three seconds of playback for the shadow player; tick
        // then lets the real-time timer refresh the labels.
        play(3000);
        tick();
        assertEquals("00:03", text(R.id.time_current));
        // 25 is 3000 of 120000 ms on a 0..1000 seek bar; the drag test relies on the same scale.
        assertEquals(25, bar().getProgress());
        assertEquals(View.GONE, activity.findViewById(R.id.loading_progressBar).getVisibility());
    }

    @Test
    public void linkWithBadNumbersPlaysWithDefaults() {
        // Unparsable from, newsid and lastposition must not stop playback: the start stays near
        // zero and the reported objectid falls back to 0.
        open("source=" + SOURCE + "&from=abc&newsid=x&lastposition=y");
        assertTrue(player().isPlaying());
        assertTrue(player().getCurrentPosition() < 1000);
        assertTrue(log("UmsAnalytics").contains("event user_video_play [objectid=0,"));
    }

    @Test
    public void startsAtLastPositionAndRunsTimerAfterSeek() throws Exception {
        // lastposition is in ms, and the seek is already done when open returns, before the
        // timer's first tick.
        open("source=" + SOURCE + "&lastposition=30000");
        assertTrue(player().getCurrentPosition() >= 30000);
        tick();
        assertEquals("00:30", text(R.id.time_current));
    }

    @Test
    public void playsByVidFromAddressService() throws Exception {
        // The catalogue that the address server reads: vid V1 with its play URL.
        Path catalogue = Files.createTempFile("catalogue", ".txt");
        Files.write(catalogue, "V1 http://127.0.0.1:9/v1.mp4\n".getBytes());
        VideoAddressServer server = new VideoAddressServer(0, catalogue);
        System.setProperty(BaseServant.BASE_URL_PROPERTY, "http://127.0.0.1:" + server.getPort());
        try {
            open("vid=V1&from=0");
            // The address arrives from another thread, so await idles the looper until the play
            // button is enabled.
            await(() -> activity.findViewById(R.id.play_btn).isEnabled());
            assertTrue(player().isPlaying());
            assertTrue(log("VideoViewPlayingActivity").contains("当前播放的视频地址!!!!!!!http://127.0.0.1:9/v1.mp4"));

            // A vid the catalogue does not hold answers an empty list: nothing changes.
            open("vid=V2&from=0");
            // The servant logs the raw answer, so waiting for the empty videolist shows the answer
            // has arrived before the checks run.
            await(() -> log("ADVideoServant").contains("\"videolist\":[]"));
            assertNull(player());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_progressBar).getVisibility());
        } finally {
            server.stop();
        }

        // The service is down: the request fails and releases the player; the play button asks again.
        open("source=" + SOURCE + "&vid=V1");
        // With the server stopped the request fails; the screen still had a source, yet the
        // failure leaves it with no player.
        await(() -> log("ResponseListener").contains("request failed"));
        assertNull(player());
        // A new server on the same port, so the play button's new request reaches it.
        server = new VideoAddressServer(server.getPort(), catalogue);
        try {
            activity.findViewById(R.id.play_btn).performClick();
            await(() -> player() != null && player().isPlaying());
        } finally {
            server.stop();
        }
    }

    @Test
    public void playButtonPausesAndPlaysAgain() {
        open("source=" + SOURCE);
        play(5000);
        activity.findViewById(R.id.play_btn).performClick();
        assertFalse(player().isPlaying());
        // While paused the icon is video_btn_down, and looper time passing must not move the
        // position.
        assertEquals(R.drawable.video_btn_down, icon());
        int held = player().getCurrentPosition();
        play(3000);
        assertEquals(held, player().getCurrentPosition());

        activity.findViewById(R.id.play_btn).performClick();
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.video_btn_on, icon());
        assertEquals(held, player().getCurrentPosition(), 100);
    }

    @Test
    public void defaultEntryEndsOpenAndPlaysAgain() {
        open("source=" + SOURCE + "&from=0&newsid=7");
        play(duration + 1000);
        // The from=0 entry releases the player at the end but keeps the screen open, resets the
        // bar and time to zero and shows the play icon.
        assertNull(player());
        assertFalse(activity.isFinishing());
        // The prefix is status, not event, because the stub logs postEventWithParamsStatus that
        // way; objectid carries newsid.
        assertTrue(log("UmsAnalytics").contains("status user_video_play [objectid=7,"));
        assertEquals(0, bar().getProgress());
        assertEquals("00:00", text(R.id.time_current));
        assertEquals(R.drawable.video_btn_down, icon());

        // A click after the end builds a new player; idle lets the looper run before the check.
        activity.findViewById(R.id.play_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(player().isPlaying());
    }

    @Test
    public void articleEntriesReportStopAndFinishAtEnd() {
        // Entries 1, 3 and 4 finish the screen at the end instead of staying open; 3 and 4 also
        // report a stop with their session_id.
        open("source=" + SOURCE + "&from=1");
        play(duration + 1000);
        assertTrue(activity.isFinishing());

        // ShadowLog keeps every line since the test began, so each check names its own session id
        // to tell the screens apart.
        open("source=" + SOURCE + "&from=3&session_id=S3");
        play(duration + 1000);
        assertTrue(activity.isFinishing());
        assertTrue(log("UmsAnalytics").contains("event articleinfo_essay_long_video_stop [userid=0, objectid=null, session_id=S3,"));

        open("source=" + SOURCE + "&from=4&session_id=S4");
        play(duration + 1000);
        assertTrue(activity.isFinishing());
        assertTrue(log("UmsAnalytics").contains("event article_video_play_stop [userid=0, objectid=null, session_id=S4,"));
    }

    @Test
    public void dragSeeksOnReleaseAndMiStaysInsideBuffer() {
        // 40 minutes is 2400000 ms, so 900 of 1000 is 2160000 ms, shown as 36:00.
        duration = 40 * 60 * 1000;
        open("source=" + SOURCE);
        SeekBar bar = bar();
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // Calls the listener by hand, as a drag would, with fromUser true; the label follows at
        // once, but the player does not seek yet.
        bar.setProgress(900);
        listener.onProgressChanged(bar, 900, true);
        assertEquals("36:00", text(R.id.time_current));
        // Only release seeks to the dragged point: 900/1000 of 2400000 = 2160000 ms.
        listener.onStopTrackingTouch(bar);
        shadowOf(getMainLooper()).idle();
        assertEquals(2160000, player().getCurrentPosition(), 100);

        // On a model named MI 9 the release target is held inside the buffered part: secondary
        // progress 500 is 1200000 ms, and the test expects 1198000, two seconds short of it,
        // although the thumb is still at 900.
        ShadowBuild.setModel("MI 9");
        bar.setSecondaryProgress(500);
        listener.onStopTrackingTouch(bar);
        shadowOf(getMainLooper()).idle();
        assertEquals(1198000, player().getCurrentPosition(), 100);
    }

    @Test
    public void tapHidesAndShowsBars() {
        open("source=" + SOURCE);
        // A down then an up at the same point; the first pair hides both bars, the second shows
        // them.
        tap();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.controlbar).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.upper_layout).getVisibility());
        tap();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.controlbar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.upper_layout).getVisibility());
    }

    @Test
    public void returnButtonAndBackKeyLeave() {
        open("source=" + SOURCE + "&from=3&session_id=S3");
        activity.findViewById(R.id.video_player_return).performClick();
        assertNull(player());
        assertTrue(activity.isFinishing());
        assertTrue(log("UmsAnalytics").contains("event articleinfo_essay_long_video_stop [userid=0, objectid=null, session_id=S3,"));

        open("source=" + SOURCE + "&from=4&session_id=S4");
        // Back is consumed, as onKeyDown returns true, and acts like the return button: the player
        // is released, the screen finishes and the stop event is sent.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(player());
        assertTrue(activity.isFinishing());
        assertTrue(log("UmsAnalytics").contains("event article_video_play_stop [userid=0, objectid=null, session_id=S4,"));
    }

    @Test
    public void backgroundSavesPositionUnlessPausedOrLocked() {
        open("source=" + SOURCE);
        play(5000);
        // Going to the background pauses the player; the position is kept, so resume restarts
        // there within 100 ms.
        controller.pause();
        assertFalse(player().isPlaying());
        int saved = player().getCurrentPosition();
        controller.resume();
        shadowOf(getMainLooper()).idle();
        assertTrue(player().isPlaying());
        assertEquals(saved, player().getCurrentPosition(), 100);

        // A pause by the user survives pause and resume: the screen stays paused and shows the
        // play icon.
        activity.findViewById(R.id.play_btn).performClick();
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.video_btn_down, icon());

        activity.findViewById(R.id.play_btn).performClick();
        KeyguardManager keyguard = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        // With the keyguard locked, resume does not restart playback even though the user had
        // pressed play.
        shadowOf(keyguard).setKeyguardLocked(true);
        controller.pause().resume();
        shadowOf(getMainLooper()).idle();
        assertFalse(player().isPlaying());
    }

    @Test
    public void reportsEventsByEntry() {
        // from=2 reports the topic start with the load and video durations and the plug-in's name
        // and version.
        open("source=" + SOURCE + "&from=2");
        String topic = log("UmsAnalytics");
        assertTrue(topic.contains("event club_topic_page_video_topic_start_play [userid=0, objectid=0, loadDuration="));
        assertTrue(topic.contains("videoDuration=120000, pluginname=com.calbedor.plugin.videoplayer, pluginversion=1.4.0]"));

        open("source=" + SOURCE + "&from=3&session_id=S3");
        // Pause, then play again, which adds the stop and play events to begin.
        activity.findViewById(R.id.play_btn).performClick();
        activity.findViewById(R.id.play_btn).performClick();
        String longArticle = log("UmsAnalytics");
        assertTrue(longArticle.contains("event articleinfo_essay_long_video_begin [userid=0, objectid=null, session_id=S3,"));
        assertTrue(longArticle.contains("event articleinfo_essay_long_video_stop [userid=0, objectid=null, session_id=S3,"));
        assertTrue(longArticle.contains("event articleinfo_essay_long_video_play [userid=0, objectid=null, session_id=S3,"));

        open("source=" + SOURCE + "&from=4&session_id=S4");
        assertTrue(log("UmsAnalytics").contains("event article_first_video_play [userid=0, objectid=null, session_id=S4,"));

        // With no from, newsid 7 goes into user_video_play, and a UMeng count is logged as well.
        open("source=" + SOURCE + "&newsid=7");
        assertTrue(log("UmsAnalytics").contains("event user_video_play [objectid=7,"));
        assertTrue(log("UMengHelper").contains("count v400_article_videoPage 文章-视频最终页-播放"));
    }

    @Test
    public void thumbnailFromFileOrUrlAtEnd() throws Exception {
        File file = File.createTempFile("thumbnail", ".png");
        Files.write(file.toPath(), PNG);
        // A local source with a file path as thumbnailurl: at the end the thumbnail view is shown
        // and holds a picture.
        open("source=/sdcard/video.mp4&thumbnailurl=" + file.getPath());
        play(duration + 1000);
        ImageView thumbnail = activity.findViewById(R.id.local_video_thumbnail);
        assertEquals(View.VISIBLE, thumbnail.getVisibility());
        assertNotNull(thumbnail.getDrawable());

        // Port 0 gives a free port; the handler answers with the PNG bytes and their exact length.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/thumbnail.png", exchange -> {
            exchange.sendResponseHeaders(200, PNG.length);
            exchange.getResponseBody().write(PNG);
            exchange.close();
        });
        server.start();
        try {
            open("source=" + SOURCE + "&thumbnailurl=http://127.0.0.1:" + server.getAddress().getPort() + "/thumbnail.png");
            play(duration + 1000);
            ImageView fromUrl = activity.findViewById(R.id.local_video_thumbnail);
            // The image view loads URLs on its own thread, so await idles until the drawable
            // arrives.
            await(() -> fromUrl.getDrawable() != null);
            assertEquals(View.VISIBLE, fromUrl.getVisibility());
            assertNotNull(fromUrl.getDrawable());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void asksRadioToPause() {
        RadioProvider radio = Robolectric.setupContentProvider(RadioProvider.class, "com.calbedor.main.radio.data.messages");
        open("source=" + SOURCE);
        // getType records the URI that was asked for; String.valueOf makes a missing call compare
        // as "null" rather than throw.
        assertEquals("content://com.calbedor.main.radio.data.messages/pausemessage", String.valueOf(radio.asked));
    }

    @Test
    public void logsErrorAndInfoNames() {
        open("source=" + SOURCE);
        // onError returns false, and the log names both codes it was given.
        assertFalse(activity.onError(100, 701));
        String log = log("VideoViewPlayingActivity");
        assertTrue(log.contains("MEDIA_ERROR_SERVER_DIED"));
        assertTrue(log.contains("MEDIA_INFO_BUFFERING_START"));
    }

    @Test
    public void skinChangeKeepsBlackBackground() {
        open("source=" + SOURCE);
        View content = activity.findViewById(android.R.id.content);
        content.setBackgroundColor(Color.WHITE);
        // The skin callback must leave the content background black even after it was set to
        // white.
        activity.onSkinChangedActivity();
        assertEquals(Color.BLACK, ((ColorDrawable) content.getBackground()).getColor());
    }

    /** The host's radio: it records the query that asks it to pause. */
    public static class RadioProvider extends ContentProvider {
        /**
         * Set by getType, the only method here that records anything; query and the rest answer
         * null or 0.
         */
        Uri asked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            asked = uri;
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void open(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("calbedor://videoplayer?" + query));
        // setup runs create, start, resume and visible; idle then runs what those steps posted.
        controller = Robolectric.buildActivity(VideoViewPlayingActivity.class, link).setup();
        activity = controller.get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * idleFor moves Robolectric's clock, which the shadow player plays by, and runs everything due
     * on the main looper in that span.
     */
    private void play(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for a tick of the screen's one-second timer, which runs in real time. */
    private void tick() throws InterruptedException {
        // 100 ms beyond one period, so at least one tick has posted before idle.
        Thread.sleep(1100);
        shadowOf(getMainLooper()).idle();
    }

    /** Lets answers from other threads reach the main thread until done, five seconds at most. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // 100 rounds of 50 ms; a condition still false after them fails the test at the last
        // assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private void tap() {
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private IAutohomePlayer player() {
        // Reads the screen's private player field; the tests treat null as no player, or one
        // already released.
        return ReflectionHelpers.getField(activity, "mAutoHomePlayer");
    }

    private SeekBar bar() {
        return activity.findViewById(R.id.media_progress);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int icon() {
        // The resource id the play button's background was created from: video_btn_on or
        // video_btn_down.
        return shadowOf(activity.findViewById(R.id.play_btn).getBackground()).getCreatedFromResId();
    }

    private static String log(String tag) {
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            log.append(item.msg).append('\n');
        }
        return log.toString();
    }

    private static byte[] png() {
        try {
            // Relative to the working directory, so tests must run from the folder holding src; a
            // failure surfaces when the class loads.
            return Files.readAllBytes(Paths.get("src/main/res/drawable/video_btn_down.png"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
