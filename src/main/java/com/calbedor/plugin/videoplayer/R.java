package com.calbedor.plugin.videoplayer;

/**
 * 自动生成R.java文件.请勿手动修改。
 */
@SuppressWarnings("all")
public final class R {

    public static final class drawable {
        public static final int bar_btn_icon_returntext_white=0x6b020000;
        public static final int bar_btn_icon_returntext_white_a=0x6b020001;
        public static final int bar_btn_icon_returntext_white_selector=0x6b020002;
        public static final int detail_icon_schedule_ball=0x6b020003;
        public static final int progress_holo_light=0x6b020004;
        public static final int progressbar_video_style=0x6b020005;
        public static final int video_btn_down=0x6b020006;
        public static final int video_btn_on=0x6b020007;
        public static final int videoplay_bg=0x6b020008;
        public static final int videoplay_gray_primary=0x6b020009;
        public static final int videoplay_primary=0x6b02000a;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x6b040000;
        public static final int font05=0x6b040001;
    }

    public static final class layout {
        public static final int video_controllerplaying=0x6b030000;
    }

    public static final class id {
        public static final int controlbar=0x6b060007;
        public static final int loading_progressBar=0x6b060006;
        public static final int local_video_thumbnail=0x6b060002;
        public static final int media_progress=0x6b060008;
        public static final int play_btn=0x6b060009;
        public static final int root1=0x6b060000;
        public static final int time_current=0x6b06000a;
        public static final int time_total=0x6b06000b;
        public static final int top_layout=0x6b060004;
        public static final int upper_layout=0x6b060003;
        public static final int video_player_return=0x6b060005;
        public static final int videoviewholder=0x6b060001;
    }

    public static final class color {
        public static final int textcolor06 = 0x6b050000;
        public static final int textcolor09 = 0x6b050001;
    }

    public static final class attr {
    }
}
