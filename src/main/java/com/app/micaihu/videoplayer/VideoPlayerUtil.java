package com.app.micaihu.videoplayer;

/**
 * 记录当前占用播放器（VideoPlayerService）的视频控件，同一时间只有一个视频在播放
 */
public class VideoPlayerUtil {

    private static JCVideoPlayerStandard currentPlayer;

    private VideoPlayerUtil() {
    }

    public static JCVideoPlayerStandard getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * 设置当前播放的控件，之前的控件（如果不是同一个）回到未播放状态
     */
    public static void setCurrentPlayer(JCVideoPlayerStandard player) {
        if (currentPlayer != null && currentPlayer != player) {
            currentPlayer.onReleased();
        }
        currentPlayer = player;
    }

    /**
     * 当前控件不再播放
     */
    public static void clearCurrentPlayer() {
        currentPlayer = null;
    }
}
