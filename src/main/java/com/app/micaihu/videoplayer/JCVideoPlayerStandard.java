package com.app.micaihu.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.ShareBean;
import com.app.micaihu.utils.GlideImageLoader;
import com.app.micaihu.utils.ShareHelper2;
import com.app.utils.common.ToastUtil;

/**
 * 视频播放控件：封面、标题、播放/暂停按钮、加载中、进度条和全屏按钮，画面由 VideoPlayerService 的 MediaPlayer 输出。
 * setUp(url, screen, 标题, 封面, ...) 设置视频，startVideo() 开始播放。
 */
public class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener, SurfaceHolder.Callback {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    private static final int PROGRESS_INTERVAL = 500;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public ImageView thumbImageView;
    public TextView titleTextView;
    public ProgressBar loadingProgressBar;
    public ProgressBar bottomProgressBar;
    public TextView shareButton;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = SCREEN_LAYOUT_NORMAL;
    public String url;
    public Object[] objects;

    private SurfaceView surfaceView;
    private boolean showTitle = true;
    private VideoPlayerHelper.OnVideoListener onVideoListener;
    private VideoUserActionListener jcUserAction;
    private ShareBean shareBean;
    private NewsEntity newsEntity;
    private String urlStatus;
    private Activity hostActivity;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                VideoPlayerService service = VideoPlayerService.getInstance();
                int position = service.getCurrentPosition();
                int duration = service.getDuration();
                if (duration > 0) {
                    bottomProgressBar.setProgress((int) (position * 100L / duration));
                }
                if (onVideoListener != null) {
                    onVideoListener.onProgress(position);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public JCVideoPlayerStandard(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);

        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbImageView.setOnClickListener(this);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleTextView.setMaxLines(2);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = dp(10);
        titleTextView.setPadding(padding, padding, padding, padding);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        loadingProgressBar = new ProgressBar(context);
        loadingProgressBar.setVisibility(View.GONE);
        addView(loadingProgressBar, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setOnClickListener(this);
        addView(startButton, new LayoutParams(dp(50), dp(50), Gravity.CENTER));

        shareButton = new TextView(context);
        shareButton.setText("分享");
        shareButton.setTextColor(Color.WHITE);
        shareButton.setPadding(padding, padding, padding, padding);
        shareButton.setVisibility(View.GONE);
        shareButton.setOnClickListener(this);
        addView(shareButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setOnClickListener(this);
        addView(fullscreenButton, new LayoutParams(dp(36), dp(36), Gravity.RIGHT | Gravity.BOTTOM));

        bottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bottomProgressBar.setMax(100);
        addView(bottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));

        setOnClickListener(this);
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置视频
     *
     * @param url     视频地址
     * @param screen  SCREEN_LAYOUT_NORMAL 页面里、SCREEN_LAYOUT_LIST 列表里
     * @param objects 标题、封面地址（可选，其后的参数原样交给 VideoUserActionListener）
     */
    public void setUp(String url, int screen, Object... objects) {
        if (isCurrentPlaying() && TextUtils.equals(this.url, url)) {
            return;
        }
        if (VideoPlayerUtil.getCurrentPlayer() == this) {
            VideoPlayerHelper.releaseAllVideos();
        }
        this.url = url;
        this.currentScreen = screen;
        this.objects = objects;
        String title = objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "";
        String thumb = objects != null && objects.length > 1 && objects[1] != null ? objects[1].toString() : "";
        titleTextView.setText(title);
        if (!TextUtils.isEmpty(thumb)) {
            GlideImageLoader.loadBitmap(thumb, thumbImageView);
        } else {
            thumbImageView.setImageDrawable(null);
        }
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    /**
     * 列表里的视频：地址类型（urlStatus）说明只能在网页里播放时，点击播放打开视频详情
     */
    public void setNewsEntity(NewsEntity entity, String urlStatus) {
        this.newsEntity = entity;
        this.urlStatus = urlStatus;
    }

    /**
     * 能否用原生播放器播放：有地址，且不是只给了网页播放地址（与视频详情页的判断一致）
     */
    private boolean canPlayHere() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (newsEntity == null) {
            return true;
        }
        if ("1".equals(urlStatus)) {
            return TextUtils.isEmpty(newsEntity.getVideoUrl());
        }
        return "2".equals(urlStatus) || "3".equals(urlStatus) || TextUtils.isEmpty(urlStatus);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        titleTextView.setVisibility(showTitle || currentScreen == SCREEN_WINDOW_FULLSCREEN ? View.VISIBLE : View.GONE);
    }

    public void setOnVideoListener(VideoPlayerHelper.OnVideoListener listener) {
        this.onVideoListener = listener;
    }

    public void setJcUserAction(VideoUserActionListener listener) {
        this.jcUserAction = listener;
    }

    /**
     * 播放完成时可分享的内容
     */
    public void setShareBean(ShareBean shareBean) {
        this.shareBean = shareBean;
    }

    void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * @return 这个控件正在播放（准备中、播放中或暂停）
     */
    public boolean isCurrentPlaying() {
        return VideoPlayerUtil.getCurrentPlayer() == this
                && (currentState == CURRENT_STATE_PREPARING || currentState == CURRENT_STATE_PLAYING
                || currentState == CURRENT_STATE_PLAYING_BUFFERING_START || currentState == CURRENT_STATE_PAUSE);
    }

    /**
     * 开始播放：停掉其它视频，准备并播放本控件的视频
     */
    public void startVideo() {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast("没有获取到视频链接,无法播放");
            return;
        }
        VideoPlayerUtil.setCurrentPlayer(this);
        initSurface();
        setUiWitStateAndScreen(CURRENT_STATE_PREPARING);
        VideoPlayerService.getInstance().prepare(url);
        if (onVideoListener != null) {
            onVideoListener.onPlayClick();
        }
    }

    /**
     * 加上输出画面的 Surface（已有时把画面重新输出到它上面）
     */
    public void initSurface() {
        if (surfaceView == null) {
            surfaceView = new SurfaceView(getContext());
            surfaceView.getHolder().addCallback(this);
            addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        } else if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            VideoPlayerService.getInstance().setDisplay(surfaceView.getHolder());
        }
    }

