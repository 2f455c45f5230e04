package com.app.micaihu.bean.message;

/**
 * 消息内容中占位符对应的信息
 */
public class PlaceListBean {

	//类型 1用户 2文章 3纯文字
	private String type;
	//用户id或文章id
	private String id;
	//显示的文字
	private String text;
	//文章类型
	private String articleType;
	//跳转地址
	private String jumpUrl;

	public String getArticleType() {
		return articleType;
	}

	public String getId() {
		return id;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getText() {
		return text;
	}

	public String getType() {
		return type;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setType(String type) {
		this.type = type;
	}
}
