package com.app.micaihu.bean.news;

/**
 * 游戏视频栏目信息
 */
public class VideoRoom extends ShareBean {

	//栏目名称
	private String title;
	//栏目图标
	private String icon;
	//栏目描述
	private String desc;

	public String getDesc() {
		return desc;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
