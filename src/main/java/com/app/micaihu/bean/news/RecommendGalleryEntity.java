/*
 * One recommended gallery linked from a picture article: its id, a single thumbnail, its title and
 * a praise flag, all kept as text.
 */
package com.app.micaihu.bean.news;

import android.text.TextUtils;

public class RecommendGalleryEntity {
	private String articleId;
	private String articleThumb;
	private String articleTitle;
	private String isPraise;
	public String getArticleId() {
		return articleId;
	}
	public String getArticleThumb() {
		return articleThumb;
	}
	public String getArticleTitle() {
		return articleTitle;
	}
	/**
	 * Praised unless the value is exactly "0". TextUtils.equals gives false for null, so a missing
	 * flag reads as true.
	 */
	public boolean getIsPraise()
	{
		return !TextUtils.equals("0",isPraise);
	}
	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}
	public void setArticleThumb(String articleThumb) {
		this.articleThumb = articleThumb;
	}
	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	public void setIsPraise( String isPraise)
	{
		this.isPraise = isPraise;
	}
	
}