    /**
     * 接着播放器里已有的视频：画面输出到本控件，继续更新进度
     */
    public void restorePlayback() {
        VideoPlayerUtil.setCurrentPlayer(this);
        initSurface();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            try {
                VideoPlayerService.getInstance().mediaPlayer.pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setUiWitStateAndScreen(CURRENT_STATE_PAUSE);
            notifyUserAction(VideoUserActionListener.ON_CLICK_PAUSE);
        }
    }

    public void resume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            try {
                VideoPlayerService.getInstance().mediaPlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
            notifyUserAction(VideoUserActionListener.ON_CLICK_RESUME);
        }
    }

    /**
     * 按状态显示封面、播放按钮、加载中
     */
    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        handler.removeCallbacks(progressTask);
        boolean showThumb = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_PREPARING
                || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_AUTO_COMPLETE;
        thumbImageView.setVisibility(showThumb ? View.VISIBLE : View.INVISIBLE);
        loadingProgressBar.setVisibility(state == CURRENT_STATE_PREPARING
                || state == CURRENT_STATE_PLAYING_BUFFERING_START ? View.VISIBLE : View.GONE);
        startButton.setVisibility(state == CURRENT_STATE_PREPARING
                || state == CURRENT_STATE_PLAYING_BUFFERING_START ? View.GONE : View.VISIBLE);
        startButton.setImageResource(state == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : android.R.drawable.ic_media_play);
        shareButton.setVisibility(state == CURRENT_STATE_AUTO_COMPLETE && shareBean != null ? View.VISIBLE : View.GONE);
        titleTextView.setVisibility(showTitle || currentScreen == SCREEN_WINDOW_FULLSCREEN ? View.VISIBLE : View.GONE);
        if (state == CURRENT_STATE_NORMAL) {
            bottomProgressBar.setProgress(0);
        }
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START) {
            handler.post(progressTask);
        }
    }

    void setScreen(int screen) {
        currentScreen = screen;
        titleTextView.setVisibility(showTitle || currentScreen == SCREEN_WINDOW_FULLSCREEN ? View.VISIBLE : View.GONE);
        notifyUserAction(screen == SCREEN_WINDOW_FULLSCREEN ? VideoUserActionListener.ON_ENTER_FULLSCREEN
                : VideoUserActionListener.ON_QUIT_FULLSCREEN);
    }

    /**
     * @return 全屏时页面的方向
     */
    protected int getFullscreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    private VideoPlayerLauncher launcher() {
        return VideoPlayerLauncher.getInstance(hostActivity != null ? hostActivity : getContext());
    }

    /**
     * @return 是否退出了全屏
     */
    boolean quitFullscreen() {
        VideoPlayerLauncher launcher = launcher();
        return currentScreen == SCREEN_WINDOW_FULLSCREEN && launcher != null && launcher.exitFullscreen();
    }

    private void notifyUserAction(int type) {
        if (jcUserAction != null) {
            jcUserAction.onEvent(type, url, currentScreen, objects);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == startButton || v == thumbImageView) {
            switch (currentState) {
                case CURRENT_STATE_PLAYING:
                    pause();
                    break;
                case CURRENT_STATE_PAUSE:
                    resume();
                    break;
                case CURRENT_STATE_NORMAL:
                case CURRENT_STATE_ERROR:
                case CURRENT_STATE_AUTO_COMPLETE:
                    if (!canPlayHere() && newsEntity != null) {
                        Activity activity = VideoPlayerLauncher.findActivity(getContext());
                        if (activity != null) {
                            NewsRouter.openArticle(newsEntity, activity, "1");
                        }
                        return;
                    }
                    notifyUserAction(v == startButton ? VideoUserActionListener.ON_CLICK_START_ICON
                            : VideoUserActionListener.ON_CLICK_START_THUMB);
                    startVideo();
                    break;
                default:
                    break;
            }
        } else if (v == fullscreenButton) {
            VideoPlayerLauncher launcher = launcher();
            if (launcher != null) {
                launcher.toggleFullscreen(this);
            }
        } else if (v == shareButton) {
            Activity activity = VideoPlayerLauncher.findActivity(getContext());
            if (activity != null && shareBean != null) {
                new ShareHelper2(activity).showShare(shareBean, "7");
            }
        } else if (v == this && currentState == CURRENT_STATE_PLAYING) {
            startButton.setVisibility(startButton.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        }
    }

    void onPrepared() {
        try {
            VideoPlayerService.getInstance().mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        startButton.setVisibility(View.INVISIBLE);
    }

    void onAutoCompletion() {
        quitFullscreen();
        setUiWitStateAndScreen(CURRENT_STATE_AUTO_COMPLETE);
        bottomProgressBar.setProgress(100);
        notifyUserAction(VideoUserActionListener.ON_AUTO_COMPLETE);
    }

    void onError(int what, int extra) {
        setUiWitStateAndScreen(CURRENT_STATE_ERROR);
        ToastUtil.showToast("视频播放失败");
    }

    void onInfo(int what) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && currentState == CURRENT_STATE_PLAYING) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING_BUFFERING_START);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && currentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            setUiWitStateAndScreen(CURRENT_STATE_PLAYING);
        }
    }

    void onBufferProgress(int percent) {
        bottomProgressBar.setSecondaryProgress(percent);
    }

    /**
     * 播放器被别的控件占用或全部释放：回到未播放状态
     */
    void onReleased() {
        quitFullscreen();
        if (surfaceView != null) {
            surfaceView.getHolder().removeCallback(this);
            removeView(surfaceView);
            surfaceView = null;
        }
        setUiWitStateAndScreen(CURRENT_STATE_NORMAL);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (VideoPlayerUtil.getCurrentPlayer() == this) {
            VideoPlayerService.getInstance().setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (VideoPlayerUtil.getCurrentPlayer() == this) {
            VideoPlayerService.getInstance().setDisplay(null);
        }
    }
}
