/*
 * Application subclass that adds nothing, so all behaviour comes from AHBaseApplication.
 */
package com.calbedor.plugin.videoplayer;

import com.calbedor.mainlib.core.AHBaseApplication;

public class VideoPlayerApplication extends AHBaseApplication {
}
