/*
 * Holds one game entry's display and download data as plain string fields and adapts it to
 * IDownload, so download code can read any such entry through the same getters. Most IDownload
 * methods forward to a field getter. The title comes from the article title and the id from the
 * article id. The summary is the slogan, the URL is the download URL and the size is the app size.
 * The package name lives in a field inherited from InstallBean, and the path is built from it. The
 * tag is the only value with a fallback: it is built from the download URL when none was set.
 */
package com.app.micaihu.bean.game;

import android.text.TextUtils;

import com.app.micaihu.bean.InstallBean;
import com.app.utils.common.NumberUtils;

import java.util.List;

public  class GameCenterEntity extends InstallBean implements IDownload {

    private String appIcon;
    private String appSize;
    private String articleId;
    private String articleSummary;
    private String articleTitle;
    private String articleType;
    private String commentNum;
    private String downloadUrl;
    private String gameType;
    private String gradeScore;
    private String slogan;
    private String sourceIcon;
    private String sourceType;
    private String tag;
    private List<String> thumbList;
    /**
     * Kept as the raw string it was set with; nothing in this class interprets it.
     */
    private String isRankList;

    public String getIsRankList() {
        return isRankList;
    }

    @Override
    public String getIGameSummary() {

        // Download code sees the slogan as the game summary, not articleSummary.
        return getSlogan();
    }

    @Override
    public String getITag() {
        // An empty or null tag is never written back, so each call generates it again from the
        // current download URL, and the result follows any later setDownloadUrl.
        if(TextUtils.isEmpty(tag)){
            return NumberUtils.generateTag(getDownloadUrl());
        }
        return tag;
    }

    public void setIsRankList(String isRankList) {
        this.isRankList = isRankList;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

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

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public String getGradeScore() {
        return gradeScore;
    }

    public void setGradeScore(String gradeScore) {
        this.gradeScore = gradeScore;
    }

    @Override
    public String getPackageName() {
        // Reads the packageName field declared in InstallBean; this override and its setter share
        // that one inherited field.
        return packageName;
    }

    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSourceIcon() {
        return sourceIcon;
    }

    public void setSourceIcon(String sourceIcon) {
        this.sourceIcon = sourceIcon;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public List<String> getThumbList() {
        return thumbList;
    }

    public void setThumbList(List<String> thumbList) {
        this.thumbList = thumbList;
    }

    @Override
    public String getIGameId() {
        return getArticleId();
    }

    @Override
    public String getIAppIcon() {
        return getAppIcon();
    }

    @Override
    public String getIPath() {
        // Example: package name com.example.game gives micaihu_com.example.game; a null package
        // name gives micaihu_null through string concatenation.
        return "micaihu_"+getPackageName();
    }

    @Override
    public String getIPackageName() {
        return getPackageName();
    }

    @Override
    public String getITitle() {
        return getArticleTitle();
    }

    @Override
    public String getIUrl() {
        return getDownloadUrl();
    }

    @Override
    public String getISize() {
        return getAppSize();
    }
}
