/*
 * Holds one strategy article's detail: author rank, counts, video links, the related game's
 * install and download data, and lists of related games and articles. It builds on ShareBean for
 * the article id and implements ILaud. The like interface maps onto the praise and dislike counts
 * according to the boolean like flag, which setLike must set before a count is read or written.
 * Install state comes from the system through AppInfo and is cached in isInstall. Several ILaud
 * members return fixed empty or constant values.
 */
package com.app.micaihu.bean.game;

import android.text.TextUtils;

import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.news.ShareBean;
import com.app.micaihu.bean.speak.ILaud;
import com.app.utils.common.AppInfo;

import java.util.List;

public class GameRaidersContent  extends ShareBean implements  ILaud{

    private String appIcon;
    private String appName;
    private String appSize;
    private String articleContent;
    private String articleTitle;
    private String articleType;
    private String authorRankIcon;
    private String authorRankName;
    private String commentNum;
    private String dislikeNum;
    private String downloadNum;
    private String downloadUrl;
    private String gameId;
    private String informContent;
    private String informTitle;
    private String isCollect;
    private String isInstall;
    private String packageName;
    private String plotImg;
    private String praiseNum;
    private String publishTime;
    private String shareNum;
    private String slogan;
    private String status;
    private String vip;
    private String videoUrl;
    private String videoCurl;
    /**
     * Package-private, unlike the other fields, so other classes in this package can reach it
     * directly.
     */
    List<GameRelated> relatedGame;

    public List<GameRelated> getRelatedGame() {
        return relatedGame;
    }

    public void setRelatedGame(List<GameRelated> relatedGame) {
        this.relatedGame = relatedGame;
    }

    /**
     * Defaults to false, so until setLike(true) is called the laud methods use the dislike count
     * and operate type "2".
     */
    private boolean like;

    public boolean getLikeOrDisLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    private List<GameRaidersEntity> aboutList;

    public List<GameRaidersEntity> getAboutList() {
        return aboutList;
    }

    public void setAboutList(List<GameRaidersEntity> aboutList) {
        this.aboutList = aboutList;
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

    public String getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(String articleContent) {
        this.articleContent = articleContent;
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

    public String getAuthorRankIcon() {
        return authorRankIcon;
    }

    public void setAuthorRankIcon(String authorRankIcon) {
        this.authorRankIcon = authorRankIcon;
    }

    public String getAuthorRankName() {
        return authorRankName;
    }

    public void setAuthorRankName(String authorRankName) {
        this.authorRankName = authorRankName;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getDislikeNum() {
        return dislikeNum;
    }

    public void setDislikeNum(String dislikeNum) {
        this.dislikeNum = dislikeNum;
    }

    public String getDownloadNum() {
        // Null or empty counts come back as "0"; other values pass through unchanged.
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

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getInformContent() {
        return informContent;
    }

    public void setInformContent(String informContent) {
        this.informContent = informContent;
    }

    public String getInformTitle() {
        return informTitle;
    }

    public void setInformTitle(String informTitle) {
        this.informTitle = informTitle;
    }

    public boolean getIsCollect() {
        // Only the exact string "1" counts as collected; null, "" and any other value give false.
        if("1".equals(isCollect))
            return true;
        else
            return false;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPlotImg() {
        return plotImg;
    }

    public void setPlotImg(String plotImg) {
        this.plotImg = plotImg;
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

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoCurl() {
        return videoCurl;
    }

    public void setVideoCurl(String videoCurl) {
        this.videoCurl = videoCurl;
    }



    @Override
    public String getNewsId() {
        // articleId is inherited from ShareBean; this class declares no field of that name.
        return articleId;
    }

    @Override
    public String getILaudNum() {
        // Example: with like true and praiseNum "12", this returns "12"; with like false, the same
        // call returns dislikeNum instead, which may be null.
        if(getLikeOrDisLike()){
            return getPraiseNum();
        }else {
            return getDislikeNum();
        }
    }

    @Override
    public void setILaudNum(String aa) {
        // Writes the same counter that getILaudNum reads, so flipping like between a read and a
        // write updates the other count.
        if(getLikeOrDisLike()){
            setPraiseNum(aa);
        }else {
            setDislikeNum(aa);
        }
    }

    // "0" means installed, "1" not installed; cached only while packageChangeCount is 0
    public boolean isinstall() {
        // While the package change count is non-zero, the system is asked on every call, and the
        // cached isInstall is neither read nor updated.
        if(AppConstants.packageChangeCount!=0){
            return AppInfo.isAppInstalled(AppApplication.getInstance(),packageName);
        }
        // Example: count 0, isInstall empty, app present: isInstall becomes "0" and true is
        // returned. Later calls return true without asking again, even if the app is removed while
        // the count stays 0.
        if(TextUtils.isEmpty(isInstall)){
            if(AppInfo.isAppInstalled(AppApplication.getInstance(),packageName)){
                isInstall="0";
            }else {
                isInstall="1";
            }
        }
        return TextUtils.equals(isInstall,"0");
    }

    @Override
    public String getILaudOperateType() {
        // Follows the same like flag as the count methods: "0" when set, "2" otherwise.
        return getLikeOrDisLike()?"0":"2";
    }

    @Override
    public String getIToUid() {
        // Always empty: no target user is stored on this object, and setIToUid discards its
        // argument.
        return "";
    }

    @Override
    public void setIToUid(String m) {
    }

    @Override
    public String getICommentId() {
        return "";
    }

    @Override
    public String getIParentCmtId() {
        return "";
    }

    @Override
    public String getILaudType() {
        // Fixed at "0" whatever the like flag, unlike getILaudOperateType.
        return "0";
    }

    @Override
    public String getIType() {
        return "";
    }
}
