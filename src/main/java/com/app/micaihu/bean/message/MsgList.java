/*
 * Carries one entry of a user's message list, with article, comment, parent comment, sender, rank,
 * jump and image fields. Most fields are strings returned as stored, so an unset one reads as
 * null. Four getters differ: getComment, getHeadPic, getNickName and getUid turn null into the
 * empty string. The two list fields, contentThumbList and placeList, are kept as the references
 * passed to their setters.
 */
package com.app.micaihu.bean.message;

import java.util.List;

public class MsgList {
	private String armyGroupInfo;
	private String articleId;
	private String articleTitle;
	private String articleType;
	private String banner;
	private String cmtType;
	private String comment;
	private String commentId;
	private List<String> contentThumbList;
	private String headPic;
	private String honourPic;
	private String icon;
	private String jumpType;
	private String jumpUrl;
	private String jumpWords;
	private String nickName;
	private String parentCmtId;
	private String parentContent;
	private String placeHolder;
	private List<PlaceListBean> placeList;
	private String publishTime;
	private String rankIcon;
	private String rankName;
	private String thumbImg;
	private String title;
	private String typeName;
	private String uid;

	public String getArmyGroupInfo() {
		return armyGroupInfo;
	}

	public String getArticleId() {
		return articleId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleType() {
		return articleType;
	}

	public String getBanner() {
		return banner;
	}

	public String getCmtType() {
		return cmtType;
	}

	public String getComment() {
		// Null is replaced by ""; an empty string or any other value passes through unchanged, so
		// callers can append or measure it without a null check.
		return comment==null?"":comment;
	}

	public String getCommentId() {
		return commentId;
	}

	public List<String> getContentThumbList() {
		// Returns the stored list itself, so changes made through it show in this object; null if
		// never set.
		return contentThumbList;
	}

	public String getHeadPic() {
		// Same null-to-empty rule as getComment, so an unset head picture reads as "".
		return headPic==null?"":headPic;
	}

	public String getHonourPic() {
		return honourPic;
	}

	public String getIcon() {
		return icon;
	}

	public String getJumpType() {
		return jumpType;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getJumpWords() {
		return jumpWords;
	}

	public String getNickName() {
		// A null nickname becomes "".
		return nickName==null?"":nickName;
	}

	public String getParentCmtId() {
		return parentCmtId;
	}

	public String getParentContent() {
		return parentContent;
	}

	public String getPlaceHolder() {
		return placeHolder;
	}

	public List<PlaceListBean> getPlaceList() {
		// Same reference behavior as getContentThumbList; null until setPlaceList runs.
		return placeList;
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

	public String getThumbImg() {
		return thumbImg;
	}

	public String getTitle() {
		return title;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getUid() {
		// A null uid becomes "", so getUid never returns null and comparing or concatenating it
		// needs no check.
		return uid==null ? "":uid;
	}

	public void setArmyGroupInfo(String armyGroupInfo) {
		this.armyGroupInfo = armyGroupInfo;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setCmtType(String cmtType) {
		this.cmtType = cmtType;
	}

	/**
	 * Stores null as given; the fallback to "" happens only in getComment.
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public void setContentThumbList(List<String> contentThumbList) {
		this.contentThumbList = contentThumbList;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setHonourPic(String honourPic) {
		this.honourPic = honourPic;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setJumpType(String jumpType) {
		this.jumpType = jumpType;
	}

	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setJumpWords(String jumpWords) {
		this.jumpWords = jumpWords;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setParentCmtId(String parentCmtId) {
		this.parentCmtId = parentCmtId;
	}

	public void setParentContent(String parentContent) {
		this.parentContent = parentContent;
	}

	public void setPlaceHolder(String placeHolder) {
		this.placeHolder = placeHolder;
	}

	public void setPlaceList(List<PlaceListBean> placeList) {
		this.placeList = placeList;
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

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
