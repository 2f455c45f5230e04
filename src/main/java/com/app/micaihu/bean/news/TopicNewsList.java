package com.app.micaihu.bean.news;

import java.util.List;

/**
 * Topic page payload: the topic's header info plus its news list. Both stay null until set.
 */
public class TopicNewsList {
	private TopicsInforBean articleInfo;
	private List<NewsEntity> newsList;
	/**
	 * @return the articleInfo
	 */
	public TopicsInforBean getArticleInfo() {
		return articleInfo;
	}
	/**
	 * @return the newsList
	 */
	public List<NewsEntity> getNewsList() {
		return newsList;
	}
	/**
	 * @param articleInfo the articleInfo to set
	 */
	public void setArticleInfo(TopicsInforBean articleInfo) {
		this.articleInfo = articleInfo;
	}
	/**
	 * @param newsList the newsList to set
	 */
	public void setNewsList(List<NewsEntity> newsList) {
		this.newsList = newsList;
	}

}
