/*
 * Holds the detail data of one game and adapts it to IDownload for download handling. It adds
 * display fields, a strategy list and related games to what ShareBean carries. Most getters return
 * the stored string unchanged, but three normalize it. The download count defaults to "0", the
 * strategy-more flag becomes a boolean, and the tag is filled in from the download URL on first
 * use. The IDownload methods forward to these getters, taking the id from the article id inherited
 * from ShareBean and the summary from the slogan.
 */
package com.app.micaihu.bean.game;

import android.text.TextUtils;

import com.app.micaihu.bean.news.ShareBean;
import com.app.utils.common.NumberUtils;

import java.util.List;

public class GameContent   extends ShareBean implements  IDownload{

    private String appIcon;
    private String appName;
    private String appSize;
    private String appType;
    private String articleSummary;
    private String articleTime;
    private String articleTitle;
    private String articleType;
    private String downloadNum;
    private String downloadUrl;
    private String editRecommend;
    private String gradeScore;
    private String latestStar;
    /**
     * Declared in this class rather than inherited, so getIPath and getIPackageName read this
     * class's own field.
     */
    private String packageName;
    private String perStartNum;
    private String playTime;
    private String plotImg;
    private String showStrategyMore;
    private String slogan;
    private String sourceDesc;
    private String sourceType;
    private String updateTime;
    private String videoContent;
    private String videoCurl;
    private String videoUrl;
    /**
     * Strategy entries for this game, returned by reference and null until set.
     */
    private List<GameRaidersEntity> strategyList;
    private List<GameRelated> relatedGame;
    /**
     * Starts empty; once getITag fills it, the value stays even if the download URL changes later.
     */
    private String tag;

    public List<GameRelated> getRelatedGame() {
        return relatedGame;
    }

    @Override
    public String getITag() {
        // The generated tag is stored in the field, so the URL is only consulted on the first call
        // with an empty tag; a non-empty tag already present is returned unchanged.
        if(TextUtils.isEmpty(tag)){
            tag= NumberUtils.generateTag(getDownloadUrl());
        }
        return tag;
    }

    public void setRelatedGame(List<GameRelated> relatedGame) {
        this.relatedGame = relatedGame;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getArticleSummary() {
        return articleSummary;
    }

    public void setArticleSummary(String articleSummary) {
        this.articleSummary = articleSummary;
    }

    public String getArticleTime() {
        return articleTime;
    }

    public void setArticleTime(String articleTime) {
        this.articleTime = articleTime;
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


    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadNum() {
        // Null and empty both become "0", so callers always get a non-null string; any other text,
        // numeric or not, is passed through as is.
        return TextUtils.isEmpty(downloadNum) ?"0":downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getEditRecommend() {
        return editRecommend;
    }

    public void setEditRecommend(String editRecommend) {
        this.editRecommend = editRecommend;
    }

    public String getGradeScore() {
        return gradeScore;
    }

    public void setGradeScore(String gradeScore) {
        this.gradeScore = gradeScore;
    }

    public String getLatestStar() {
        return latestStar;
    }

    public void setLatestStar(String latestStar) {
        this.latestStar = latestStar;
    }



    public String getPerStartNum() {
        return perStartNum;
    }

    public void setPerStartNum(String perStartNum) {
        this.perStartNum = perStartNum;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getPlotImg() {
        return plotImg;
    }

    public void setPlotImg(String plotImg) {
        this.plotImg = plotImg;
    }

    public boolean getShowStrategyMore() {
        // TextUtils.equals tolerates null, so only the exact string "1" yields true; null, "", "0"
        // or "true" all give false.
        return TextUtils.equals(showStrategyMore,"1");
    }

    public void setShowStrategyMore(String showStrategyMore) {
        this.showStrategyMore = showStrategyMore;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSourceDesc() {
        return sourceDesc;
    }

    public void setSourceDesc(String sourceDesc) {
        this.sourceDesc = sourceDesc;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVideoContent() {
        return videoContent;
    }

    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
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

    public List<GameRaidersEntity> getStrategyList() {
        return strategyList;
    }

    public void setStrategyList(List<GameRaidersEntity> strategyList) {
        this.strategyList = strategyList;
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
        return  getAppSize();
    }



    @Override
    public String getIGameId() {
        // getArticleId is not declared in this class; it and the articleId value come from
        // ShareBean.
        return getArticleId();
    }

    @Override
    public String getIAppIcon() {
        return getAppIcon();
    }

    @Override
    public String getIPath() {
        // Prefixes this class's own packageName; a null name yields micaihu_null.
        return "micaihu_"+getPackageName();
    }

    @Override
    public String getIGameSummary() {
        // Uses the slogan, not articleSummary, as the summary exposed to download code.
        return getSlogan();
    }
}
