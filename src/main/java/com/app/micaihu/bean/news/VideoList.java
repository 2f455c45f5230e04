/*
 * Pairs a list of video channels with a list of news entries; the setters and getters store and
 * return the list references exactly as given.
 */
package com.app.micaihu.bean.news;

import java.util.List;

/**视频列表
 * 
 */
public class VideoList {

	private List<VideoChannel> columnCateList;
	private List<NewsEntity> newsList;
	
	public List<VideoChannel> getColumnCateList() {
		return columnCateList;
	}
	
	public List<NewsEntity> getNewsList() {
		return newsList;
	}
	
	public void setColumnCateList(List<VideoChannel> columnCateList) {
		this.columnCateList = columnCateList;
	}
	
	public void setNewsList(List<NewsEntity> newsList) {
		this.newsList = newsList;
	}

}
