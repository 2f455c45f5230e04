package com.app.micaihu.videoplayer;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;

/**
 * 游戏页的视频控件：全屏时可按视频的宽高决定横屏还是竖屏
 */
public class JCVideoPlayerGame extends JCVideoPlayerStandard {

    /**
     * 为 true 时全屏方向跟随视频（竖的视频竖屏全屏），为 false 时总是横屏
     */
    private boolean mAutoDirection = true;

    public JCVideoPlayerGame(Context context) {
        super(context);
    }

    public JCVideoPlayerGame(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmAutoDirection(boolean autoDirection) {
        this.mAutoDirection = autoDirection;
    }

    @Override
    protected int getFullscreenOrientation() {
        VideoPlayerService service = VideoPlayerService.getInstance();
        if (mAutoDirection && service.videoHeight > service.videoWidth) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        return super.getFullscreenOrientation();
    }
}
