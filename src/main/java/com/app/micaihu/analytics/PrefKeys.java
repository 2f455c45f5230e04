package com.app.micaihu.analytics;

/**
 * SharedPreferences 的键
 */
public class PrefKeys {
    public static final String adPlayNum = "adPlayNum";
    public static final String adRatio = "adRatio";
    public static final String adjutantText = "adjutantText";
    public static final String agreementUrl = "agreementUrl";
    public static final String appStartImg = "appStartImg";
    public static final String autoPlayVideo = "autoPlayVideo";
    public static final String blackList = "blackList";
    public static final String channelList = "channelList";
    public static final String dailyAdRecord = "dailyAdRecord";
    public static final String dailyCount = "dailyCount";
    public static final String dailyCountDate = "dailyCountDate";
    public static final String dayMillisecond = "dayMillisecond";
    public static final String fifthPreloadAd = "fifthPreloadAd";
    public static final String firstPreloadAd = "firstPreloadAd";
    public static final String firstShowComment = "firstShowComment";
    public static final String firstShowFavorite = "firstShowFavorite";
    public static final String firstShowPost = "firstShowPost";
    public static final String forceLogin = "forceLogin";
    public static final String fourthPreloadAd = "fourthPreloadAd";
    public static final String indexButtonSwitch = "indexButtonSwitch";
    public static final String isFirstShowAgreement = "isFirstShowAgreement";
    public static final String isGameShow = "isGameShow";
    public static final String isPull = "isPull";
    public static final String isShowLoginDialogData = "isShowLoginDialogData";
    public static final String isShowPopupDialogData = "isShowPopupDialogData";
    public static final String lastOpenDay = "lastOpenDay";
    public static final String loginDialogDate = "loginDialogDate";
    public static final String lunchAdStr = "lunchAdStr";
    public static final String mission = "mission";
    public static final String newsPushed = "newsPushed";
    public static final String noLoginDialogDate = "noLoginDialogDate";
    public static final String officialInviteCode = "officialInviteCode";
    public static final String popupImg = "popupImg";
    public static final String popupStatus = "popupStatus";
    public static final String popupUrl = "popupUrl";
    public static final String privateAgreementUrl = "privateAgreementUrl";
    public static final String pushDialogShowTime = "pushDialogShowTime";
    public static final String pushExpireTime = "pushExpireTime";
    public static final String pushFocusNews = "pushFocusNews";
    public static final String secondPreloadAd = "secondPreloadAd";
    public static final String selectCate = "selectCate";
    public static final String seventhPreloadAd = "seventhPreloadAd";
    public static final String shareAppId = "shareAppId";
    public static final String sharePackage = "sharePackage";
    public static final String shareWay = "shareWay";
    public static final String showAgreement = "showAgreement";
    public static final String showBottomImg = "showBottomImg";
    public static final String showDeleteItemPrefix = "showDeleteItemPrefix";
    public static final String showDetail = "showDetail";
    public static final String signDay = "signDay";
    public static final String sixthPreloadAd = "sixthPreloadAd";
    public static final String textSize = "textSize";
    public static final String thirdPreloadAd = "thirdPreloadAd";
    public static final String topicExpireTime = "topicExpireTime";
    public static final String userAgreementUrl = "userAgreementUrl";
    public static final String videoUpdateTime = "videoUpdateTime";
    public static final String wakeShowNum = "wakeShowNum";
    public static final String wakeSwitch = "wakeSwitch";
    public static final String wakeTime = "wakeTime";
}
