/*
 * Holds one comment as a flat bean of string fields, with nested replies of the same type in
 * childList. Each ILaud getter forwards to one of the bean's own accessors or returns a constant.
 * A few accessors turn raw strings into decisions: fan and hidden flags come from "1", an empty
 * type becomes "0", and type "2" yields an "@" reply marker. All other getters return whatever was
 * set, including null.
 */
package com.app.micaihu.bean.comment;

import android.text.TextUtils;

import com.app.micaihu.bean.speak.ILaud;

import java.util.List;

/**
 * <p>Title:NewsComment</p>
 * <p>Description: 评论Bean</p>
 */
public class NewsComment implements ILaud {

    private String articleId;
    private String childNum;
    private String commentTypeName;
    private String content;
    private String headPic;
    private String id;
    private String parentCmtId;
    private String praiseNum;
    private String publishTime;
    private String nickName;
    private String uid;
    private String pNickName;
    private String pUid;
    private String type;
    private String gid;
    private String honourPic;
    private String rankIcon;
    private String rankName;
    private String armyGroupInfo;
    private String isFans;
    private String status;
    private String star;
    /**
     * Replies nested under this comment use the same class, so each reply can carry its own
     * childList.
     */
    private List<NewsComment> childList;

    /**
     * setStatus derives this flag, and it is true only when status equals "1". It is public and
     * writable, so assigning it directly leaves status unchanged.
     */
    public boolean isHide;

    public List<NewsComment> getChildList() {
        return childList;
    }

    public void setChildList(List<NewsComment> childList) {
        this.childList = childList;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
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

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    /**
     * Only the exact string "1" counts as a fan; null, "" or "0" all give false.
     */
    public boolean getIsFans() {
        boolean result = false;
        if (TextUtils.equals(isFans, "1")) {
            result = true;
        }
        return result;
    }

    public String getpUid() {
        return pUid;
    }

    public void setpUid(String pUid) {
        this.pUid = pUid;
    }

    public String getpNickName() {
        return pNickName;
    }

    public void setpNickName(String pNickName) {
        this.pNickName = pNickName;
    }

    /**
     * Forwards the article id unchanged, so the result may be null.
     */
    @Override
    public String getNewsId() {
        return getArticleId();
    }

    /**
     * Replaces a null or empty type with "0" and writes that back into the field. After the first
     * call the field itself holds "0". For example, a type of "" is returned as "0" here and stays
     * "0" afterwards.
     */
    public String getType() {
        if(TextUtils.isEmpty(type)){
            type = "0";
        }
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getCommentTypeName() {
        return commentTypeName;
    }

    public void setCommentTypeName(String commentTypeName) {
        this.commentTypeName = commentTypeName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Recomputes isHide on every call. For example, setStatus("1") sets it true, and a later
     * setStatus(null) or setStatus("2") sets it false again.
     */
    public void setStatus(String status) {
        this.status = status;
        if("1".equals(status)){
            isHide = true;
        }else{
            isHide = false;
        }
    }


    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * 获得类型回复名字
     *
     * @return 回复名字
     */
    public String getReplyType() {
        String result = "";
        // Reads the raw type field rather than getType, so it never triggers the "0" default. A
        // null or empty type simply yields the empty string, and only "2" produces "@".
        if (TextUtils.equals(type, "2")) {
            result = "@";
        }
        return result;
    }

    /**
     * The like count is stored as praiseNum, so these laud methods read and write the same value
     * as getPraiseNum and setPraiseNum.
     */
    @Override
    public String getILaudNum() {
        return getPraiseNum();
    }

    @Override
    public void setILaudNum(String laudNum) {
        setPraiseNum(laudNum);
    }

    @Override
    public String getICommentId() {
        return getId();
    }

    /**
     * These two values are constants, the same for every instance and independent of any field.
     */
    @Override
    public String getILaudType() {
        return "1";
    }

    @Override
    public String getILaudOperateType() {
        return "0";
    }

    /**
     * A null parent id is reported as "0". An empty string is not null, so it passes through
     * unchanged.
     */
    @Override
    public String getIParentCmtId() {
        return getParentCmtId()!=null?getParentCmtId():"0";
    }

    @Override
    public String getIToUid() {
        return getUid();
    }

    @Override
    public void setIToUid(String toUid) {

    }

    /**
     * Goes through getType, so a null or empty type is reported as "0" and stored as such.
     */
    @Override
    public String getIType() {
        return getType();
    }
}
