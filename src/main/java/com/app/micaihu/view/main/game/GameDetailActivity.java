package com.app.micaihu.view.main.game;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.adapter.pager.ViewListPagerAdapter;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.game.GameContent;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.videoplayer.VideoPlayerHelper;
import com.app.micaihu.view.main.game.view.GameCommentListView;
import com.app.micaihu.view.main.game.view.GameDescView;
import com.app.widget.LoadView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 游戏详情：详情(简介、评分、攻略、相关游戏)与评论两页，parameter1 为游戏的文章id
 */
public class GameDetailActivity extends BaseActivity implements View.OnClickListener {

    private String articleId;
    private LoadView loadView;
    private ContentPager contentView;
    private GameDescView descView;
    private GameCommentListView commentListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getStringExtra("parameter1");
        addContentLayout(R.layout.activity_game_detail);
        loadView = findViewById(R.id.loadview);
        loadView.setErrorPageClickListener(this);
        findViewById(R.id.tv_tab_desc).setOnClickListener(this);
        findViewById(R.id.tv_tab_comment).setOnClickListener(this);

        descView = new GameDescView(this);
        descView.initViews();
        descView.setActivity(this);
        findViewById(R.id.btn_comment_gone).setOnClickListener(descView);
        commentListView = new GameCommentListView(this);
        ArrayList<View> pages = new ArrayList<>();
        pages.add(descView);
        pages.add(commentListView);
        contentView = new ContentPager(this);
        contentView.setAdapter(new ViewListPagerAdapter(pages));
        ((ViewGroup) findViewById(R.id.fl_game_content)).addView(contentView);

        loadGameContent();
    }

    private void loadGameContent() {
        HashMap<String, String> params = new HashMap<>();
        params.put("articleId", articleId);
        RequestCallback<DataBean<GameContent>> callback = new RequestCallback<DataBean<GameContent>>() {
            @Override
            public void onStart() {
                loadView.showLoading(null);
            }

            @Override
            public void onError(VolleyError error) {
                loadView.showErrorPage();
            }

            @Override
            public void onSuccess(DataBean<GameContent> bean) {
                if (!bean.noErrorData()) {
                    loadView.showErrorPage();
                    return;
                }
                GameContent gameContent = bean.getData();
                setHeadTitle(gameContent.getAppName());
                descView.setGameContentData(gameContent);
                if (!TextUtils.isEmpty(gameContent.getVideoCurl())) {
                    descView.getJcVideoplayer().setVisibility(View.VISIBLE);
                    descView.getJcVideoplayer().setUp(gameContent.getVideoCurl(), 0, gameContent.getAppName(), gameContent.getPlotImg());
                }
                descView.setAboutStretegyData(gameContent.getStrategyList());
                descView.setAboutGameList(gameContent.getRelatedGame());
                commentListView.initComments(GameDetailActivity.this, articleId, simpleName);
                loadView.showContent();
            }
        };
        requestDataWithParams("http://api.appserver.example/game/gameContent",
                new TypeToken<DataBean<GameContent>>() {
                }.getType(), params, callback);
    }

    @Override
    protected void onDestroy() {
        VideoPlayerHelper.releaseAllVideos();
        super.onDestroy();
    }

    public ContentPager getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_page:
                loadGameContent();
                break;
            case R.id.tv_tab_desc:
                contentView.setCurrentItem(0);
                break;
            case R.id.tv_tab_comment:
                contentView.setCurrentItem(1);
                break;
        }
    }

    /**
     * 详情页高度变化(简介展开、收起)后重新测量
     */
    public static class ContentPager extends ViewPager {

        public ContentPager(Context context) {
            super(context);
        }

        public void refresh() {
            requestLayout();
        }
    }
}
