/*
 * Holds two time strings, latest message time and latest origin time, with plain getters and
 * setters and no defaults, so unset values read as null.
 */
package com.app.micaihu.bean.message;

public class MsgRed {
	private String latestMsgTime;
	private String latestOriginTime;



	public String getLatestMsgTime() {
		return latestMsgTime;
	}

	public String getLatestOriginTime() {
		return latestOriginTime;
	}

	public void setLatestMsgTime(String latestMsgTime) {
		this.latestMsgTime = latestMsgTime;
	}

	public void setLatestOriginTime(String latestOriginTime) {
		this.latestOriginTime = latestOriginTime;
	}
}
