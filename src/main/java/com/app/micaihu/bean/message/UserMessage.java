/*
 * Holds three count strings for at, comment and inform messages, plus a list of MsgList entries.
 * The count getters turn null into "0" but pass an empty string through, while getMsgList returns
 * the stored list or null.
 */
package com.app.micaihu.bean.message;

import java.util.List;

public class UserMessage {
	private String atNum;
	private String commentNum;
	private String informNum;
	private List<MsgList> msgList;


	public String getAtNum() {
		return atNum==null?"0":atNum;
	}
	public String getCommentNum() {
		return commentNum==null?"0":commentNum;
	}
	public String getInformNum() {
		return informNum==null?"0":informNum;
	}
	public List<MsgList> getMsgList() {
		return msgList;
	}

	public void setAtNum(String atNum) {
		this.atNum = atNum;
	}


	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}


	public void setInformNum(String informNum) {
		this.informNum = informNum;
	}


	public void setMsgList(List<MsgList> msgList) {
		this.msgList = msgList;
	}
}
