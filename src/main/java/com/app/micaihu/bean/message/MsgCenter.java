/*
 * Carries one message-center entry with category, icon, jump URL, latest message time, name,
 * notice, count, prompt and type. Every field is a String, including num and latestMsgTime, so
 * callers must parse them themselves. Getters add no defaults, so anything not set returns null.
 */
package com.app.micaihu.bean.message;

public class MsgCenter {
	private String cate;
	private String icon;
	private String jumpUrl;
	private String latestMsgTime;
	private String name;
	private String notice;
	private String num;
	private String prompt;
	private String type;

	public String getCate() {
		return cate;
	}

	public String getIcon() {
		return icon;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getLatestMsgTime() {
		return latestMsgTime;
	}

	public String getName() {
		return name;
	}

	public String getNotice() {
		return notice;
	}

	/**
	 * Kept as text; there is no parsing or null fallback here.
	 */
	public String getNum() {
		return num;
	}

	public String getPrompt() {
		return prompt;
	}

	public String getType() {
		return type;
	}


	public void setCate(String cate) {
		this.cate = cate;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setLatestMsgTime(String latestMsgTime) {
		this.latestMsgTime = latestMsgTime;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}


	public void setType(String type) {
		this.type = type;
	}

}
