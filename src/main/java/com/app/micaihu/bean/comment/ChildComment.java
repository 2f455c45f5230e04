/*
 * Extends BaseComment with the id and nickname of the user this comment replies to, both plain
 * strings with no checks.
 */
package com.app.micaihu.bean.comment;

public class ChildComment extends BaseComment {

	//父评论人id
	private String pUid;
	//父评论人昵称
	private String pNickName;

	public String getpNickName() {
		return pNickName;
	}

	public String getpUid() {
		return pUid;
	}

	public void setpNickName(String pNickName) {
		this.pNickName = pNickName;
	}

	public void setpUid(String pUid) {
		this.pUid = pUid;
	}
}
