package com.app.micaihu.view.main.game;

import android.view.View;

import com.app.micaihu.bean.game.GameRaidersContent;
import com.app.micaihu.videoplayer.VideoPlayerHelper;
import com.app.micaihu.view.main.game.view.GameDetailVideoView;

/**
 * 视频攻略：parameter1 为攻略的文章id，parameter2 为游戏id
 */
public class GameRaidersVideoActivity extends GameRaidersNewsActivity {

    private GameDetailVideoView videoView;

    @Override
    protected View createContentView() {
        videoView = new GameDetailVideoView(this);
        videoView.initViews();
        return videoView;
    }

    @Override
    protected void showContent(GameRaidersContent content) {
        videoView.setNewsData(content);
        videoView.setAboutData(content.getGameId());
    }

    @Override
    protected void resumeContent() {
        videoView.resumeWebView();
    }

    @Override
    protected void pauseContent() {
        videoView.pauseWebView();
    }

    @Override
    protected void destroyContent() {
        videoView.destroyWebView();
        VideoPlayerHelper.releaseAllVideos();
    }
}
