/*
 * Holds app-wide settings: feature flags, agreement and popup URLs, expiry times, ad settings,
 * share configuration, wake-screen values and mission rewards. Nearly every value is stored as a
 * string. Some getters turn a flag into a boolean, and they use two opposite defaults: some are
 * true only for "1", others false only for "0". Values such as forceLogin, showAgreement,
 * popupStatus and indexButtonSwitch are returned raw, so callers interpret them. adListToJson
 * turns the first article ad into a single-quoted string, and the two nested static classes hold
 * grouped settings.
 */
package com.app.micaihu.bean.config;

import android.text.TextUtils;

import com.app.micaihu.bean.ad.NativeAd;

import java.util.List;

public class AppControl{

    /**
     * forceLogin 是否强制登录
     * selectCate 选项
     * agreementUrl 用户服务协议URL地址
     * adUptime 广告更新时间
     * showBottomImg 是否显示底部图片
     * hitGap 检测时间，微动反馈
     * adList 阅读文章中广告
     */
    private String forceLogin;
    /**
     * Read back only through getAutoPlayVideo, which converts it to a boolean; no getter returns
     * the raw string.
     */
    private String autoPlayVideo;
    private String selectCate;
    private String agreementUrl;
    private String pushExpireTime;
    private String topicExpireTime;
    private String adUptime;
    private String showBottomImg;
    private String hitGap;
    /**
     * adListToJson reads only the first element of this list.
     */
    private List<NativeAd> adList;
    private ShareConfig shareConfig;
    /**
     * Counts, ratios and expiry times are kept as strings here. Any numeric parsing is left to the
     * code that reads them.
     */
    private String adPlayNum;
    private String adRatio;
    private String officialInviteCode;
    private String showDetail;
    private String appStartImg;
    private String preloadAdId;
    private String appChannelData;
    private String indexButtonSwitch;

    private String showGame;
    private String showAgreement;

    private String privateAgreementUrl;
    private String userAgreementUrl;
    private ShowWakeScreen showWakeScreen;
    private List<NativeAd> preloadAdList;
    private Mission mission;


    //弹窗
    private String popupStatus;
    private String popupImg;
    private String popupUrl;

    public String getAppStartImg() {
        return appStartImg;
    }

    public ShowWakeScreen getShowWakeScreen() {
        return showWakeScreen;
    }

    public void setAutoPlayVideo(String autoPlayVideo) {
        this.autoPlayVideo = autoPlayVideo;
    }

    public void setAppStartImg(String appStartImg) {
        this.appStartImg = appStartImg;
    }

    public String getPreloadAdId() {
        return preloadAdId;
    }

    public void setPreloadAdId(String preloadAdId) {
        this.preloadAdId = preloadAdId;
    }

    public void setAppChannelData(String appChannelData) {
        this.appChannelData = appChannelData;
    }

    public String getPushExpireTime() {
        return pushExpireTime;
    }

    public void setPushExpireTime(String pushExpireTime) {
        this.pushExpireTime = pushExpireTime;
    }

    public String getTopicExpireTime() {
        return topicExpireTime;
    }

    public void setTopicExpireTime(String topicExpireTime) {
        this.topicExpireTime = topicExpireTime;
    }

    /**
     * True only for the exact string "1"; null or any other value gives false.
     */
    public boolean getShowDetail() {
        return TextUtils.equals(showDetail,"1");
    }

    public void setShowDetail(String showDetail) {
        this.showDetail = showDetail;
    }

    public void setOfficialInviteCode(String officialInviteCode) {
        this.officialInviteCode = officialInviteCode;
    }

    public String getOfficialInviteCode() {
        return officialInviteCode;
    }

