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
     * 播放控件的事件：点击播放、播放进度（毫秒）
     */
    public interface OnVideoListener {
        void onPlayClick();

        void onProgress(int position);
    }

    /**
     * 暂停正在播放的视频；没有视频在播放时不做处理
     */
    public static void pause() {
        JCVideoPlayerStandard player = VideoPlayerUtil.getCurrentPlayer();
        if (player != null) {
            player.pause();
        }
    }

    /**
     * 停止并释放所有视频，播放控件回到未播放状态
     */
    public static void releaseAllVideos() {
        JCVideoPlayerStandard player = VideoPlayerUtil.getCurrentPlayer();
        VideoPlayerUtil.clearCurrentPlayer();
        if (player != null) {
            player.onReleased();
        }
        VideoPlayerService.getInstance().release();
    }

    /**
     * 返回键：全屏播放时退出全屏
     *
     * @return 是否处理了返回键；没有全屏播放时为 false
     */
    public static boolean handleBack() {
        JCVideoPlayerStandard player = VideoPlayerUtil.getCurrentPlayer();
        return player != null && player.quitFullscreen();
    }
}
