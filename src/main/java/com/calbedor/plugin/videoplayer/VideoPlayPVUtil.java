/*
 * Posts analytics events for video playback on article pages. Each static method builds a fresh
 * VideoPlayerUmsParams with the current user id, the given object id and the given session id,
 * then passes it with a fixed event name to UmsAnalytics.postEventWithParams. The six methods
 * differ only in that event name: three use the articleinfo_essay_long_video events (begin, play,
 * stop) and three use the article video events (first play, play, play stop). No state is kept
 * between calls, so the methods can be called in any order.
 */
package com.calbedor.plugin.videoplayer;

import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.videoplayer.contant.AHUMSContants;
import com.calbedor.plugin.videoplayer.util.VideoPlayerUmsParams;

/**
 * Package-private, so only classes in this package can record these events.
 */
class VideoPlayPVUtil {

    static void recordLongPlatformArticleFirstPlayClickPV(String objectid, String session_id) {
        VideoPlayerUmsParams params = new VideoPlayerUmsParams();
        // Prefixing an empty string turns whatever getUserId returns into a String; if it returns
        // a reference, null becomes "null". The third argument runs 1, 2, 3 in the same order in
        // every method.
        params.put(AHUMSContants.USER_ID, "" + UmsAnalytics.getUserId(), 1);
        params.put(AHUMSContants.OBJECT_ID, objectid, 2);
        params.put(AHUMSContants.SESSION_ID, session_id, 3);
        UmsAnalytics.postEventWithParams(AHUMSContants.CLICK_ARTICLEINFO_ESSAY_LONG_VIDEO_BEGIN, params);
    }

    static void recordLongPlatformArticlePlayClickPV(String objectid, String session_id) {
        VideoPlayerUmsParams params = new VideoPlayerUmsParams();
        params.put(AHUMSContants.USER_ID, "" + UmsAnalytics.getUserId(), 1);
        params.put(AHUMSContants.OBJECT_ID, objectid, 2);
        params.put(AHUMSContants.SESSION_ID, session_id, 3);
        UmsAnalytics.postEventWithParams(AHUMSContants.CLICK_ARTICLEINFO_ESSAY_LONG_VIDEO_PLAY, params);
    }

    static void recordLongPlatformArticleEndClickPV(String objectid, String session_id) {
        VideoPlayerUmsParams params = new VideoPlayerUmsParams();
        params.put(AHUMSContants.USER_ID, "" + UmsAnalytics.getUserId(), 1);
        params.put(AHUMSContants.OBJECT_ID, objectid, 2);
        params.put(AHUMSContants.SESSION_ID, session_id, 3);
        UmsAnalytics.postEventWithParams(AHUMSContants.CLICK_ARTICLEINFO_ESSAY_LONG_VIDEO_END, params);
    }

    /**
     * Same parameter set as the long-video methods; only the event name, taken from the article_
     * group, differs.
     */
    static void recordArticleH5FirstPlayClickPV(String objectid, String session_id) {
        VideoPlayerUmsParams params = new VideoPlayerUmsParams();
        params.put(AHUMSContants.USER_ID, "" + UmsAnalytics.getUserId(), 1);
        params.put(AHUMSContants.OBJECT_ID, objectid, 2);
        params.put(AHUMSContants.SESSION_ID, session_id, 3);
        UmsAnalytics.postEventWithParams(AHUMSContants.CLICK_ARTICLE_VIDEO_FIRST_PLAY_CLICK, params);
    }

    static void recordArticleH5PlayClickPV(String objectid, String session_id) {
        VideoPlayerUmsParams params = new VideoPlayerUmsParams();
        params.put(AHUMSContants.USER_ID, "" + UmsAnalytics.getUserId(), 1);
        params.put(AHUMSContants.OBJECT_ID, objectid, 2);
        params.put(AHUMSContants.SESSION_ID, session_id, 3);
        UmsAnalytics.postEventWithParams(AHUMSContants.CLICK_ARTICLE_VIDEO_PLAY_CLICK, params);
    }

    static void recordArticleH5PlayStopClickPV(String objectid, String session_id) {
        VideoPlayerUmsParams params = new VideoPlayerUmsParams();
        params.put(AHUMSContants.USER_ID, "" + UmsAnalytics.getUserId(), 1);
        params.put(AHUMSContants.OBJECT_ID, objectid, 2);
        params.put(AHUMSContants.SESSION_ID, session_id, 3);
        UmsAnalytics.postEventWithParams(AHUMSContants.CLICK_ARTICLE_VIDEO_PLAY_STOP_CLICK, params);
    }
}