    public void setShareConfig(ShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    public ShareConfig getShareConfig() {
        return shareConfig;
    }

    public String getAdPlayNum() {
        return adPlayNum;
    }

    /**
     * Only "1" enables auto-play; null or any other string disables it.
     */
    public boolean getAutoPlayVideo() {
        return TextUtils.equals("1", autoPlayVideo);
    }

    public String getAppChannelData() {
        return appChannelData;
    }

    public void setAdPlayNum(String adPlayNum) {
        this.adPlayNum = adPlayNum;
    }

    public String getAdRatio() {
        return adRatio;
    }

    public void setAdRatio(String adRatio) {
        this.adRatio = adRatio;
    }

    public String getPrivateAgreementUrl() {
        return privateAgreementUrl;
    }

    public void setPrivateAgreementUrl(String privateAgreementUrl) {
        this.privateAgreementUrl = privateAgreementUrl;
    }

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }

    public String getIndexButtonSwitch() {
        return indexButtonSwitch;
    }

    public void setIndexButtonSwitch(String indexButtonSwitch) {
        this.indexButtonSwitch = indexButtonSwitch;
    }

    /**
     * 仅在showGame为"0"时返回false
     */
    public boolean getShowGame() {
        // Starts from true, so null or an unknown value such as "2" keeps the result true. The "1"
        // branch does not change the outcome.
        boolean result = true;
        if(TextUtils.equals(showGame,"0")){
            result = false;
        }else if(TextUtils.equals(showGame,"1")){
            result = true;
        }
        return result;
    }

    public void setShowGame(String showGame) {
        this.showGame = showGame;
    }

    public String getShowAgreement() {
        return showAgreement;
    }

    public void setShowAgreement(String showAgreement) {
        this.showAgreement = showAgreement;
    }

    /**
     * 是否显示底部图片
     *
     * @return 开否
     */
    public boolean getShowBottomImg() {
        // Starts from false, so null or an unknown value such as "2" also gives false. The "0"
        // branch does not change the outcome.
        boolean result = false;
        if (TextUtils.equals("1", showBottomImg)) {
            result = true;
        } else if (TextUtils.equals("0", showBottomImg)) {
            result = false;
        }
        return result;
    }

    /**
     * 更新时间
     *
     * @return 时间戳
     */
    public String getAdUptime() {
        return adUptime;
    }

    /**
     * 设置时间
     *
     * @param adUptime 时间戳
     */
    public void setAdUptime(String adUptime) {
        this.adUptime = adUptime;
    }

    /**
     * 获取阅读文章中广告
     *
     * @return 广告集合
     */
    public List<NativeAd> getAdList() {
        return adList;
    }

    /**
     * 设置阅读文章中广告
     *
     * @param adList 广告集合
     */
    public void setAdList(List<NativeAd> adList) {
        this.adList = adList;
    }

    /**
     * 阅读文章中广告转Json串
     *
     * @return json
     */
    public String adListToJson() {
        String result = "";
        // Returns the empty string, not null, when the list is null, empty, or starts with a null
        // entry. Callers therefore test for "".
        if (adList == null || adList.size() == 0 || adList.get(0) == null) {
            return result;
        }
        // Builds the result from the first ad only; later entries are ignored.
        NativeAd nativeAd = adList.get(0);
        String thumbStr = "";
        if (nativeAd != null) {
            // Includes only the first thumbnail, as a plain string rather than an array. An empty
            // thumbnail array gives ''.
            if (nativeAd.getThumbList().length > 0) {
                thumbStr = nativeAd.getThumbList()[0];
            }
        }
        // Every key and value is wrapped in single quotes, and values are concatenated as they
        // are, so a null field appears as the text null. For example, an ad with adId "a1" and no
        // title yields a string that starts with {'adId':'a1', and contains 'title':'null'.
        String json = "{'adId':'" + nativeAd.getAdId() + "',"
                + "'adPosition':'" + nativeAd.getAdPosition() + "',"
                + "'style':'" + nativeAd.getStyle() + "',"
                + "'adType':'" + nativeAd.getAdType() + "',"
                + "'thumbList':'" + thumbStr + "',"
                + "'title':'" + nativeAd.getTitle() + "',"
                + "'summary':'" + nativeAd.getSummary() + "',"
                + "'jumpUrl':'" + nativeAd.getJumpUrl() + "',"
                + "'appIcon':'" + nativeAd.getAppIcon() + "',"
                + "'serialId':'" + nativeAd.getSerialId() + "'}";
        result = json;
        return result;
    }

