package com.calbedor.plugin.videoplayer.util;

import com.calbedor.mainlib.business.analysis.UmsParams;

/**
 * 播放器统计事件
 */
public class VideoPlayerUmsParams extends UmsParams{

	/**
	 * Every instance starts with this plugin's name and version already put.
	 */
	public VideoPlayerUmsParams(){
		put("pluginname", "com.calbedor.plugin.videoplayer", 9);
		put("pluginversion", "1.4.0", 10);
	}
}
