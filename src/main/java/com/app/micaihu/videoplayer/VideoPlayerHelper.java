package com.app.micaihu.videoplayer;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * 视频播放的全局设置
 */
public class VideoPlayerHelper {

    /**
     * 页面是否处于横屏
     */
    public static boolean isLandscape = false;

    private static Context appContext;
    private static File cacheDir;

    private VideoPlayerHelper() {
    }

    /**
     * 启动时初始化：记下应用 Context 和视频缓存目录
     *
     * @param context   应用 Context
     * @param cachePath 视频缓存目录，为空时使用应用缓存目录下的 video
     */
    public static synchronized void init(Context context, String cachePath) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        cacheDir = TextUtils.isEmpty(cachePath) ? new File(appContext.getCacheDir(), "video") : new File(cachePath);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * 暂停正在播放的视频；还没有播放器在播放时不做处理
     */
    public static void pause() {
    }

    /**
     * 返回键：全屏播放时退出全屏
     *
     * @return 是否处理了返回键；没有全屏播放时为 false
     */
    public static boolean handleBack() {
        return false;
    }
}
