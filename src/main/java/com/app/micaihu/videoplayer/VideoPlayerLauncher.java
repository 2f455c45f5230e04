package com.app.micaihu.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 页面上的全屏播放：把视频控件移到页面的内容区最上层并横屏，退出时放回原处。每个页面（Activity）一个。
 */
public class VideoPlayerLauncher {

    private static final Map<Activity, VideoPlayerLauncher> launchers = new WeakHashMap<>();

    private final WeakReference<Activity> activityRef;

    private JCVideoPlayerStandard fullscreenPlayer;
    private ViewGroup originalParent;
    private int originalIndex;
    private ViewGroup.LayoutParams originalParams;
    private int originalOrientation;

    private VideoPlayerLauncher(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    /**
     * @param context 页面的 Context
     * @return 该页面的全屏控制；context 不属于任何页面时为 null
     */
    public static synchronized VideoPlayerLauncher getInstance(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        VideoPlayerLauncher launcher = launchers.get(activity);
        if (launcher == null) {
            launcher = new VideoPlayerLauncher(activity);
            launchers.put(activity, launcher);
        }
        return launcher;
    }

    static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 把（恢复了播放状态的）控件交给页面：播放时屏幕常亮，全屏时使用这个页面
     */
    public void attach(Activity activity, JCVideoPlayerStandard player) {
        if (activity == null || player == null) {
            return;
        }
        launchers.put(activity, this);
        player.setHostActivity(activity);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public boolean isFullscreen() {
        return fullscreenPlayer != null;
    }

    public void toggleFullscreen(JCVideoPlayerStandard player) {
        if (isFullscreen()) {
            exitFullscreen();
        } else {
            enterFullscreen(player);
        }
    }

    public void enterFullscreen(JCVideoPlayerStandard player) {
        Activity activity = activityRef.get();
        if (activity == null || player == null || isFullscreen()) {
            return;
        }
        ViewParent parent = player.getParent();
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!(parent instanceof ViewGroup) || content == null) {
            return;
        }
        originalParent = (ViewGroup) parent;
        originalIndex = originalParent.indexOfChild(player);
        originalParams = player.getLayoutParams();
        originalOrientation = activity.getRequestedOrientation();
        fullscreenPlayer = player;

        originalParent.removeView(player);
        content.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(player.getFullscreenOrientation());
        player.setScreen(JCVideoPlayerStandard.SCREEN_WINDOW_FULLSCREEN);
    }

    /**
     * @return 是否退出了全屏（不在全屏时为 false）
     */
    public boolean exitFullscreen() {
        Activity activity = activityRef.get();
        JCVideoPlayerStandard player = fullscreenPlayer;
        if (player == null) {
            return false;
        }
        fullscreenPlayer = null;
        ViewParent parent = player.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(player);
        }
        if (originalParent != null) {
            originalParent.addView(player, Math.min(originalIndex, originalParent.getChildCount()), originalParams);
        }
        originalParent = null;
        originalParams = null;
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(originalOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : originalOrientation);
        }
        player.setScreen(JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL);
        return true;
    }
}
