/*
 * Holds the plugin's package name, which matches this package, and its version string.
 */
package com.calbedor.plugin.videoplayer.contant;

public class VideoPlayerContant {
    public static final String packageName = "com.calbedor.plugin.videoplayer";
    public static final String versionName = "1.4.0";

}
