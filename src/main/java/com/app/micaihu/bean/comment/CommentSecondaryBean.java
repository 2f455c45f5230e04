/*
 * Represents a top-level comment with its article context, child replies and praise list, and
 * adapts it to the ICommentEntity and ILaud interfaces. Most interface getters forward to a field
 * here or to an inherited BaseComment getter. Several return fixed values instead: a parent id of
 * "0", a laud type of "1", an operate type of "0", and null for the child list, child count and
 * file. setILaudNum writes the same praiseNum field that getILaudNum and getPraiseNum read, so the
 * praise count stays in step across both.
 */
package com.app.micaihu.bean.comment;

import android.text.TextUtils;

import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.bean.speak.ICommentEntity;
import com.app.micaihu.bean.speak.ILaud;

import java.util.List;

public class CommentSecondaryBean extends BaseComment implements ICommentEntity, ILaud {


	//新闻标题
	private String articleTitle;
	//缩略图
	private List<String> articleThumb;
	//新闻类型
	private String articleType;
	//新闻类型名
	private String typeName;
	//游戏id
	private String gameId;
	//用户头像
	private String headPic;
	//用户头衔图片
	private String rankIcon;
	//用户头衔描述
	private String rankName;
	//点赞数
	private String praiseNum;
	//评论时间
	private String publishTime;
	//点赞详情
	private List<PariseBean> praiseList;
	//评论列表
	private List<NormalComment> childList;
	//是否关注1是
	private String isFans;
	//用户荣誉勋章
	private String honourPic;
	//用户兵团相关信息
	private String armyGroupInfo;

	public String getArmyGroupInfo() {
		return armyGroupInfo;
	}

	public List<String> getArticleThumb() {
		return articleThumb;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleType() {
		return articleType;
	}

	public List<NormalComment> getChildList() {
		return childList;
	}

	public String getGameId() {
		return gameId;
	}

	public String getHeadPic() {
		return headPic;
	}

	public String getHonourPic() {
		return honourPic;
	}

	@Override
	public String getIArmyGroupInfo() {
		return getArmyGroupInfo();
	}

	@Override
	public String getICommentId() {
		return getId();
	}

	@Override
	public String getICommentTitle() {
		return getArticleTitle();
	}

	/**
	 * Returns null to interface callers even when childList is set, because childList holds
	 * NormalComment items rather than ChildComment.
	 */
	@Override
	public List<ChildComment> getIChildList() {
		return null;
	}

	@Override
	public String getIChildNum() {
		return null;
	}

	@Override
	public String getIContent() {
		return getContent();
	}

	@Override
	public String getIFile() {
		return null;
	}

	@Override
	public String getIHeadPic() {
		return getHeadPic();
	}

	@Override
	public String getIHonourPic() {
		return getHonourPic();
	}

	/**
	 * Only the exact string "1" counts as following; null, empty or any other value gives false.
	 */
	@Override
	public boolean getIIsFans() {
		return TextUtils.equals("1", getIsFans());
	}

	@Override
	public String getILaudNum() {
		return getPraiseNum();
	}

	@Override
	public String getILaudOperateType() {
		return "0";
	}

	@Override
	public String getILaudType() {
		return "1";
	}

	@Override
	public String getINickName() {
		return getNickName();
	}

	/**
	 * Always reports "0" as the parent comment id, whatever the inherited fields hold.
	 */
	@Override
	public String getIParentCmtId() {
		return "0";
	}

	@Override
	public String getIPublishTime() {
		return getPublishTime();
	}

	@Override
	public String getIRankIcon() {
		return getRankIcon();
	}

	@Override
	public String getIRankName() {
		return getRankName();
	}

	@Override
	public String getIType() {
		return getType();
	}

	/**
	 * Returns the uid from BaseComment; setIToUid does not alter what this returns.
	 */
	@Override
	public String getIToUid() {
		return getUid();
	}

	public String getIsFans() {
		return isFans;
	}

	@Override
	public String getNewsId() {
		return getArticleId();
	}

	/**
	 * Returns false for every instance, with no field consulted.
	 */
	@Override
	public boolean getNewsOrTopic() {
		return false;
	}

	public List<PariseBean> getPraiseList() {
		return praiseList;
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

	/**
	 * Uses the same lazy lookup as CommentDetail: a null or empty typeName is replaced by
	 * NewsRouter.getArticleTypeName(articleType) and stored, so setting a non-empty name first
	 * skips the lookup.
	 */
	public String getTypeName() {
		if (TextUtils.isEmpty(typeName)) {
			typeName = NewsRouter.getArticleTypeName(articleType);
		}
		return typeName;
	}

	@Override
	public void setIChildList(List<ChildComment> commentList) {

	}

	/**
	 * Routes the interface setter to praiseNum, so after setILaudNum("12") both getILaudNum and
	 * getPraiseNum return "12".
	 */
	@Override
	public void setILaudNum(String s) {
		setPraiseNum(s);
	}

	@Override
	public void setIToUid(String s) {

	}

	public void setArmyGroupInfo(String armyGroupInfo) {
		this.armyGroupInfo = armyGroupInfo;
	}

	public void setArticleThumb(List<String> articleThumb) {
		this.articleThumb = articleThumb;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public void setChildList(List<NormalComment> childList) {
		this.childList = childList;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setHeadPic(String headPic) {
		this.headPic = headPic;
	}

	public void setHonourPic(String honourPic) {
		this.honourPic = honourPic;
	}

	public void setIsFans(String isFans) {
		this.isFans = isFans;
	}

	public void setPraiseList(List<PariseBean> praiseList) {
		this.praiseList = praiseList;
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

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
