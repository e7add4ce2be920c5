/*
 * Statistics parameters that, on construction, pre-fill the plugin's package name and version
 * under the keys pluginname and pluginversion, passing 9 and 10 through to UmsParams.put.
 */
package com.calbedor.plugin.videoplayer.util;

import com.calbedor.mainlib.business.analysis.UmsParams;
import com.calbedor.plugin.videoplayer.contant.VideoPlayerContant;

/**
 * 播放器统计事件
 */
public class VideoPlayerUmsParams extends UmsParams{

	public VideoPlayerUmsParams(){
		put("pluginname", VideoPlayerContant.packageName, 9);
		put("pluginversion", VideoPlayerContant.versionName, 10);
	}
}
