/*
 * Pairs a list of EditorRecommendEntity items with two time strings and a raw dataJson string.
 * Getters return fields unchanged, including null, and the list is stored and returned as the same
 * reference.
 */
package com.app.micaihu.bean.message;

import java.util.List;

public class EditorRecommendBean {
	private String dataJson;
	private String exactTime;
	private List<EditorRecommendEntity> newsList;
	private String time;

	public String getDataJson() {
		return dataJson;
	}

	public String getExactTime() {
		return exactTime;
	}

	public List<EditorRecommendEntity> getNewsList() {
		return newsList;
	}

	public String getTime() {
		return time;
	}

	public void setDataJson(String dataJson) {
		this.dataJson = dataJson;
	}

	public void setExactTime(String exactTime) {
		this.exactTime = exactTime;
	}

	public void setNewsList(List<EditorRecommendEntity> newsList) {
		this.newsList = newsList;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
