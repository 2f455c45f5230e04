package com.app.micaihu.analytics;

/**
 * 用户设置的运行时状态
 */
public class PushSettings {
    /**
     * 移动网络下不加载图片
     */
    public static boolean noImageOnMobile = false;
    /**
     * 列表视频自动播放，启动时由服务端配置下发
     */
    public static boolean autoPlayVideo = false;
    /**
     * 正文字号档位，与 PrefKeys.textSize 同步
     */
    public static int textSizeLevel = 1;
}
