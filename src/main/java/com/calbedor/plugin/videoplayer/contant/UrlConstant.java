/*
 * Base URL for the news service, built by appending URL_VERSION after news_v.
 */
package com.calbedor.plugin.videoplayer.contant;

public class UrlConstant {
    private static final String URL_VERSION = "7.4.0";
    public static final String VIDEO_PLAYER_NEWSNC = "https://newsnc.app.carportal.example/news_v" + URL_VERSION;
}
