/*
 * Extends ChildComment with the extra fields of a top-level comment and exposes them through
 * ICommentEntity and ILaud. Most I-prefixed getters simply forward to an accessor declared here or
 * one inherited from ChildComment. The logic that is not plain forwarding decides which target a
 * comment belongs to. getNewsId and getNewsOrTopic both compare whether the article id and topic
 * id are empty, so the two must be kept consistent. isFans is stored and returned as the raw
 * string, and only getIIsFans turns it into a boolean.
 */
package com.app.micaihu.bean.comment;

import android.text.TextUtils;

import com.app.micaihu.bean.speak.ICommentEntity;
import com.app.micaihu.bean.speak.ILaud;

import java.util.List;

/**
 * <p>Title:NormalComment</p>
 * <p>Description: 评论Bean</p>
 */
public class NormalComment extends ChildComment implements ICommentEntity,ILaud {


    private String childNum;
    private String commentTitle;
    private String headPic;
    private String parentCmtId;
    private String praiseNum;
    private String publishTime;
    private String gid;
    private String honourPic;
    private String rankIcon;
    private String rankName;
    private String armyGroupInfo;
    private String isFans;
    private String status;
    /**
     * The list is typed as the parent class ChildComment, so items read from it expose only
     * ChildComment's accessors without a cast.
     */
    private List<ChildComment> childList;

    public List<ChildComment> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildComment> childList) {
        this.childList = childList;
    }

    public String getArmyGroupInfo() {
        return armyGroupInfo;
    }

    public void setArmyGroupInfo(String armyGroupInfo) {
        this.armyGroupInfo = armyGroupInfo;
    }

    public String getRankName() {
        return rankName;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public String getRankIcon() {
        return rankIcon;
    }

    public void setRankIcon(String rankIcon) {
        this.rankIcon = rankIcon;
    }

    public String getHonourPic() {
        return honourPic;
    }

    public void setHonourPic(String honourPic) {
        this.honourPic = honourPic;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getChildNum() {
        return childNum;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    /**
     * Returns the raw string, not a boolean; getIIsFans does the "1" comparison.
     */
    public String getIsFans() {
        return isFans;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getParentCmtId() {
        return parentCmtId;
    }

    public void setParentCmtId(String parentCmtId) {
        this.parentCmtId = parentCmtId;
    }

    public String getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(String praiseNum) {
        this.praiseNum = praiseNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * getType, getNickName, getContent, getUid, getId, getArticleId and getTopicId are not
     * declared in this class, so they are inherited through ChildComment.
     */
    @Override
    public String getIType() {
        return getType();
    }

    /**
     * isFans 为"1"时返回true
     */
    @Override
    public boolean getIIsFans() {
         return TextUtils.equals("1",getIsFans());
    }

    @Override
    public String getIRankName() {
        return getRankName();
    }

    @Override
    public String getIRankIcon() {
        return getRankIcon();
    }

    @Override
    public String getIHonourPic() {
        return getHonourPic();
    }

    @Override
    public String getIArmyGroupInfo() {
        return getArmyGroupInfo();
    }

    @Override
    public String getICommentTitle() {
        return getCommentTitle();
    }

    @Override
    public String getIHeadPic() {
        return getHeadPic();
    }

    @Override
    public String getINickName() {
        return getNickName();
    }

    @Override
    public String getIContent() {
        return getContent();
    }

    @Override
    public String getIPublishTime() {
        return getPublishTime();
    }

    /**
     * A null parent id becomes "0". An empty string passes through unchanged.
     */
    @Override
    public String getIParentCmtId() {
        return getParentCmtId()!=null?getParentCmtId():"0";
    }

    @Override
    public String getIChildNum() {
        return getChildNum();
    }

    /**
     * Always returns null because this bean holds no file value.
     */
    @Override
    public String getIFile() {
        return null;
    }

    @Override
    public String getIToUid() {
        return getUid();
    }

    @Override
    public void setIToUid(String toUid) {}

    @Override
    public List<ChildComment> getIChildList() {
        return getChildList();
    }


    @Override
    public void setIChildList(List<ChildComment> childList) {
        setChildList(childList);
    }

    /**
     * Picks an id by which of the two ids is non-empty. With only an article id it returns that
     * id, and with only a topic id it returns the topic id. Both empty or both set give "0". For
     * example, articleId "" and topicId "42" returns "42", while articleId "7" and topicId "42"
     * returns "0".
     */
    @Override
    public String getNewsId() {
        if(TextUtils.isEmpty(getArticleId()) && !TextUtils.isEmpty(getTopicId())){
            return getTopicId();
        }else if(!TextUtils.isEmpty(getArticleId()) && TextUtils.isEmpty(getTopicId())) {
            return getArticleId();
        }else{
            return "0";
        }
    }

    /**
     * Returns false only in the topic-only case, where the article id is empty and the topic id is
     * not. Every other case returns true, including both-empty and both-set, which getNewsId
     * reports as "0".
     */
    @Override
    public boolean getNewsOrTopic() {
        if(TextUtils.isEmpty(getArticleId()) && !TextUtils.isEmpty(getTopicId())){
            return false;
        }else if(!TextUtils.isEmpty(getArticleId()) && TextUtils.isEmpty(getTopicId())) {
            return true;
        }else{
            return true;
        }
    }

    @Override
    public String getICommentId() {
        return getId();
    }

    /**
     * The like count is praiseNum, so setILaudNum overwrites the value that getPraiseNum returns.
     */
    @Override
    public String getILaudNum() {
        return getPraiseNum();
    }

    @Override
    public void setILaudNum(String laudNum) {
        setPraiseNum(laudNum);
    }

    /**
     * Both values are constants and match the ones NewsComment reports.
     */
    @Override
    public String getILaudType() {
        return "1";
    }

    @Override
    public String getILaudOperateType() {
        return "0";
    }
}
