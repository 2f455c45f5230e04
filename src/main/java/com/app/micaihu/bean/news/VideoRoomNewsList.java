/*
 * Groups what one video column page needs: the column's own info, its news entries and a list of
 * series entries, each a plain field with a getter and setter.
 */
package com.app.micaihu.bean.news;

import java.util.List;

/**游戏视频出场页
 * 
 */
public class VideoRoomNewsList {

	private VideoRoom columnInfo;
	private List<NewsEntity> newsList;
	private List<VideoShow> setList;

	public VideoRoom getColumnInfo() {
		return columnInfo;
	}

	public List<NewsEntity> getNewsList() {
		return newsList;
	}

	public List<VideoShow> getSetList() {
		return setList;
	}

	public void setColumnInfo(VideoRoom columnInfo) {
		this.columnInfo = columnInfo;
	}

	public void setNewsList(List<NewsEntity> newsList) {
		this.newsList = newsList;
	}

	public void setSetList(List<VideoShow> setList) {
		this.setList = setList;
	}

}
