/*
 * Full-screen video player screen. It gets a video address from intent extras, from a deep-link
 * URI copied into those extras, or from a network lookup by vid, then builds a player from
 * AutoHomePlayerFactory and puts its view into the holder layout. The player's callbacks, the seek
 * bar and the play button all read and write the same state fields: mIsPrepared, mIsPause,
 * mCurrPlayTime, mVideoDuration and mBufferPercent. While the player is prepared, mHandler's
 * EVENT_PLAY case (the message id given to the one-second PlayerTimer) moves the seek bar and the
 * time label. Play, pause, completion and exit each post analytics, and mFrom picks which events
 * are sent.
 */
package com.calbedor.plugin.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHDrawableCenterTextView;
import com.calbedor.commonlib.view.imageview.AHImageView;
import com.calbedor.mainlib.business.analysis.UMengHelper;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.mainlib.business.player.AutoHomePlayerFactory;
import com.calbedor.mainlib.business.player.IAutohomePlayer;
import com.calbedor.mainlib.common.util.DeviceHelper;
import com.calbedor.mainlib.core.BaseActivity;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.videoplayer.contant.AHUMSContants;
import com.calbedor.plugin.videoplayer.contant.UMengConstants;
import com.calbedor.plugin.videoplayer.request.ADVideoServant;
import com.calbedor.plugin.videoplayer.request.RealAddressVideo;
import com.calbedor.plugin.videoplayer.request.Result;
import com.calbedor.plugin.videoplayer.util.LogUtil;
import com.calbedor.plugin.videoplayer.util.PlayUtils;
import com.calbedor.plugin.videoplayer.util.VideoPlayerUmsParams;

import java.util.List;
import java.util.Timer;

/**
 * This activity is itself the prepared, completion, error, info and buffering listener, attached
 * in setPlayerStateListener, and the click listener for the back and play buttons, attached in
 * setListener. Seek-complete is handled by a separate field listener.
 */
