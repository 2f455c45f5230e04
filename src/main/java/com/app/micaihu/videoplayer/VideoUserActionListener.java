package com.app.micaihu.videoplayer;

/**
 * 播放器上用户操作的回调（列表条目用来隐藏封面上的时长、角标等）
 */
public interface VideoUserActionListener {

    /**
     * 点击播放按钮开始播放
     */
    int ON_CLICK_START_ICON = 0;
    /**
     * 点击暂停
     */
    int ON_CLICK_PAUSE = 3;
    /**
     * 点击继续播放
     */
    int ON_CLICK_RESUME = 4;
    /**
     * 播放完成
     */
    int ON_AUTO_COMPLETE = 6;
    /**
     * 进入全屏
     */
    int ON_ENTER_FULLSCREEN = 7;
    /**
     * 退出全屏
     */
    int ON_QUIT_FULLSCREEN = 8;
    /**
     * 点击封面开始播放
     */
    int ON_CLICK_START_THUMB = 101;

    /**
     * @param type    操作类型，见上面的常量
     * @param url     视频地址
     * @param screen  播放器的屏幕状态
     * @param objects setUp 时传入的参数（标题、封面等）
     */
    void onEvent(int type, String url, int screen, Object... objects);
}
