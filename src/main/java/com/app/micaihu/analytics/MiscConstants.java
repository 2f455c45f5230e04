package com.app.micaihu.analytics;

/**
 * 杂项常量：页面间传值的键、刷新时长、军种称号
 */
public class MiscConstants {
    /**
     * 下拉刷新结束的延迟(毫秒)
     */
    public static final int refreshFinishDelay = 720;
    /**
     * 加载更多结束的延迟(毫秒)
     */
    public static final int loadMoreFinishDelay = 960;
    /**
     * 军种称号，按用户选择的序号(从1开始)取
     */
    public static final String[] militaryTitles = {"陆军", "海军", "空军", "火箭军"};

    /**
     * Intent / Bundle 传值的键
     */
    public static class ExtraKeys {
        public static final String idKey = "id";
        public static final String toUidKey = "toUid";
        public static final String urlKey = "url";
        public static final String nameKey = "name";
        public static final String phoneKey = "phone";
        public static final String shareKey = "share";
        public static final String gameKey = "game";
        public static final String answerKey = "answer";
        public static final String maxKey = "max";
        public static final String progressKey = "progress";
        public static final String indexTypeKey = "indexType";
        public static final String eventValueKey = "eventValue";
        public static final String isMarketAdKey = "isMarketAd";
        public static final String showSkipKey = "showSkip";
        public static final String showModalKey = "showModal";
        public static final String showDelKey = "showDel";
        public static final String showInviteMicaihuKey = "showInviteMicaihu";
        public static final String phoneStateKey = "phoneState";
        public static final String writeStorageKey = "writeStorage";
    }
}