public class VideoViewPlayingActivity extends BaseActivity implements IAutohomePlayer.OnPreparedListener,
        IAutohomePlayer.OnCompletionListener, IAutohomePlayer.OnErrorListener, IAutohomePlayer.OnInfoListener,
        IAutohomePlayer.OnBufferingUpdateListener, View.OnClickListener {

    private final String TAG = "VideoViewPlayingActivity";
    public static final String SK = "YOUR_SK";
    public static final String AK = "YOUR_AK";

    /**
     * Intent extra keys read in onCreate. handleSchemaJump writes the same keys from URI query
     * parameters, so a deep link and a direct invoke both end up on the same reading path.
     */
    public static final String VIDEO_URL = "playVideoUrl";
    private static final String HTTP = "http";
    public static final String HTTPS = "https";
    public static final String MP4TAG = ".mp4";
    public static final String SESSION_ID = "session_id";
    public static final String OBJ_ID = "objID";
    public static final String V_ID = "vid";

    public static final String FROM_BUSINESS = "business";
    private static final String MI = "MI";

    public static final String THUMBANIAL = "Thumbnail ";

    /**
     * Entry types stored in mFrom. Any other value, including the default -1, falls to the default
     * branch of each switch, which posts the generic news-id play events.
     */
    public static final int TYPE_BULLETIN = 1;

    // 话题
    public static final int TYPE_TOPIC = 2;

    // 平台长文章
    public static final int TYPE_PLATFORM_LONG_ARTICLE = 3;

    // 文章内嵌H5(HTML)视频
    public static final int TYPE_ARTICLE_H5_VIDEO = 4;

    public static final String LAST_PLAY_POSITION = "lastposition";
    public static final String NEWS_ID = "newsid";

    /**
     * URI host and query parameter names that handleSchemaJump matches. A link is handled only
     * when its host equals KEY_HOST_VIDEO_PLAYER.
     */
    private static final String KEY_HOST_VIDEO_PLAYER = "videoplayer";
    private static final String KEY_PARAM_SOURCE = "source";
    private static final String KEY_PARAM_THUMBNAILURL = "thumbnailurl";
    private static final String KEY_PARAM_FROM = "from";

    private static final String POWER_LOCK = "VideoViewPlayingActivity";

    /**
     * Resolution of the seek bar: progress runs from 0 to 1000 and maps linearly onto the duration
     * in milliseconds. Because the constant is a long, products such as PLAY_SEEKBAR_MAX *
     * currPostion are computed in long and cannot overflow int.
     */
    private final long PLAY_SEEKBAR_MAX = 1000L;

    private final Object SYNC_Playing = new Object();

    private final int EVENT_PLAY = 0;
    private final int UI_EVENT_UPDATE_CURRPOSITION = 1;
    private final int UI_EVENT_COMPLETE_CURRPOSITION = 2;

    public String mThumbnailUrl = "";

    /**
     * Address passed in at launch. On the play button it decides whether to build a new player,
     * and for TYPE_TOPIC reports it must be an http or https URL.
     */
    private String mVideoSource = null;
    private int mFrom = -1;

    /**
     * Time of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a long press.
     */
    private long mTouchTime;

    /**
     * Start offset in ms taken from the extras. onPrepared uses it once for a seek and then sets
     * it to 0, so a later prepare starts from the beginning.
     */
    private int mLastPos = 0;

    /**
     * Total length in ms, read in onPrepared and read again in refreshPlaySeekBar while it is
     * still 0 or less. While it is 0 or less, drags do not seek and the bar stays at 0.
     */
    private int mVideoDuration = 0;
    private int DEFAULT_POSITION = 0;
    /**
     * Last buffered percentage (0 to 100) from onBufferingUpdate. refreshPlaySeekBar turns it into
     * the secondary progress.
     */
    private int mBufferPercent = 0;
    private int mNewsId = -1;

    private String objID; // 话题视频上报用的对象ID
    protected PlayerTimer mPlayerTimer;
    private Timer mRefreshTimer;
    /**
     * Whether the control bar and title are shown. A short tap flips it through updateControlBar.
     */
    private boolean barShow = true;

    /**
     * Set to false by setVideoUri and resetValue, set to true only in onPrepared. It guards the
     * handler refresh, startPlayer, onResume and the position save in playerPause.
     */
    private boolean mIsPrepared = false;
    /**
     * Set to true only when the user pauses with the button. While true, startPlayerTimer does
     * nothing and onResume does not restart playback.
     */
    private boolean mIsPause = false;

    private ImageView mPlaybtn = null;
    private ProgressBar mProgressBar;
    private AHImageView mThumbnail = null;
    private RelativeLayout mController = null;
    private RelativeLayout mTitleLayout = null;
    private RelativeLayout mViewHolder = null;

    private SeekBar mProgress = null;
    private TextView mDuration = null;
    private TextView mCurrPostion = null;
    private AHDrawableCenterTextView mBackBtn = null;
    private PowerManager.WakeLock mWakeLock = null;

    private boolean mIsHwDecode = false;

    /**
     * Position in ms saved when paused, either by the user or by onPause. onResume and
     * clickPauseOrPlay seek back to it after start().
     */
    private int mCurrPlayTime = 0;

    /**
     * Set on every onResume. executeReportAfterPrepare subtracts it from the prepare time to
     * report how long loading took.
     */
    private long loadTimestamp = 0;

    private Window mWindow;

    private IAutohomePlayer mAutoHomePlayer;

    private View mPlayerView;

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the activity. Ticks that arrive before onPrepared, or after resetValue, are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EVENT_PLAY:
                    if (mIsPrepared) {
                        refreshPlaySeekBar();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener mPlaySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // The refresh timer is stopped during a drag so that periodic refreshes cannot move
            // the thumb away from the finger. onSeekComplete starts it again after the seek.
            LogUtil.e(TAG, "!!!onStartTrackingTouch!!!停止计时!!!!!");
            stopPlayerTimer();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (seekBar == null) {
                return;
            }
            int progress = seekBar.getProgress();
            LogUtil.i(TAG, "!!!!!!!!!!!!拖动后的progress!!!!!" + progress);
            // Without a known duration or a live player there is nothing to map the progress onto,
            // so the drag is dropped.
            if (mVideoDuration <= 0 || mAutoHomePlayer == null || mCurrPostion == null) {
                return;
            }

            // Example: a duration of 120000 ms and progress 250 give 120000*250/1000 = 30000 ms.
            // The secondary progress maps the same way, so a buffer of 200 gives pos2 = 24000 ms.
            long position = (long) mVideoDuration * progress / PLAY_SEEKBAR_MAX;
            long pos2 = (long) mVideoDuration * seekBar.getSecondaryProgress() / PLAY_SEEKBAR_MAX;
            String deviceModle = DeviceHelper.getDeviceMode();

            // 小米机型拖动超过缓冲进度时，跳到缓冲位置前2秒
            if (!TextUtils.isEmpty(deviceModle) && deviceModle.contains(MI) && position > pos2) {
                int seekPosition;
                LogUtil.e(TAG, "!!!!!!!!!!!!!!TextUtils.isEmpty(deviceModle)!!!!!!!!!"
                        + (!TextUtils.isEmpty(deviceModle) && deviceModle.contains(MI) && position > pos2));
                // Example: pos2 = 24000 seeks to 22000. If pos2 = 1500, then 1500-2000 is negative
                // and the seek goes to 0 instead.
                if (pos2 - 2000L >= 0L) {
                    seekPosition = (int) (pos2 - 2000L);
                } else {
                    seekPosition = 0;
                }
                mAutoHomePlayer.seekTo(seekPosition);
                LogUtil.e(TAG, "!!!!!!!!!!!!!!seekPosition!!!!!!!!!" + seekPosition);
            } else {
                // On other devices, or when the target is inside the buffered range, the seek goes
                // to the exact mapped position.
                mAutoHomePlayer.seekTo((int) position);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags update the label. Programmatic setProgress calls from
            // refreshPlaySeekBar are skipped here because that method writes the label itself.
            if (fromUser) {
                long duration = mVideoDuration;
                long newposition = duration * seekBar.getProgress() / PLAY_SEEKBAR_MAX;
                LogUtil.e(TAG, "!!!!!onProgressChanged!!!" + newposition);
                PlayUtils.updateTextViewWithTimeFormat(mCurrPostion, (int) newposition);
                // The spinner shows during a drag. refreshPlaySeekBar hides it again once it reads
                // a position above 0.
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Launches the player with an address and an entry type. OBJ_ID stays absent, so topic reports
     * send "0" as the object id.
     */
    public static void invoke(Context context, String playUrl, int from) {
        Intent intent = new Intent();
        intent.setClass(context, VideoViewPlayingActivity.class);
        intent.putExtra(VIDEO_URL, playUrl);
        intent.putExtra(FROM_BUSINESS, from);
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, but also passes the object id that executeReportAfterPrepare
     * sends for TYPE_TOPIC.
     */
    public static void invoke(Context context, String playUrl, String objID, int from) {
        Intent intent = new Intent();
        intent.setClass(context, VideoViewPlayingActivity.class);
        intent.putExtra(VIDEO_URL, playUrl);
        intent.putExtra(OBJ_ID, objID);
        intent.putExtra(FROM_BUSINESS, from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPvEnabled(false);
        defaultAnimationEnable = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_controllerplaying);
        this.getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(Color.BLACK);
        mWindow = getWindow();
        mWindow.setFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        this.getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The deep-link data is copied into the extras before anything reads them, so values from
        // the URI replace any extras with the same keys.
        if (this.getIntent() != null && this.getIntent().getData() != null) {
            // 处理schema跳转过来的页面
            handleSchemaJump();
        }
        // The views must exist before playback starts, because executePlayLogic and the listeners
        // use mThumbnail, mProgressBar, mPlaybtn and mViewHolder directly.
        initUI();

        // Missing extras fall back to defaults: a start position of 0, a news id of 0 and an entry
        // type of -1.
        mLastPos = this.getIntent().getIntExtra(LAST_PLAY_POSITION, DEFAULT_POSITION);

        mNewsId = this.getIntent().getIntExtra(NEWS_ID, 0);

        LogUtil.e(TAG, "!!!!!!!获取到的传过来的播放时常!!!!!!" + mLastPos);

        mVideoSource = this.getIntent().getStringExtra(VIDEO_URL);
        mFrom = this.getIntent().getIntExtra(FROM_BUSINESS, -1);
        objID = this.getIntent().getStringExtra(OBJ_ID);

        mThumbnailUrl = this.getIntent().getStringExtra(THUMBANIAL);

        Vid = this.getIntent().getStringExtra(V_ID);
        sessionId = getIntent().getStringExtra(SESSION_ID);

        // With no vid the given address plays directly. With a vid, playback waits for
        // getVideoRealAddress to resolve the real address.
        if(TextUtils.isEmpty(Vid)){
            executePlayLogic(mVideoSource);
        }else {
            getVideoRealAddress(Vid);
        }

    }

    /**
     * 处理schema跳转过来的页面
     */
    private void handleSchemaJump() {
        Intent intent = this.getIntent();
        Uri uri = intent.getData();

        if (uri != null && uri.getHost() != null) {
            // Each parameter below is written only when it is present and valid. A missing or
            // non-numeric newsid or lastposition leaves the extra unset, so onCreate uses its
            // defaults.
            if (uri.getHost().equals(KEY_HOST_VIDEO_PLAYER)) {
                intent.putExtra(VIDEO_URL, uri.getQueryParameter(KEY_PARAM_SOURCE));
                intent.putExtra(THUMBANIAL, uri.getQueryParameter(KEY_PARAM_THUMBNAILURL));

                // A from value that fails to parse leaves business at -1, which selects the
                // default analytics branches.
                int business = -1;
                String from = uri.getQueryParameter(KEY_PARAM_FROM);
                if (!TextUtils.isEmpty(from)) {
                    try {
                        business = Integer.parseInt(from);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                intent.putExtra(FROM_BUSINESS, business);
                String newsID = uri.getQueryParameter(NEWS_ID);
                if (!TextUtils.isEmpty(newsID)) {
                    try {
                        intent.putExtra(NEWS_ID, Integer.parseInt(newsID));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                String lastPostion = uri.getQueryParameter(LAST_PLAY_POSITION);
                if (!TextUtils.isEmpty(lastPostion)) {
                    try {
                        intent.putExtra(LAST_PLAY_POSITION, Integer.parseInt(lastPostion));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                String vid = uri.getQueryParameter(V_ID);
                if (!TextUtils.isEmpty(vid)) {
                    intent.putExtra(V_ID, vid);
                }

                String sessionId = uri.getQueryParameter(SESSION_ID);
                if (!TextUtils.isEmpty(sessionId)) {
                    intent.putExtra(SESSION_ID, sessionId);
                }

            }
        }
    }

    private void initUI() {
        mThumbnail = findViewById(R.id.local_video_thumbnail);
        mProgressBar = findViewById(R.id.loading_progressBar);
        mPlaybtn = findViewById(R.id.play_btn);
        mTitleLayout = findViewById(R.id.upper_layout);
        mViewHolder = findViewById(R.id.videoviewholder);

        mBackBtn = this.findViewById(R.id.video_player_return);
        mController = findViewById(R.id.controlbar);

        mProgress = findViewById(R.id.media_progress);
        mProgress.setEnabled(true);
        initProgressSeekBar();
        mDuration = findViewById(R.id.time_total);
        mCurrPostion = findViewById(R.id.time_current);
        // Listeners are attached last, after every view they touch has been found.
        setListener();
    }

    /**
     * Resets the bar to the 0 to 1000 range with empty progress. onCompletion calls it again to
     * clear the bar after playback ends.
     */
    private void initProgressSeekBar() {
        mProgress.setMax((int) PLAY_SEEKBAR_MAX);
        mProgress.setProgress(0);
        mProgress.setSecondaryProgress(0);
        mProgress.setEnabled(true);
    }

    /**
     * PV for User【视频点击】
     */
    public VideoPlayerUmsParams createPvParamsForVideoPlayerClick(int newsID) {
        // The news id goes under OBJECT_ID in slot 1. Callers post it as USER_VIDEO_PLAY_CLICK.
        VideoPlayerUmsParams params = new VideoPlayerUmsParams();
        params.put(AHUMSContants.OBJECT_ID, String.valueOf(newsID), 1);
        return params;
    }

    /**
     * PV for User【视频播放】
     */
    public void createPvParamsForVideoPlayer(int newsID) {
        // Unlike the click variant, this posts at once as a status event. It is used for the end,
        // pause and exit of default-type playback.
        VideoPlayerUmsParams params = new VideoPlayerUmsParams();
        params.put(AHUMSContants.OBJECT_ID, String.valueOf(newsID), 1);
        UmsAnalytics.postEventWithParamsStatus(AHUMSContants.USER_VIDEO_PLAY_STATUS, params);
    }

    /**
     * Builds a new player for one address. The play button stays disabled and the spinner stays
     * visible until onPrepared enables playback.
     */
    private void executePlayLogic(String videoAddress){
        setViewVisibile(mThumbnail, false);
        setViewVisibile(mProgressBar, true);
        mPlaybtn.setEnabled(false);
        // Playback on the radio side is asked to pause before this video starts.
        stopRadio();
        if (!TextUtils.isEmpty(videoAddress)) {
            // Any view from an earlier player is removed first, so replaying after completion
            // leaves only one player view in the holder.
            if (mPlayerView != null) {
                mViewHolder.removeView(mPlayerView);
            }
            mAutoHomePlayer = AutoHomePlayerFactory.getInstants().createPlayer(getApplicationContext(), AutoHomePlayerFactory.PlayerType.LETV_PLAYER, videoAddress);
            mPlayerView = mAutoHomePlayer.getView();

            mViewHolder.addView(mPlayerView);
            mPlayerView.setBackgroundColor(Color.BLACK);

            //setting callback
            setPlayerStateListener();
            // Listeners are attached before the path is set, so callbacks triggered by loading the
            // path reach this activity.
            setVideoUri(videoAddress);
            switch (mFrom){
                case TYPE_BULLETIN:
                    break;
                case TYPE_PLATFORM_LONG_ARTICLE:    //平台长文章视频埋点上报
                    // isFirstPlay separates the first-play event from later play events for the
                    // same vid and session. It is cleared on first use and never set back.
                    if (isFirstPlay){
                        isFirstPlay = false;
                        VideoPlayPVUtil.recordLongPlatformArticleFirstPlayClickPV(Vid,sessionId);
                    }else{
                        VideoPlayPVUtil.recordLongPlatformArticlePlayClickPV(Vid,sessionId);
                    }
                    break;
                case TYPE_ARTICLE_H5_VIDEO:  //处理文章内嵌H5视频埋点上报
                    if (isFirstPlay){
                        isFirstPlay = false;
                        VideoPlayPVUtil.recordArticleH5FirstPlayClickPV(Vid,sessionId);
                    }else {
                        VideoPlayPVUtil.recordArticleH5PlayClickPV(Vid,sessionId);
                    }
                    break;
                default:
                    VideoPlayerUmsParams params = createPvParamsForVideoPlayerClick(mNewsId);
                    UmsAnalytics.postEventWithParams(AHUMSContants.USER_VIDEO_PLAY_CLICK, params);
                    UMengHelper.addUMengCount(UMengConstants.V400_ARTICLE_VIDEOPAGE_ID, UMengConstants.V400_ARTICLE_VIDEOPAGE_PLAY);
                    break;
            }
        }
    }

    /**
     * Hidden views use GONE, so they take no layout space. A null view is ignored.
     */
    private void setViewVisibile(View v, boolean visible) {
        if (v != null) {
            if (visible) {
                v.setVisibility(View.VISIBLE);
            } else {
                v.setVisibility(View.GONE);
            }
        }
    }

    private void setVideoUri(String playUrl) {
        if (!TextUtils.isEmpty(playUrl)) {
            LogUtil.e(TAG,  "!!!!!!!!当前播放的视频地址!!!!!!!" + playUrl);
            // mIsPrepared is cleared before the new path loads, so the next onPrepared is handled
            // as a fresh prepare.
            mIsPrepared = false;
            mAutoHomePlayer.setVideoPath(playUrl);
        }
    }

    private void setVideoThumbnailByUrl(String videoSourceType) {

        // With no source or no thumbnail URL the thumbnail stays hidden.
        if (TextUtils.isEmpty(videoSourceType) || TextUtils.isEmpty(mThumbnailUrl)) {
            setViewVisibile(mThumbnail, false);
            return;
        }
        // A source starting with http (which also covers https) loads the thumbnail as a remote
        // URL. Anything else is treated as a local file path.
        if (videoSourceType.startsWith(HTTP) || videoSourceType.startsWith(HTTPS)) {
            mThumbnail.setImageUrl(mThumbnailUrl);
        } else {
            mThumbnail.setLocalImagePath(mThumbnailUrl);
        }
        setViewVisibile(mThumbnail, true);
    }

    private void setListener(){
        mProgress.setOnSeekBarChangeListener(mPlaySeekBarChangeListener);
        mPlaybtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
    }

    /**
     * Registers every callback on the current player. It is called for each new player, because
     * players are created again after completion or failure.
     */
    private void setPlayerStateListener(){
        if(mAutoHomePlayer != null){
            mAutoHomePlayer.setOnPreparedListener(this);
            mAutoHomePlayer.setOnCompletionListener(this);
            mAutoHomePlayer.setOnBufferingUpdateListener(this);
            mAutoHomePlayer.setOnErrorListener(this);
            mAutoHomePlayer.setOnInfoListener(this);
            mAutoHomePlayer.setOnSeekCompleteListener(mPlaySeekCompleteListener);
        }
    }

    @Override
    public void onPrepared() {
        LogUtil.e(TAG,   "!!!!!!!!!onPrepared");
        // The guard makes a repeated prepared callback do nothing after the first, until
        // setVideoUri or resetValue clears the flag.
        if (!mIsPrepared && mAutoHomePlayer != null) {
            mIsPrepared = true;
            mPlaybtn.setEnabled(true);

            mVideoDuration = mAutoHomePlayer.getDuration();

            PlayUtils.updateTextViewWithTimeFormat(mCurrPostion, mAutoHomePlayer.getCurrentPosition());
            PlayUtils.updateTextViewWithTimeFormat(mDuration, mVideoDuration);

            setViewVisibile(mThumbnail, false);

            startPlayer();
            // When there is a start offset, the timer is not started here. onSeekComplete starts
            // it once the seek lands, so the bar does not show position 0 first.
            if (mLastPos > 0) {
                mAutoHomePlayer.seekTo(mLastPos);
                mLastPos = 0;
            } else {
                startPlayerTimer();
            }

            // The TYPE_TOPIC load report runs here because the time since the last onResume is
            // known only at this point.
            executeReportAfterPrepare();

            if(mPlayerView != null){
                // The black background set in executePlayLogic covers the holder while loading. It
                // becomes transparent once frames can be shown.
                mPlayerView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Does nothing before prepare, so start() is never called on a player that is still loading.
     */
    public void startPlayer() {
        if (mAutoHomePlayer != null && mIsPrepared) {
            mAutoHomePlayer.start();
        }
    }

    /**
     * 滚动播放条
     */
    private void refreshPlaySeekBar() {
        if (mAutoHomePlayer == null || mProgress == null) {
            return;
        }
        int currPostion = mAutoHomePlayer.getCurrentPosition();
        LogUtil.e(TAG, "!!!!!!!!!!!!!!当前进度!!!!!!!!" + currPostion);

        // A position of 0 is skipped, so the bar and label stay unchanged while the player has not
        // yet started moving.
        if (currPostion > 0) {
            // 总时长尚未取到时，在播放中重新获取
            if (mVideoDuration <= 0) {
                if (mAutoHomePlayer.isPlaying()) {
                    mVideoDuration = mAutoHomePlayer.getDuration();
                }
            }

            long newposition = 0;
            if (mVideoDuration > 0) {
                // Example: position 30000 ms with duration 120000 ms gives 1000*30000/120000 =
                // 250. With an unknown duration the thumb stays at 0.
                newposition = PLAY_SEEKBAR_MAX * currPostion / mVideoDuration;
            }

            mProgress.setProgress((int) newposition);

            // Example: 40 percent buffered gives 1000*40/100 = 400 on the secondary bar.
            int newbufferposition = (int) (PLAY_SEEKBAR_MAX * mBufferPercent / 100);
            mProgress.setSecondaryProgress(newbufferposition);

            if (mCurrPostion != null) {
                PlayUtils.updateTextViewWithTimeFormat(mCurrPostion, currPostion);
            }
            mProgressBar.setVisibility(View.GONE);
        }
    }

    protected void startPlayerTimer() {
        // A user pause keeps the timer off, even when onResume or onSeekComplete tries to start
        // it.
        if (mIsPause) {
            return;
        }
        // Any running timer is cancelled first, so at most one periodic refresh exists. A new
        // Timer is created each time because a cancelled one cannot be scheduled again.
        stopPlayerTimer();
        if (mPlayerTimer == null) {
            mPlayerTimer = new PlayerTimer(mHandler, EVENT_PLAY);
            mRefreshTimer = new Timer();
            // The first tick runs at once, then one runs every 1000 ms.
            mRefreshTimer.schedule(mPlayerTimer, 0, 1000);
        }
    }

    protected void stopPlayerTimer() {
        try {
            if (mPlayerTimer != null) {
                LogUtil.e(TAG, "!!!!!!!取消秒刷计时");
                mPlayerTimer.cancel();
                // mRefreshTimer is cancelled but keeps its reference. The null mPlayerTimer is
                // what startPlayerTimer checks before it builds a new pair.
                mRefreshTimer.cancel();
                mPlayerTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void executeReportAfterPrepare() {
        // Reports only TYPE_TOPIC playback of an http or https address. Example: resume at time T
        // and prepare at T+1500 report a load time of "1500". A missing objID is sent as "0".
        if (mFrom == TYPE_TOPIC && !TextUtils.isEmpty(mVideoSource) &&
                (URLUtil.isHttpUrl(mVideoSource) || URLUtil.isHttpsUrl(mVideoSource))) {
            UmsAnalytics.postEventWithParams(AHUMSContants.CLUB_TOPIC_PAGE_VIDEO_TOPIC_START_PLAY,
                    generatePVEventForVideoPlay(String.valueOf(UmsAnalytics.getUserId()), TextUtils.isEmpty(objID) ? "0" : objID,
                            String.valueOf(System.currentTimeMillis() - loadTimestamp),
                            String.valueOf(mVideoDuration)));
        }
    }

    @Override
    public void onCompletion() {
        // The player is released and its reference set to null first, so a later play-button press
        // takes the path that builds a new player.
        resetData();
        switch (mFrom){
            case TYPE_BULLETIN:
                finish();
                // Bulletin entries close without any reset. The long-article and H5 types also
                // call finish but still run the UI reset below, because they use break.
                return;
            case TYPE_PLATFORM_LONG_ARTICLE://平台长文章视频结束埋点上报
                VideoPlayPVUtil.recordLongPlatformArticleEndClickPV(Vid, sessionId);
                finish();
                break;
            case TYPE_ARTICLE_H5_VIDEO:
                VideoPlayPVUtil.recordArticleH5PlayStopClickPV(Vid, sessionId);
                finish();
                break;
            default:
                createPvParamsForVideoPlayer(mNewsId);
                break;
        }
        // Puts the screen back to its start state: thumbnail, empty bar, play icon, a 0 time label
        // and the last known duration.
        setVideoThumbnailByUrl(mVideoSource);
        initProgressSeekBar();
        mPlaybtn.setBackgroundResource(R.drawable.video_btn_down);
        // 恢复播放时间显示
        PlayUtils.updateTextViewWithTimeFormat(mCurrPostion, DEFAULT_POSITION);
        PlayUtils.updateTextViewWithTimeFormat(mDuration, mVideoDuration);
    }

    private void resetData(){
        resetValue();
        releasePlayerData();
    }

    /**
     * Clears the playback flags and the start offset, so a recreated player begins from 0 and is
     * not treated as paused.
     */
    private void resetValue() {
        mIsPrepared = false;
        mIsPause = false;
        mLastPos = 0;
    }

    private void releasePlayerData() {
        if (mAutoHomePlayer != null) {
            // A playing player is paused before stopPlayback. Setting the reference to null
            // afterwards makes every null-check elsewhere treat the player as gone.
            if (mAutoHomePlayer.isPlaying()) {
                mAutoHomePlayer.pause();
            }
            mAutoHomePlayer.stopPlayback();
            mAutoHomePlayer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the first back press is handled, not repeats from a held key. It sends the end
        // report and exits. Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            switch (mFrom){
                case TYPE_PLATFORM_LONG_ARTICLE:
                    VideoPlayPVUtil.recordLongPlatformArticleEndClickPV(Vid, sessionId);
                    break;
                case TYPE_ARTICLE_H5_VIDEO:
                    VideoPlayPVUtil.recordArticleH5PlayStopClickPV(Vid, sessionId);
                    break;
                default:
                    break;
            }
            userExit();
            result = true;
        }
        return result;
    }

    /**
     * The player is released before finish, so playback stops at once and does not wait for
     * onDestroy.
     */
    private void userExit() {
        resetData();
        finish();
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Only stored here. The value reaches the UI on the next timer refresh.
        mBufferPercent = percent;
    }

    @Override
    public boolean onInfo(int what, int extra) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mTouchTime = System.currentTimeMillis();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            // A press shorter than 400 ms counts as a tap and flips the bar. Longer presses are
            // ignored. Returning true consumes every touch event.
            if ((System.currentTimeMillis() - mTouchTime) < 400) {
                updateControlBar(!barShow);
            }
        }
        return true;
    }

    public void updateControlBar(boolean isShow) {
        if (isShow) {
            mController.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the layout of the surrounding views unchanged while
            // the bars are hidden.
            mController.setVisibility(View.INVISIBLE);
            mTitleLayout.setVisibility(View.INVISIBLE);
        }
        this.barShow = isShow;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.v(TAG, "onResume");

        // Playback resumes only when the screen is not locked and a player is prepared. A user
        // pause keeps it paused and only restores the play icon.
        if (!PlayUtils.getScreenLockStatus() && mIsPrepared) {
            if (!mIsPause) {
                startPlayerTimer();
                mProgressBar.setVisibility(View.VISIBLE);
                mAutoHomePlayer.start();
                // start() comes before seekTo, and the seek returns to the position saved by
                // playerPause. onSeekComplete then starts the timer again.
                mAutoHomePlayer.seekTo(mCurrPlayTime);

                LogUtil.e(TAG, mCurrPlayTime + "------Resume---mCurrPlayTime-----" + mCurrPlayTime / 1000);
                switch (mFrom){
                    case TYPE_BULLETIN:
                        break;
                    case TYPE_PLATFORM_LONG_ARTICLE:
                        if (isFirstPlay){
                            isFirstPlay = false;
                            VideoPlayPVUtil.recordLongPlatformArticleFirstPlayClickPV(Vid, sessionId);
                        }else{
                            VideoPlayPVUtil.recordLongPlatformArticlePlayClickPV(Vid, sessionId);
                        }
                        break;
                    case TYPE_ARTICLE_H5_VIDEO:
                        if (isFirstPlay){
                            isFirstPlay = false;
                            VideoPlayPVUtil.recordArticleH5FirstPlayClickPV(Vid, sessionId);
                        }else {
                            VideoPlayPVUtil.recordArticleH5PlayClickPV(Vid, sessionId);
                        }
                        break;
                    default:
                        VideoPlayerUmsParams params = createPvParamsForVideoPlayerClick(mNewsId);
                        UmsAnalytics.postEventWithParams(AHUMSContants.USER_VIDEO_PLAY_CLICK, params);
                        break;
                }
            } else {
                mPlaybtn.setBackgroundResource(R.drawable.video_btn_down);
            }
        }
        // The timestamp is refreshed on every resume, even when no playback resumes, so topic load
        // reports measure from the latest resume.
        loadTimestamp = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing player is paused here, so a video the user already paused does not send a
        // second end report.
        if (mAutoHomePlayer != null && mAutoHomePlayer.isPlaying()) {
            stopPlayerTimer();
            playerPause();
        }
    }

    protected void playerPause() {
        // Every non-bulletin pause sends that entry type's end or stop event, whether the user
        // pressed pause or the activity is going to the background.
        if (mFrom != TYPE_BULLETIN) {   //视频播放结束需要针对不同入口额外统计的逻辑
            switch (mFrom) {
                case TYPE_PLATFORM_LONG_ARTICLE:  //针对平台长文章视频播放，埋点进行处理
                    VideoPlayPVUtil.recordLongPlatformArticleEndClickPV(Vid, sessionId);
                    break;
                case TYPE_ARTICLE_H5_VIDEO: //针对文章内嵌H5（HTML）视频播放结束，埋点统计
                    VideoPlayPVUtil.recordArticleH5PlayStopClickPV(Vid, sessionId);
                    break;
                default:
                    createPvParamsForVideoPlayer(mNewsId);
                    break;
            }
        }

        // The position is saved only after prepare, because before that the player has no
        // meaningful position to restore.
        if (mAutoHomePlayer != null && mIsPrepared) {
            mCurrPlayTime = getCurrPosition();
            LogUtil.e(TAG, mCurrPlayTime + "------Pause---mCurrPlayTime-----" + mCurrPlayTime / 1000);
        }

        if (mAutoHomePlayer != null) {
            mAutoHomePlayer.pause();
        }
    }

    /**
     * Returns 0 when no player exists.
     */
    private int getCurrPosition() {
        return mAutoHomePlayer != null ? mAutoHomePlayer.getCurrentPosition() : 0;
    }

    @Override  
    protected void onStop() {
        super.onStop();
    }  
  
    @Override  
    protected void onDestroy() {
        super.onDestroy();
        // The timer is stopped and the player released on destroy, for cases where no exit path
        // has run resetData already.
        stopPlayerTimer();
        releasePlayerData();
    }

    /**
     * Only logs the error code by name. Playback state is not changed.
     */
    private void handleErrorWhat(int what) {
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                LogUtil.d(TAG, "MEDIA_ERROR_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                LogUtil.d(TAG, "MEDIA_ERROR_SERVER_DIED");
                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                LogUtil.d(TAG, "MEDIA_ERROR_IO");
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                LogUtil.d(TAG, "MEDIA_ERROR_MALFORMED");
                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                LogUtil.d(TAG, "MEDIA_ERROR_UNSUPPORTED");
                break;
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                LogUtil.d(TAG, "MEDIA_ERROR_TIMED_OUT");
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                LogUtil.d(TAG, "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                break;
        }
    }

    /**
     * Logs the extra code by name, using the MediaPlayer info constants. It has no other effect.
     */
    private void handleErrorExtra(int extra) {
        switch (extra) {
            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                LogUtil.d(TAG, "MEDIA_INFO_UNKNOWN");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                LogUtil.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING");
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                LogUtil.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                LogUtil.d(TAG, "MEDIA_INFO_BUFFERING_START");
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                LogUtil.d(TAG, "MEDIA_INFO_BUFFERING_END");
                break;
            case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                LogUtil.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING");
                break;
            case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                LogUtil.d(TAG, "MEDIA_INFO_NOT_SEEKABLE");
                break;
            case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                LogUtil.d(TAG, "MEDIA_INFO_METADATA_UPDATE");
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        }
        else if(this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT){
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onSkinChangedActivity() {
        // Keeps the content background black after a skin change, matching what onCreate set.
        this.getWindow().getDecorView().findViewById(android.R.id.content).setBackgroundColor(Color.BLACK);
    }

    // 通过查询电台的ContentProvider通知其暂停播放
    private void stopRadio(){
        String uriStr = "content://com.calbedor.main.radio.data.messages/pausemessage";
        Uri uri = Uri.parse(uriStr).buildUpon().build();
        // The type returned by the provider is thrown away.
        getContentResolver().getType(uri);
    }

    private VideoPlayerUmsParams generatePVEventForVideoPlay(String userId, String oid, String loadTime, String duration) {
        // The values go into slots 1, 2, 3 and 5 of the params, with the user id, object id, load
        // time and duration all sent as strings.
        VideoPlayerUmsParams params = new VideoPlayerUmsParams();
        params.put(AHUMSContants.USER_ID, userId, 1);
        params.put(AHUMSContants.OBJECT_ID, oid, 2);
        params.put(AHUMSContants.LOAD_DURATION, loadTime, 3);
        params.put(AHUMSContants.VIDEO_DURATION, duration, 5);
        return params;
    }

    private IAutohomePlayer.OnSeekCompleteListener mPlaySeekCompleteListener = new IAutohomePlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete() {
            // Playback and the refresh timer restart after every seek unless the player reports it
            // is paused. This is how the timer comes back after a drag or after the first-prepare
            // seek.
            if (mAutoHomePlayer != null && !mAutoHomePlayer.isPaused()) {
                mAutoHomePlayer.start();
                LogUtil.e(TAG, "!!!onSeekComplete!!!开始计时!!!!!");
                startPlayerTimer();
            }
        }
    };

    @Override
    public boolean onError(int what, int extra) {
        // Both codes are only logged, and false is returned to the player.
        handleErrorWhat(what);
        handleErrorExtra(extra);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_player_return:
                // An end report is sent only when the video is actually playing at the moment of
                // exit.
                if (mAutoHomePlayer != null && mAutoHomePlayer.isPlaying()) {
                    switch (mFrom){
                        case TYPE_BULLETIN:
                            break;
                        case TYPE_PLATFORM_LONG_ARTICLE:
                            VideoPlayPVUtil.recordLongPlatformArticleEndClickPV(Vid, sessionId);
                            break;
                        case TYPE_ARTICLE_H5_VIDEO:
                            VideoPlayPVUtil.recordArticleH5PlayStopClickPV(Vid, sessionId);
                            break;
                        default:
                            createPvParamsForVideoPlayer(mNewsId);
                            break;
                    }
                }
                userExit();
                break;
            case R.id.play_btn:
                // With no player, because playback finished, failed or never started, and with a
                // known source, the full start path runs again. Otherwise the button toggles pause
                // and play on the current player.
                if(mAutoHomePlayer == null && !TextUtils.isEmpty(mVideoSource)){
                    if(TextUtils.isEmpty(Vid)){
                        executePlayLogic(mVideoSource);
                    }else {
                        getVideoRealAddress(Vid);
                    }
                }else {
                    clickPauseOrPlay();
                }

                // A play event is reported only if the player is playing right after the toggle. A
                // new player is still loading at this point, so it reports nothing here.
                if (mAutoHomePlayer != null && mAutoHomePlayer.isPlaying()) {
                    switch (mFrom){
                        case TYPE_BULLETIN:
                            break;
                        case TYPE_PLATFORM_LONG_ARTICLE:
                            VideoPlayPVUtil.recordLongPlatformArticlePlayClickPV(Vid, sessionId);
                            break;
                        case TYPE_ARTICLE_H5_VIDEO:
                            VideoPlayPVUtil.recordArticleH5PlayClickPV(Vid, sessionId);
                            break;
                        default:
                            VideoPlayerUmsParams params = createPvParamsForVideoPlayerClick(mNewsId);
                            UmsAnalytics.postEventWithParams(AHUMSContants.USER_VIDEO_PLAY_CLICK, params);
                            UMengHelper.addUMengCount(UMengConstants.V400_ARTICLE_VIDEOPAGE_ID, UMengConstants.V400_ARTICLE_VIDEOPAGE_PLAY);
                            break;
                    }
                }
                // The icon follows mIsPause. A new player leaves mIsPause false, so the playing
                // icon shows while it loads.
                updatePlayBtnBg(mIsPause);
                break;
            default:
                break;
        }
    }

    public void clickPauseOrPlay() {
        if (mAutoHomePlayer != null) {
            // Pauses only when the player is playing and says it can pause. In every other case,
            // including a stalled or paused player, this branch resumes.
            if ((mAutoHomePlayer.isPlaying()) && mAutoHomePlayer.canPause()) {
                mIsPause = true;
                playerPause();
                stopPlayerTimer();
                // The position is saved after pausing, so the resume branch seeks back to the
                // exact frame shown.
                mCurrPlayTime = getCurrPosition();
            } else {
                mIsPause = false;
                mProgressBar.setVisibility(View.VISIBLE);
                mAutoHomePlayer.start();
                // Resume starts the player, seeks to the saved position and restarts the timer.
                // mIsPause was cleared just before, so startPlayerTimer is not blocked.
                mAutoHomePlayer.seekTo(mCurrPlayTime);
                startPlayerTimer();
            }
        }
    }

    private void updatePlayBtnBg(boolean isPauseState) {
        if (mPlaybtn != null) {
            if (isPauseState) {
                mPlaybtn.setBackgroundResource(R.drawable.video_btn_down);
            } else {
                mPlaybtn.setBackgroundResource(R.drawable.video_btn_on);
            }
        }
    }

    /**
     * Set from the extras in onCreate. Vid chooses between direct play and address lookup, and
     * with sessionId it identifies the long-article and H5 reports.
     */
    private boolean isFirstPlay = true;
    private String Vid;
    private String sessionId;

    private void getVideoRealAddress(String vid){
        ADVideoServant servant = new ADVideoServant();
        // The lookup runs once, without retries. A failure goes straight to onFailure.
        servant.setRetryPolicyEnable(false);
        servant.getADVideo(vid, new ResponseListener<Result<List<RealAddressVideo>>>() {
            @Override
            public void onReceiveData(Result<List<RealAddressVideo>> data, EDataFrom dataFrom, Object tag) {
                if(data != null){
                    List<RealAddressVideo> videoAdds = data.getResult();
                    if(videoAdds != null && !videoAdds.isEmpty()){
                        // Only the first video and its first copy are used. If any level is null
                        // or empty, or the play URL is blank, nothing plays and the screen stays
                        // in its start state.
                        RealAddressVideo video = videoAdds.get(0);
                        if(video != null){
                            List<RealAddressVideo.Copies> copies = video.getmLists();
                            if(copies != null && !copies.isEmpty()){
                                RealAddressVideo.Copies copie = copies.get(0);
                                if(copie != null && !TextUtils.isEmpty(copie.getPlayurl())){
                                    executePlayLogic(copie.getPlayurl());
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(AHError ahError, Object tag) {
                super.onFailure(ahError, tag);

                // A failed lookup clears the flags and releases any player, so the play button
                // later takes the path that builds a new one.
                resetData();
            }
        });
    }
}
