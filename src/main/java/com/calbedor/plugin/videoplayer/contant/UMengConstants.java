/*
 * Human-readable analytics event labels for the article video screens, kept as string constants.
 * Apart from the first field, every value is a dash-separated path that starts with 文章- and then
 * names the section, the page and the action. The labels fall into three groups: actions on the
 * video final page (show, play, comment, praise, share, collect), the entry point a video was
 * opened from, and actions on the video comment list (comment, reply, sort, refresh, load more).
 * The three share targets follow the same path with one more segment after 分享.
 */
package com.calbedor.plugin.videoplayer.contant;

/**
 * Contains only static final String fields, so it works as a namespace. Each value is a
 * compile-time constant that the compiler inlines into callers, so changing a label means
 * recompiling every class that uses it.
 */
public class UMengConstants {

    /**
     * This is the only value without the 文章- prefix and the only one in ASCII camelCase, so
     * grouping the labels by prefix leaves it out.
     */
    public static final String V400_ARTICLE_VIDEOPAGE_ID = "v400_article_videoPage";

    /**
     * 视频最终页-展示
     */
    public static final String V430_ARTICLE_VIDEOPAGE = "文章-视频最终页-展示";
    /**
     * 视频最终页-播放
     */
    public static final String V400_ARTICLE_VIDEOPAGE_PLAY = "文章-视频最终页-播放";
    /**
     * 视频最终页-评论
     */
    public static final String V400_ARTICLE_VIDEOPAGE_COMMENT = "文章-视频最终页-评论";
    /**
     * 视频最终页-评论发送
     */
    public static final String V400_ARTICLE_VIDEOPAGE_COMMENT_SEND = "文章-视频最终页-评论发送";
    /**
     * 视频最终页-相关推荐
     */
    public static final String V400_ARTICLE_VIDEOPAGE_RELATE_RECOMMAND = "文章-视频最终页-相关推荐";
    /**
     * 视频最终页-设置
     */
    public static final String V400_ARTICLE_VIDEOPAGE_SETTING = "文章-视频最终页-设置";
    /**
     * 视频-来源-焦点图
     */
    public static final String V400_ARTICLE_VIDEOPAGE_FROM_LATEST_FOCUSPIC = "文章-视频-来源-焦点图";
    /**
     * 视频-来源-首页列表
     */
    public static final String V400_ARTICLE_VIDEOPAGE_FROM_LATEST_LIST = "文章-视频-来源-首页列表";
    /**
     * 视频-来源-车系资讯
     */
    public static final String V400_ARTICLE_VIDEOPAGE_FROM_SERIES_INFO = "文章-视频-来源-车系资讯";
    /**
     * 视频-来源-视频列表
     */
    public static final String V400_ARTICLE_VIDEOPAGE_FROM_VIDEO_LIST = "文章-视频-来源-视频列表";
    /**
     * 视频-来源-专题
     */
    public static final String V430_ARTICLE_VIDEOPAGE_FROM_SUBJECT_LIST = "文章-视频-来源-专题";
    /**
     * 视频评论列表-评论
     */
    public static final String V400_ARTICLE_VIDEOCOMMENTLIST_COMMENT = "文章-视频评论列表-评论";
    /**
     * 视频评论列表-赞
     */
    public static final String V430_ARTICLE_VIDEOCOMMEMTLIST_LIKE = "文章-视频评论列表-赞";
    /**
     * 视频评论列表-回复某楼
     */
    public static final String V400_ARTICLE_VIDEOCOMMENTLIST_REPLYFLOOR = "文章-视频评论列表-回复某楼";
    /**
     * 视频评论列表-回复某楼发送
     */
    public static final String V400_ARTICLE_VIDEOCOMMENTLIST_REPLYFLOOR_SEND = "文章-视频评论列表-回复某楼发送";
    /**
     * 视频评论列表-按最早回复排序
     */
    public static final String V400_ARTICLE_VIDEOCOMMENTLIST_OLDEST_SORT = "文章-视频评论列表-按最早回复排序";
    /**
     * 视频评论列表-按最新回复排序
     */
    public static final String V400_ARTICLE_VIDEOCOMMENTLIST_NEWEST_SORT = "文章-视频评论列表-按最新回复排序";
    /**
     * 视频评论列表-评论发送
     */
    public static final String V400_ARTICLE_VIDEOCOMMENTLIST_COMMENT_SEND = "文章-视频评论列表-评论发送";
    /**
     * 视频评论列表-下拉刷新
     */
    public static final String V400_ARTICLE_VIDEOCOMMENTLIST_REFRESH = "文章-视频评论列表-下拉刷新";
    /**
     * 视频评论列表-上拉加载
     */
    public static final String V400_ARTICLE_VIDEOCOMMENTLIST_LOADMORE = "文章-视频评论列表-上拉加载";
    /**
     * 视频最终页-赞
     */
    public static final String V475_ARTICLE_VIDEOPAGE_PRAISE = "文章-视频-视频最终页-赞";
    /**
     * 视频最终页-分享
     */
    public static final String V475_ARTICLE_VIDEOPAGE_SHARE = "文章-视频-视频最终页-分享";
    /**
     * 视频最终页-收藏
     */
    public static final String V495_ARTICLE_VIDEOPAGE_COLLECTED="文章-视频-视频最终页-收藏";
    /**
     * 视频最终页-取消收藏
     */
    public static final String V495_ARTICLE_VIDEOPAGE_COLLECTED_CANCEL="文章-视频-视频最终页-取消收藏";
    /**
     * 视频最终页 《分享 - QQ 》
     */
    public static final String V510_ARTICLE_ARTICLEPAGE_VIDEO_QQ = "文章-视频-视频最终页-分享-QQ";
    /**
     * 视频最终页 《分享 - 微信 》
     */
    public static final String V510_ARTICLE_ARTICLEPAGE_VIDEO_SHARE_WECHART = "文章-视频-视频最终页-分享-微信";
    /**
     * 视频最终页 《分享 - 朋友圈 》
     */
    public static final String V510_ARTICLE_ARTICLEPAGE_VIDEO_SHARE_WCCHATFRIENDS = "文章-视频-视频最终页-分享-朋友圈";
}
