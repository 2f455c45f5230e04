package com.app.micaihu.bean.news;

/**
 * 视频栏目
 */
public class VideoChannel {

	//栏目id
	private String id;
	//栏目名称
	private String title;
	//栏目图标
	private String icon;

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
