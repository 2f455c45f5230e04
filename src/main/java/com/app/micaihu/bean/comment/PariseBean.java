package com.app.micaihu.bean.comment;

/**
 * 点赞用户
 */
public class PariseBean {

	//用户id
	private String uid;
	//用户昵称
	private String nickName;
	//用户头像
	private String headPic;

	public String getHeadPic() {
		return headPic;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUid() {
		return uid;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
