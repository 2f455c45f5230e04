package com.app.micaihu.bean.message;

/**
 * “我的”页面是否有新的消息或荣誉（红点）
 */
public class MsgHonourRed {

	private boolean status;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
