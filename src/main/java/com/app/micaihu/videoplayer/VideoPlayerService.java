package com.app.micaihu.videoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.blankj.utilcode.util.LogUtils;

/**
 * 全局唯一的 MediaPlayer，播放事件交给当前的视频控件（VideoPlayerUtil.getCurrentPlayer()）
 */
public class VideoPlayerService implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static VideoPlayerService instance;

    public MediaPlayer mediaPlayer;

    /**
     * 正在播放（或准备中）的视频地址
     */
    public String currentUrl;

    public int videoWidth;
    public int videoHeight;

    private VideoPlayerService() {
    }

    public static synchronized VideoPlayerService getInstance() {
        if (instance == null) {
            instance = new VideoPlayerService();
        }
        return instance;
    }

    /**
     * 释放旧的播放器，新建一个并异步准备 url
     */
    public void prepare(String url) {
        release();
        if (TextUtils.isEmpty(url)) {
            onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return;
        }
        currentUrl = url;
        videoWidth = 0;
        videoHeight = 0;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setScreenOnWhilePlaying(true);
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("VideoPlayerService", e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * 把画面输出到控件的 Surface 上
     */
    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer == null) {
            return;
        }
        try {
            mediaPlayer.setDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public int getCurrentPosition() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public int getDuration() {
        try {
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
        currentUrl = null;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        JCVideoPlayerStandard player = VideoPlayerUtil.getCurrentPlayer();
        if (player != null) {
            player.onPrepared();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        JCVideoPlayerStandard player = VideoPlayerUtil.getCurrentPlayer();
        if (player != null) {
            player.onAutoCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e("VideoPlayerService", "error " + what + " " + extra + " " + currentUrl);
        JCVideoPlayerStandard player = VideoPlayerUtil.getCurrentPlayer();
        if (player != null) {
            player.onError(what, extra);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        JCVideoPlayerStandard player = VideoPlayerUtil.getCurrentPlayer();
        if (player != null) {
            player.onBufferProgress(percent);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        JCVideoPlayerStandard player = VideoPlayerUtil.getCurrentPlayer();
        if (player != null) {
            player.onInfo(what);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }
}
