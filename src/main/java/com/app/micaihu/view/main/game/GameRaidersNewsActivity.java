package com.app.micaihu.view.main.game;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.game.GameRaidersContent;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.view.main.game.view.GameDetailNewsView;
import com.app.widget.LoadView;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 图文攻略：parameter1 为攻略的文章id，parameter2 为游戏id
 */
public class GameRaidersNewsActivity extends BaseActivity implements View.OnClickListener {

    private String articleId;
    private LoadView loadView;
    private GameDetailNewsView newsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getStringExtra("parameter1");
        addContentLayout(R.layout.activity_game_raiders);
        ((ViewGroup) findViewById(R.id.fl_raiders_content)).addView(createContentView(), 0);
        loadView = findViewById(R.id.loadview);
        loadView.setErrorPageClickListener(this);
        loadContent();
    }

    private void loadContent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        RequestCallback<DataBean<GameRaidersContent>> callback = new RequestCallback<DataBean<GameRaidersContent>>() {
            @Override
            public void onStart() {
                loadView.showLoading(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadView.showErrorPage();
            }

            @Override
            public void onSuccess(DataBean<GameRaidersContent> bean) {
                if (!bean.noErrorData()) {
                    loadView.showErrorPage();
                    return;
                }
                showContent(bean.getData());
                loadView.showContent();
            }
        };
        requestDataWithParams("http://api.appserver.example/game/raidersContent",
                new TypeToken<DataBean<GameRaidersContent>>() {
                }.getType(), params, callback);
    }

    /** 攻略内容的视图，视频攻略换成 GameDetailVideoView */
    protected View createContentView() {
        newsView = new GameDetailNewsView(this);
        newsView.initViews();
        return newsView;
    }

    protected void showContent(GameRaidersContent content) {
        newsView.setNewsData(content);
        newsView.setAboutData(content.getGameId());
    }

    protected void resumeContent() {
        newsView.resumeWebView();
    }

    protected void pauseContent() {
        newsView.pauseWebView();
    }

    protected void destroyContent() {
        newsView.destroyWebView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.error_page) {
            loadContent();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeContent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseContent();
    }

    @Override
    protected void onDestroy() {
        destroyContent();
        super.onDestroy();
    }
}
