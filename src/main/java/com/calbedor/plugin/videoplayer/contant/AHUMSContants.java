/*
 * String keys for analytics events and their parameters. VideoPlayPVUtil posts the long-video and
 * article-video event names with the userid, objectid and session_id keys.
 */
package com.calbedor.plugin.videoplayer.contant;

public class AHUMSContants {

    public static final String LOAD_DURATION = "loadDuration";
    public static final String VIDEO_DURATION = "videoDuration";

    public static final String CLICK_ARTICLEINFO_ESSAY_LONG_VIDEO_BEGIN = "articleinfo_essay_long_video_begin";
    /**
     * Despite the END name, the value sent is the _stop event string.
     */
    public static final String CLICK_ARTICLEINFO_ESSAY_LONG_VIDEO_END = "articleinfo_essay_long_video_stop";
    public static final String CLICK_ARTICLEINFO_ESSAY_LONG_VIDEO_PLAY = "articleinfo_essay_long_video_play";

    public static final String CLICK_ARTICLE_VIDEO_FIRST_PLAY_CLICK = "article_first_video_play";
    public static final String CLICK_ARTICLE_VIDEO_PLAY_CLICK = "article_video_play";
    public static final String CLICK_ARTICLE_VIDEO_PLAY_STOP_CLICK = "article_video_play_stop";

    public static final String CLUB_TOPIC_PAGE_VIDEO_TOPIC_START_PLAY = "club_topic_page_video_topic_start_play";

    //参数
    public static final String USER_ID = "userid";
    public static final String OBJECT_ID = "objectid";
    public static final String SESSION_ID= "session_id";

    public static final String USER_VIDEO_PLAY_CLICK = "user_video_play";
    /**
     * Holds the same string as USER_VIDEO_PLAY_CLICK, so events posted under either name cannot be
     * told apart by name.
     */
    public static final String USER_VIDEO_PLAY_STATUS = "user_video_play";

}
