/*
 * Fetches the playable addresses of a video and parses the reply. getADVideo builds a GET query
 * that carries the video id plus fixed format parameters, then passes it to the inherited getData
 * with the caller's listener. parseData overrides the base class method: it logs the body and
 * hands it to the static parseResult. parseResult walks result.videolist and builds one
 * RealAddressVideo per entry, each with its copies (quality, description, play URL).
 */
package com.calbedor.plugin.videoplayer.request;

import android.text.TextUtils;

import com.calbedor.mainlib.common.net.BaseServant;
import com.calbedor.mainlib.common.net.NetConstant;
import com.calbedor.mainlib.common.util.URLFormatter;
import com.calbedor.net.core.ResponseListener;
import com.calbedor.plugin.videoplayer.util.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ClassName:获取视频地址
 */
public class ADVideoServant extends BaseServant<Result<List<RealAddressVideo>>>{
	public static final String TAG = "ADVideoServant";

	
	/**
	 * Returns null for empty input, when the response has no "result" key, or when it is malformed
	 * (a JSONException partway). A video entry without "copieslist" gets an empty list of copies.
	 */
	public static Result<List<RealAddressVideo>> parseResult(String data) {
		Result<List<RealAddressVideo>> realAddressVideos = null;
		if (TextUtils.isEmpty(data)) {
			return realAddressVideos;
		}
		realAddressVideos = new Result<List<RealAddressVideo>>();
		try {
			JSONObject result = new JSONObject(data);
			// returncode and message are read with opt methods, so absent keys give defaults
			// instead of throwing. They are filled before the "result" check but are discarded
			// with the object when that key is absent.
			realAddressVideos.returncode = result.optInt("returncode");
			realAddressVideos.message = result.optString("message");
			if (result.has("result")) {
				JSONObject jresult = result.getJSONObject("result");
				
				// Unlike the fields above, videolist is required: getJSONArray throws when it is
				// missing or not an array, which reaches the catch and turns the whole result into
				// null.
				JSONArray jsonArr = jresult.getJSONArray("videolist");
				List<RealAddressVideo> realAddressVideoes = new ArrayList<RealAddressVideo>();
				for (int x = 0; x < jsonArr.length(); x++) {
					RealAddressVideo realVideo = new RealAddressVideo();
					JSONObject obj = jsonArr.getJSONObject(x);
					realVideo.setImg(obj.optString("img"));
					realVideo.setStatus(obj.optInt("status"));
					realVideo.vid = obj.optString("vid");
					realVideo.setVtag(obj.optInt("vtag"));
					JSONArray subArr = obj.optJSONArray("copieslist");
					List<RealAddressVideo.Copies> copiesList = new ArrayList<RealAddressVideo.Copies>();
					for ( int y =0 ; subArr != null && y < subArr.length() ; y++ ) {
						// A copieslist element that is not an object throws here, which drops
						// every video parsed so far, not just this entry.
						JSONObject o = subArr.getJSONObject(y);
						RealAddressVideo.Copies copy = new RealAddressVideo.Copies();
						copy.setDesp(o.optString("desp"));
						copy.setPlayurl(o.optString("playurl"));
						copy.setQuality(o.optString("quality"));
						copiesList.add(copy);
					}
					// setmLists copies these elements into its own ArrayList, so this local list
					// is not kept by the entity.
					realVideo.setmLists(copiesList);
					realAddressVideoes.add(realVideo);
				}
				realAddressVideos.setResult(realAddressVideoes);
				
			} else {
				realAddressVideos = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			realAddressVideos = null;
		}
		return realAddressVideos;
	}
	
	@Override
	public Result<List<RealAddressVideo>> parseData(String result)
			throws Exception {
		LogUtil.d(TAG, result);
		return parseResult(result);
	}
	
	/**
	 * Only vid varies between calls and it is added as given, while ua is URL-encoded first. The
	 * listener receives whatever parseData returns, including null.
	 */
	public void getADVideo(final String vid,final ResponseListener<Result<List<RealAddressVideo>>> responseListener){
		List<NameValuePair> urlParams = new LinkedList<NameValuePair>();
		urlParams.add(new BasicNameValuePair("pm", "2"));
		urlParams.add(new BasicNameValuePair("network","wifi"));
		urlParams.add(new BasicNameValuePair("vids", vid));
		urlParams.add(new BasicNameValuePair("ft", "mp4"));
		urlParams.add(new BasicNameValuePair("dw", ""));
		urlParams.add(new BasicNameValuePair("dh", ""));
		urlParams.add(new BasicNameValuePair("ua",URLEncoder.encode(NetConstant.USER_AGENT)));
		
		String url = URLFormatter.getEqualsListsReqURL("https://news.example/news_v7.4.0/ugc/ugcvideosourcepath.ashx", urlParams);
	
		LogUtil.d("CHEN", url);
		// 0: GET
		setMethod(0);
		// setMethod is called before getData so the method is already set when this request is
		// issued.
		getData(url, responseListener);
	}
	
}
