/*
 * Holds one entry of a strategy list: article id, title, summary and type, category id, owning
 * game id, a list of thumbnails, picNum, a UI type, video links and a URL status. All are set and
 * returned unchanged, with no parsing or checks.
 */
package com.app.micaihu.bean.game;

import java.util.List;

public class GameRaidersEntity {

    private String articleId;
    private String articleSummary;
    /**
     * Held and returned by reference, so changes made through the getter's result alter this
     * entry; null until set.
     */
    private List<String> articleThumb;
    private String articleTitle;
    private String articleType;
    private String categoryId;
    private String gameId;
    /**
     * Kept as a string; any numeric parsing is left to the caller.
     */
    private String picNum;
    /**
     * Stored as a raw string; this class does no mapping or validation on it.
     */
    private String uiType;
    private String videoCurl;
    private String videoUrl;
    private String urlStatus;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleSummary() {
        return articleSummary;
    }

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public List<String> getArticleThumb() {
        return articleThumb;
    }

    public void setArticleThumb(List<String> articleThumb) {
        this.articleThumb = articleThumb;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getPicNum() {
        return picNum;
    }

    public void setPicNum(String picNum) {
        this.picNum = picNum;
    }

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public String getVideoCurl() {
        return videoCurl;
    }

    public void setVideoCurl(String videoCurl) {
        this.videoCurl = videoCurl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }


    public String getUrlStatus() {
        return urlStatus;
    }

    public void setUrlStatus(String urlStatus) {
        this.urlStatus = urlStatus;
    }
}