    /**
     * 微动反馈
     *
     * @return 检测时间
     */
    public String getHitGap() {
        return hitGap;
    }

    /**
     * 设置微动
     *
     * @param hitGap 检测时间
     */
    public void setHitGap(String hitGap) {
        this.hitGap = hitGap;
    }

    public void setShowBottomImg(String showBottomImg) {
        this.showBottomImg = showBottomImg;
    }

    public String getForceLogin() {
        return forceLogin;
    }

    public void setForceLogin(String forceLogin) {
        this.forceLogin = forceLogin;
    }

    public String getSelectCate() {
        return selectCate;
    }

    public void setSelectCate(String selectCate) {
        this.selectCate = selectCate;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getPopupStatus() {
        return popupStatus;
    }

    public void setPopupStatus(String popupStatus) {
        this.popupStatus = popupStatus;
    }

    public String getPopupImg() {
        return popupImg;
    }

    public void setPopupImg(String popupImg) {
        this.popupImg = popupImg;
    }

    public String getPopupUrl() {
        return popupUrl;
    }

    public void setPopupUrl(String popupUrl) {
        this.popupUrl = popupUrl;
    }

    public void setShowWakeScreen(ShowWakeScreen showWakeScreen) {
        this.showWakeScreen = showWakeScreen;
    }

    public List<NativeAd> getPreloadAdList() {
        return preloadAdList;
    }

    public void setPreloadAdList(List<NativeAd> preloadAdList) {
        this.preloadAdList = preloadAdList;
    }



    public void setMission(Mission mission) {
        this.mission = mission;
    }

    public Mission getMission() {
        return mission;
    }


    /**
     * Wake-screen settings are held as ints, so any value that is never set reads as 0. toString
     * lists all three fields.
     */
    public static  class ShowWakeScreen{
        private int wakeSwitch;
        private int wakeTime;
        private int showNum;

        public int getShowNum() {
            return showNum;
        }

        public int getWakeSwitch() {
            return wakeSwitch;
        }

        public int getWakeTime() {
            return wakeTime;
        }

        public void setShowNum(int showNum) {
            this.showNum = showNum;
        }

        public void setWakeSwitch(int wakeSwitch) {
            this.wakeSwitch = wakeSwitch;
        }

        public void setWakeTime(int wakeTime) {
            this.wakeTime = wakeTime;
        }

        @Override
        public String toString() {
            return "ShowWakeScreen{" +
                    "wakeSwitch=" + wakeSwitch +
                    ", wakeTime=" + wakeTime +
                    ", showNum=" + showNum +
                    '}';
        }
    }

    /**
     * Reward values for login, comment and share actions. They are held as strings and returned
     * exactly as set, with no numeric parsing.
     */
    public static  class Mission{
        private String login_score;
        private String login_gold;
        private String comment_gold;
        private String comment_currency;
        private String share_gold;
        private String share_currency;

        public String getComment_currency() {
            return comment_currency;
        }

        public String getComment_gold() {
            return comment_gold;
        }

        public String getLogin_gold() {
            return login_gold;
        }

        public String getLogin_score() {
            return login_score;
        }

        public String getShare_currency() {
            return share_currency;
        }

        public String getShare_gold() {
            return share_gold;
        }

        public void setComment_currency(String comment_currency) {
            this.comment_currency = comment_currency;
        }

        public void setComment_gold(String comment_gold) {
            this.comment_gold = comment_gold;
        }

        public void setLogin_gold(String login_gold) {
            this.login_gold = login_gold;
        }

        public void setLogin_score(String login_score) {
            this.login_score = login_score;
        }

        public void setShare_currency(String share_currency) {
            this.share_currency = share_currency;
        }

        public void setShare_gold(String share_gold) {
            this.share_gold = share_gold;
        }


    }
}
