package com.app.micaihu.bean.news;

import android.text.TextUtils;

public class TopicsInforBean extends ShareBean {
	/**专题顶部图*/
	private String banner;
	/**文章数量*/
	private String articleNum;
	/**文章数量*/
	public String getArticleNum() {
		return articleNum;
	}
	/**顶部图*/
	public String getBanner() {
		// Never returns null: a missing banner becomes an empty string.
		return TextUtils.isEmpty(banner)?"": banner;
	}
	/**通知条*/
	public String getNotice() {
		// A missing notice shows the fixed text "最新资讯" instead.
		return TextUtils.isEmpty(notice)?"最新资讯":notice;
	}
	/**
	 * @param articleNum the articleNum to set
	 */
	public void setArticleNum(String articleNum) {
		this.articleNum = articleNum;
	}
	/**
	 * @param banner the banner to set
	 */
	public void setBanner(String banner) {
		this.banner = banner;
	}
	/**
	 * @param notice the notice to set
	 */
	public void setNotice(String notice) {
		this.notice = notice;
	}
	/**控制通知条*/
	private String notice;


}
