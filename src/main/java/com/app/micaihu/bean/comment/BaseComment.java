package com.app.micaihu.bean.comment;

import com.app.micaihu.bean.news.ShareBean;

/**
 * 评论、帖子共有的属性（文章id、分享信息见 ShareBean）
 */
public class BaseComment extends ShareBean {

	//评论id
	private String id;
	//评论人id
	private String uid;
	//评论人昵称
	private String nickName;
	//评论内容
	private String content;
	//评论类型
	private String type;
	//话题id
	private String topicId;

	public String getContent() {
		return content;
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getTopicId() {
		return topicId;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
