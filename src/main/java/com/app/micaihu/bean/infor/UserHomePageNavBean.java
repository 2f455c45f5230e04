package com.app.micaihu.bean.infor;

import java.io.Serializable;

/**
 * 个人主页的导航标签
 */
public class UserHomePageNavBean implements Serializable {

	//标签名
	private String name;
	//标签类型 0评论 1-4文章 5动态
	private String navType;
	//是否默认选中
	private boolean selected;

	public String getName() {
		return name;
	}

	public String getNavType() {
		return navType;
	}

	public boolean getSelected() {
		return selected;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNavType(String navType) {
		this.navType = navType;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
