package com.app.micaihu.bean.news;

/**
 * 头图（轮播）条目
 */
public class HeadPic {

	//文章id
	private String articleId;
	//文章标题
	private String articleTitle;

	public String getArticleId() {
		return articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
}
