package com.app.micaihu.analytics;

/**
 * 军团页面使用的常量；与 {@link MiscConstants} 共用同一组键值，发送方与接收方取到的是同一个键
 */
public class Config {
    /**
     * 下拉刷新结束的延迟(毫秒)
     */
    public static final int refreshFinishDelay = MiscConstants.refreshFinishDelay;

    /**
     * 页面间传值的键
     */
    public static class Extra {
        public static final String id = MiscConstants.ExtraKeys.idKey;
        public static final String toUid = MiscConstants.ExtraKeys.toUidKey;
        public static final String shareKey = MiscConstants.ExtraKeys.shareKey;
        public static final String showDelKey = MiscConstants.ExtraKeys.showDelKey;
        public static final String showInviteMicaihuKey = MiscConstants.ExtraKeys.showInviteMicaihuKey;
        /** 网页地址，WebActivity 读取 */
        public static final String urlKey = MiscConstants.ExtraKeys.urlKey;
        /** 军团等级 */
        public static final String level = "level";
        /** 升级后的等级名称 */
        public static final String LevelKey = "levelName";
        /** 升级后的等级说明 */
        public static final String DescKey = "levelDesc";
    }
}
