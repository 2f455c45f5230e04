/*
 * Holds one topic comment or reply with what a view shows for it: author, rank, content, images,
 * counts and nested replies. It extends ShareBean, and the no-argument constructor sets the
 * inherited shareType to "4". Several getters supply defaults when the field is null or empty.
 * ctype reads as "1" and parentCmtId reads as "0". praiseNum and replyNum read as "0" and have
 * that value stored back into the field. childList holds further PostBean objects, so replies nest
 * as deep as the data goes.
 */
package com.app.micaihu.bean.topic;

import android.text.TextUtils;

import com.app.micaihu.bean.comment.PariseBean;
import com.app.micaihu.bean.news.ShareBean;

import java.io.Serializable;
import java.util.List;

/**
 * 中文类名: 话题评论
 */
public class PostBean extends ShareBean implements Serializable {
    /**
     * type : 2
     * parentCmtId :
     * id : 5da88a87f078f021b3a2ec6c
     * topicId : 5da71f82f078f022e70fb119
     * content : 快来
     * rankName : 龙尊
     * status : 0
     * <p>
     * praiseNum : 0   点赞数量
     * replyNum : 0 回复数量
     * childNum   3级评论个数
     */


    private String parentCmtId;
    private String id;
    private String nickName;
    private String uid;
    private String topicId;
    private String content;
    private String type;
    private String ctype;          //1普通评论 2热门评论 3最新评论
    private String articleType;  //评论回复类型, 0评论本帖； 1回复层主 ；2回复其他盖楼
    private String headPic;
    private String rankName;
    private String rankIcon;
    private String status;

    /**
     * Counts are kept as strings; getPraiseNum and getReplyNum turn a null or empty value into
     * "0".
     */
    private String praiseNum;
    private String replyNum;
    private String publishTime;

    private String title;
    private String thumb;

    private String pUid;
    private String pNickName;
    private String childNum;
    private String commentTypeName;   //"评论本帖","回复层主"
    private String postTypeName;   //"评论帖子","回复评论"
    private String isFans;

    private String tansImg;

    /**
     * Replies of the same type, so each child can carry its own childList and counts.
     */
    private List<PostBean> childList;
    // 点赞列表
    private List<PariseBean> praiseList;

    private List<String> imgList;


    public String getArticleType() {
        return articleType;
    }

    public List<PostBean> getChildList() {
        return childList;
    }

    public String getChildNum() {
        return childNum;
    }

    public String getCommentTypeName() {
        return commentTypeName;
    }

    public String getContent() {
        return content;
    }

    /**
     * A null or empty ctype reads as "1", the plain-comment code in the field note, so callers
     * comparing codes never get an empty value; the field itself is left unchanged.
     */
    public String getCtype() {
        return TextUtils.isEmpty(ctype)?"1":ctype;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getId() {
        return id;
    }

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * True only when isFans is exactly "1"; null, "0" or any other text gives false.
     */
    public boolean getIsFans() {
        return TextUtils.equals("1", isFans);
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * An empty or null parent id reads as "0", so a comment sent without a parent and one sent
     * with parentCmtId "0" look the same to callers.
     */
    public String getParentCmtId() {
        return TextUtils.isEmpty(parentCmtId)?"0":parentCmtId;
    }

    public String getPostTypeName() {
        return postTypeName;
    }

    public List<PariseBean> getPraiseList() {
        return praiseList;
    }

    /**
     * Writes "0" into the field when it is null or empty, so after the first call the stored value
     * itself is "0" rather than missing.
     */
    public String getPraiseNum() {
        if (TextUtils.isEmpty(praiseNum)) {
            praiseNum = "0";
        }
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
     * Same write-back default as getPraiseNum, applied to the reply count.
     */
    public String getReplyNum() {
        if (TextUtils.isEmpty(replyNum)) {
            replyNum = "0";
        }
        return replyNum;
    }

    /**
     * Returns "@" only when type is exactly "2", and an empty string for every other type, null
     * included, so the result is never null.
     */
    public String getReplyType(){
        if (TextUtils.equals(type,"2")){
            return "@";
        }
        return "";
    }

    public String getStatus() {
        return status;
    }

    public String getTansImg() {
        return tansImg;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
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

    public String getpNickName() {
        return pNickName;
    }

    public String getpUid() {
        return pUid;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public void setChildList(List<PostBean> childList) {
        this.childList = childList;
    }

    public void setChildNum(String childNum) {
        this.childNum = childNum;
    }

    public void setCommentTypeName(String commentTypeName) {
        this.commentTypeName = commentTypeName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCtype(String ctype) {
        this.ctype = ctype;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public void setIsFans(String isFans) {
        this.isFans = isFans;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setParentCmtId(String parentCmtId) {
        this.parentCmtId = parentCmtId;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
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

    public void setReplyNum(String replyNum) {
        this.replyNum = replyNum;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTansImg(String tansImg) {
        this.tansImg = tansImg;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setpNickName(String pNickName) {
        this.pNickName = pNickName;
    }

    public void setpUid(String pUid) {
        this.pUid = pUid;
    }

    /**
     * Every PostBean built through this constructor starts with the inherited shareType set to
     * "4"; no setter here changes it.
     */
    public PostBean(){
        shareType = "4";
    }
}
