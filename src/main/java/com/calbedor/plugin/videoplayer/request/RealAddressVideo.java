/*
 * Holds one video from the address reply: its id, status, vtag, cover image and a list of Copies,
 * where each copy is a quality, description and playback URL. ADVideoServant.parseResult fills
 * these fields through the setters.
 */
package com.calbedor.plugin.videoplayer.request;

import java.util.ArrayList;
import java.util.List;

public class RealAddressVideo extends CommonEntity {
	private static final long serialVersionUID = 7477665938200893042L;

	public String vid;
	/** 分辨率：标清、高清 */
	private List<Copies> mLists;
	private int status;
	private int vtag;

	private String img = "";

	public List<Copies> getmLists() {
		return mLists;
	}

	/**
	 * This empties the previous list before replacing it with a fresh copy. Anyone still holding
	 * the old list from getmLists sees it become empty, and later changes to the passed list do
	 * not reach this object. A null argument throws from addAll.
	 */
	public void setmLists(List<Copies> lists) {
		if (mLists != null && !mLists.isEmpty()) {
			mLists.clear();
		}
		this.mLists = new ArrayList<Copies>();
		this.mLists.addAll(lists);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getVtag() {
		return vtag;
	}

	public void setVtag(int vtag) {
		this.vtag = vtag;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public static class Copies {

		private String quality = "";
		private String desp = "";
		private String playurl = "";


		public String getQuality() {
			return quality;
		}


		public void setQuality(String quality) {
			this.quality = quality;
		}


		public String getDesp() {
			return desp;
		}


		public void setDesp(String desp) {
			this.desp = desp;
		}


		public String getPlayurl() {
			return playurl;
		}


		public void setPlayurl(String playurl) {
			this.playurl = playurl;
		}

	}

}
