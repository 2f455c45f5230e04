/*
 * Holds one operations delivery item: string fields describing the article, display and jump
 * target, plus two non-string values. extraData defaults to 0 and isShowInThisLaunch defaults to
 * false. The isLogin string is never returned raw; getIsLogin turns it into a boolean. All other
 * accessors store and return values unchanged.
 */
package com.app.micaihu.bean.config;

/**
 * <p>Title:ServiceDeliveryData</p>
 * <p>Description: 运营数据</p>
 */

public class ServiceDeliveryData {

    /**
     * articleId 广告文章id
     articleType 文章类型
     date 文章过期时间
     displayType 展示类型
     jumpUrl 外部跳转链接
     positionType 频道位置
     showFrequency 展示频率
     thumb 图片地址
     activityId 活动id

     */
    private String articleId;
    private String articleType;
    private String date;
    private String displayType;
    private String jumpUrl;
    private String positionType;
    private String showFrequency;
    private String thumb;
    private String activityId;
    private String isLogin;//当前的广告是否是登录性广告

    /**
     * Starts at 0 and changes only through setExtraData.
     */
    private int extraData = 0;

    /**
     * Defaults to false. setShowInThisLaunch and isShowInThisLaunch are the only methods that
     * touch it.
     */
    private boolean isShowInThisLaunch; //是否在这次启动时显示

    public int getExtraData() {
        return extraData;
    }

    /**
     * True only for the exact string "1". A null isLogin gives false, because "1".equals(null) is
     * false.
     */
    public boolean getIsLogin(){
        return "1".equals(isLogin);
    }

    public void setExtraData(int extraData) {
        this.extraData = extraData;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getArticleType() {
        return articleType;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }


    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    public String getShowFrequency() {
        return showFrequency;
    }

    public void setShowFrequency(String showFrequency) {
        this.showFrequency = showFrequency;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }


    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setShowInThisLaunch(boolean showInThisLaunch) {
        isShowInThisLaunch = showInThisLaunch;
    }

    public boolean isShowInThisLaunch() {
        return isShowInThisLaunch;
    }
}
