/*
 * Groups a category, given by id and name, with the short-video entries that belong to it; all
 * three values are stored and returned unchanged.
 */
package com.app.micaihu.bean.news;

import java.util.List;

/**视频 
 * 
 */
public class VideoTranslate {
	
	private String cateId;
	
	private String cateName;
	
	private List<VideoEntity> videoList;

	public String getCateId() {
		return cateId;
	}

	public String getCateName() {
		return cateName;
	}

	
	public List<VideoEntity> getVideoList() {
		return videoList;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}

	public void setVideoList(List<VideoEntity> videoList) {
		this.videoList = videoList;
	}
}
