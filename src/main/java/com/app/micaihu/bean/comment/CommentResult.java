/*
 * Carries a comment as returned by the server, on top of the task fields from GetTaskBean, and
 * converts it into a NewsComment for the comment lists. Every field is a string kept exactly as
 * set, including counts such as praiseNum and childNum, so no parsing or defaulting happens here.
 * toComment is the one method with logic: it builds a fresh NewsComment and passes each field
 * across through the matching setter.
 */
package com.app.micaihu.bean.comment;

import com.app.micaihu.bean.infor.GetTaskBean;

/**
 * Inherits from GetTaskBean, whose fields are not read by toComment and so do not reach the
 * converted comment.
 */
public class CommentResult extends GetTaskBean {

	//评论ID
	private String id;
	//新闻ID
	private String articleId;
	//用户ID
	private String uid;
	//点赞人数
	private String praiseNum;
	//二级评论个数
	private String childNum;
	//评论内容
	private String content;
	//用户头像
	private String headPic;
	//用户昵称
	private String nickName;
	//父评论ID
	private String parentCmtId;
	//发布时间
	private String publishTime;
	//用户头衔图片
	private String rankIcon;
	//用户头衔描述
	private String rankName;
	//是否删除
	private String status;
	//被回复人昵称
	private String pNickName;
	//类型
	private String type;
	//被回复人id
	private String pUid;
	/**
	 * star is passed to NewsComment by toComment like the other fields; its value is not checked
	 * here.
	 */
	private String star;
	//圈子id
	private String gid;
	//用户荣誉勋章
	private String honourPic;
	//用户兵团相关信息
	private String armyGroupInfo;

	/**
	 * The accessors below return the raw strings; an unset field reads as null.
	 */
	public String getArmyGroupInfo() {
		return armyGroupInfo;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getChildNum() {
		return childNum;
	}

	public String getContent() {
		return content;
	}

	public String getGid() {
		return gid;
	}

	public String getHeadPic() {
		return headPic;
	}

	public String getHonourPic() {
		return honourPic;
	}

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getParentCmtId() {
		return parentCmtId;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public String getRankIcon() {
		return rankIcon;
	}

	public String getRankName() {
		return rankName;
	}

	public String getStar() {
		return star;
	}

	public String getStatus() {
		return status;
	}

	public String getType() {
		return type;
	}

	public String getUid() {
		return uid;
	}

	public String getpNickName() {
		return pNickName;
	}

	public String getpUid() {
		return pUid;
	}

	/**
	 * Setters store the value as given with no validation, so passing null clears the field.
	 */
	public void setArmyGroupInfo(String armyGroupInfo) {
		this.armyGroupInfo = armyGroupInfo;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setChildNum(String childNum) {
		this.childNum = childNum;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setHonourPic(String honourPic) {
		this.honourPic = honourPic;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setParentCmtId(String parentCmtId) {
		this.parentCmtId = parentCmtId;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public void setRankIcon(String rankIcon) {
		this.rankIcon = rankIcon;
	}

	public void setRankName(String rankName) {
		this.rankName = rankName;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setpNickName(String pNickName) {
		this.pNickName = pNickName;
	}

	public void setpUid(String pUid) {
		this.pUid = pUid;
	}

	/**
	 * Creates a new NewsComment on each call and passes every field declared in this class into
	 * it. Later changes to the returned object therefore do not touch this result.
	 */
	public NewsComment toComment() {
		NewsComment comment = new NewsComment();
		comment.setId(id);
		comment.setArticleId(articleId);
		comment.setUid(uid);
		comment.setPraiseNum(praiseNum);
		comment.setChildNum(childNum);
		comment.setContent(content);
		comment.setHeadPic(headPic);
		comment.setNickName(nickName);
		comment.setParentCmtId(parentCmtId);
		comment.setPublishTime(publishTime);
		comment.setRankIcon(rankIcon);
		comment.setRankName(rankName);
		comment.setStatus(status);
		comment.setpNickName(pNickName);
		comment.setType(type);
		comment.setpUid(pUid);
		comment.setChildNum(childNum);
		comment.setStar(star);
		comment.setGid(gid);
		comment.setHonourPic(honourPic);
		comment.setArmyGroupInfo(armyGroupInfo);

		return comment;
	}
}
