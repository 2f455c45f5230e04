/*
 * Adds article context to NewsComment (title, thumbnails, type and praise list) and resolves a
 * display name for the article type when none was supplied.
 */
package com.app.micaihu.bean.comment;

import android.text.TextUtils;

import com.app.micaihu.analytics.NewsRouter;

import java.util.List;

public class CommentDetail extends NewsComment  {

	//新闻标题
	private String articleTitle;
	//新闻类型名称
	private String typeName;
	//缩略图
	private String[] articleThumb;
	//新闻类型
	private String articleType;
	//点赞详情
	private List<PariseBean> praiseList;


	/**
	 * Lazily fills typeName: if it is null or empty, the name is looked up from articleType
	 * through NewsRouter and stored, so the lookup runs only until a non-empty name is kept.
	 * setCommentTypeName and setTypeName write the same field, while getTypeName returns it
	 * without this lookup.
	 */
	@Override
	public String getCommentTypeName() {
		if (TextUtils.isEmpty(typeName)) {
			typeName = NewsRouter.getArticleTypeName(articleType);
		}
		return typeName;
	}

	@Override
	public void setCommentTypeName(String name) {
		typeName = name;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String[] getArticleThumb() {
		return articleThumb;
	}

	public void setArticleThumb(String[] articleThumb) {
		this.articleThumb = articleThumb;
	}

	public List<PariseBean> getPraiseList() {
		return praiseList;
	}

	public void setPraiseList(List<PariseBean> praiseList) {
		this.praiseList = praiseList;
	}

	public String getArticleType() {
		return articleType;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
}
