/*
 * Holds one native advertisement as parsed fields and exposes it to the download flow through
 * IDownload. Most IDownload getters map one to one onto an ad field: the ad id serves as game id,
 * the jump URL as download URL and the app size as size. The tag and the local path are derived
 * instead. Fields are plain values set through setters with no checks, so any of them may be null,
 * and callers of the IDownload getters receive that null as is.
 */
package com.app.micaihu.bean.ad;

import com.app.micaihu.bean.InstallBean;
import com.app.micaihu.bean.game.IDownload;
import com.app.utils.common.NumberUtils;

import java.util.Arrays;

/**
 * Extends InstallBean, so the package name used by getIPackageName and getIPath comes from that
 * parent rather than from a field declared here.
 */
public class NativeAd extends InstallBean implements IDownload {
    //广告位置
    private int adPosition;

    //广告id
    private String adId;

    //广告style
    private String style;

    //广告类型
    private String adType;

    //专题或者系列文章id
    private String serialId;

    //图片组
    private String[] thumbList;

    //标题
    private String title;

    //重述
    private String summary;

    //TAB名称
    private String typeDesc;

    //点击跳转
    private String jumpUrl;

    //具体文章的Id
    private String articleId;

    //推广详情页
    private String promoteUrl;

    //发布时间
    private String publishTime;

    // 角标
    private String mark;

    //应用图标
    private String appIcon;

    //应用大小
    private String appSize;

    private int adKey;

    /**
     * The download layer identifies this ad by its ad id, so two NativeAd objects with the same
     * adId report the same game id.
     */
    @Override
    public String getIGameId() {
        return getAdId();
    }

    @Override
    public String getIUrl() {
        return getJumpUrl();
    }

    @Override
    public String getIAppIcon() {
        return getAppIcon();
    }

    @Override
    public String getITitle() {
        return getTitle();
    }

    @Override
    public String getIGameSummary() {
        return getSummary();
    }

    @Override
    public String getISize() {
        return getAppSize();
    }

    @Override
    public String getIPackageName() {
        return getPackageName();
    }

    /**
     * The tag is computed from the jump URL by NumberUtils.generateTag, not from the ad id; a null
     * jump URL is passed straight to that helper.
     */
    @Override
    public String getITag() {
        return NumberUtils.generateTag(getJumpUrl());
    }

    /**
     * Builds the path name by prefixing the package name: com.example.game gives
     * micaihu_com.example.game, and a null package name gives micaihu_null because Java string
     * concatenation writes null as text.
     */
    @Override
    public String getIPath() {
        return "micaihu_" + getPackageName();
    }

    public String getAdId() {
        return adId;
    }

    public int getAdKey() {
        return adKey;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public String getAdType() {
        return adType;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppSize() {
        return appSize;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMark() {
        return mark;
    }

    public String getPromoteUrl() {
        return promoteUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getSerialId() {
        return serialId;
    }

    public String getStyle() {
        return style;
    }

    public String getSummary() {
        return summary;
    }

    public String[] getThumbList() {
        return thumbList;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdKey(int adKey) {
        this.adKey = adKey;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setPromoteUrl(String promoteUrl) {
        this.promoteUrl = promoteUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumbList(String[] thumbList) {
        this.thumbList = thumbList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    /**
     * Lists the fields for logging, with thumbList expanded through Arrays.toString so a null
     * array prints null; articleId and appSize are not included in the output.
     */
    @Override
    public String toString() {
        return "NativeAd{" +
                "adPosition=" + adPosition +
                ", adId='" + adId + '\'' +
                ", style='" + style + '\'' +
                ", adType='" + adType + '\'' +
                ", serialId='" + serialId + '\'' +
                ", thumbList=" + Arrays.toString(thumbList) +
                ", title='" + title + '\'' +
                ", summary='" + summary + '\'' +
                ", typeDesc='" + typeDesc + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                ", promoteUrl='" + promoteUrl + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", mark='" + mark + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", adKey=" + adKey +
                '}';
    }
}
