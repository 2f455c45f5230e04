/*
 * Groups three share settings as strings with plain accessors. Nothing is validated or defaulted,
 * so any value that was never set reads back as null.
 */
package com.app.micaihu.bean.config;

public class ShareConfig {

    /**
     * 分享渠道
     */
    private String shareWay;
    /**
     * 分享配置id
     */
    private String appId;
    /**
     * 分享包名
     */
    private String sharePackage;

    public String getShareWay() {
        return shareWay;
    }

    public void setShareWay(String shareWay) {
        this.shareWay = shareWay;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSharePackage() {
        return sharePackage;
    }

    public void setSharePackage(String sharePackage) {
        this.sharePackage = sharePackage;
    }
}
