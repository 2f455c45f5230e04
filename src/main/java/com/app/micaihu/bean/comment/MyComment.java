/*
 * Holds one comment record with the article it belongs to, the comment itself, the parent comment
 * it replied to, the commenter's profile details, and a jump type and game id. It is a plain bean
 * with no logic: every field is stored and returned as set, so absent values read as null.
 */
package com.app.micaihu.bean.comment;

import java.util.List;

/**
 * Unlike CommentDetail and CommentSecondaryBean, this class returns typeName as stored, with no
 * fallback lookup from articleType.
 */
public class MyComment {

    //新闻ID
    private String articleId;
    //缩略图
    private List<String> contentThumbList;
    //新闻标题
    private String articleTitle;
    //新闻类型
    private String articleType;
    //新闻类型名
    private String typeName;
    //评论id
    private String commentId;
    //评论内容
    private String comment;
    //评论时间
    private String publishTime;
    //评论单图
    private String thumbImg;
    //父评论ID
    private String parentCmtId;
    //父评论信息
    private List<String> parentThumbList;
    //被回复人id
    private String pUid;
    //被回复人昵称
    private String pNickName;
    //回复的评论内容
    private String parentContent;
    //用户头像
    private String headPic;
    //用户昵称
    private String nickName;
    //用户头衔图片
    private String rankIcon;
    //用户头衔描述
    private String rankName;
    private String cmtType;
    //跳转类型
    private String jumpType;
    //游戏id
    private String gameId;

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleType() {
        return articleType;
    }

    public String getCmtType() {
        return cmtType;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentId() {
        return commentId;
    }

    /**
     * The list is returned by reference, not copied, so changes made through it affect this
     * object.
     */
    public List<String> getContentThumbList() {
        return contentThumbList;
    }

    public String getGameId() {
        return gameId;
    }

    public String getHeadPic() {
        return headPic;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getParentCmtId() {
        return parentCmtId;
    }

    public String getParentContent() {
        return parentContent;
    }

    /**
     * Parent thumbnails are a separate list from contentThumbList and the single thumbImg string;
     * none is derived from another.
     */
    public List<String> getParentThumbList() {
        return parentThumbList;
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

    /**
     * Returns null until setTypeName is called; nothing derives it from articleType.
     */
    public String getTypeName() {
        return typeName;
    }

    public String getpNickName() {
        return pNickName;
    }

    public String getpUid() {
        return pUid;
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

    public void setCmtType(String cmtType) {
        this.cmtType = cmtType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    /**
     * Stores the caller's list itself, so later edits to that list show up through
     * getContentThumbList.
     */
    public void setContentThumbList(List<String> contentThumbList) {
        this.contentThumbList = contentThumbList;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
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

    /**
     * Stores the given list as is, sharing it with the caller just as setContentThumbList does.
     */
    public void setParentThumbList(List<String> parentThumbList) {
        this.parentThumbList = parentThumbList;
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

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setpNickName(String pNickName) {
        this.pNickName = pNickName;
    }

    public void setpUid(String pUid) {
        this.pUid = pUid;
    }
}
