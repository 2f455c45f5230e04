/*
 * Carries one article entry: id, thumbnail, title and type, all strings. Getters return exactly
 * what the setters stored, with no defaults, so unset fields read as null.
 */
package com.app.micaihu.bean.message;

public class EditorRecommendEntity {
	private String articleId;
	private String articleThumb;
	private String articleTitle;
	private String articleType;

	public String getArticleId() {
		return articleId;
	}

	public String getArticleThumb() {
		return articleThumb;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleType() {
		return articleType;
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

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}
}
