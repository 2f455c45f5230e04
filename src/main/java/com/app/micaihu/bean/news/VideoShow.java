/*
 * Holds one series entry as two strings, its number and its title, with plain accessors.
 */
package com.app.micaihu.bean.news;

public class VideoShow {

	private String setNum;
	
	private String setTitle;

	public String getSetNum() {
		return setNum;
	}

	public String getSetTitle() {
		return setTitle;
	}

	public void setSetNum(String setNum) {
		this.setNum = setNum;
	}

	public void setSetTitle(String setTitle) {
		this.setTitle = setTitle;
	}

}
