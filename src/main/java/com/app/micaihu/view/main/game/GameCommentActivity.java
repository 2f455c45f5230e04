package com.app.micaihu.view.main.game;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.listener.CommentCallback;
import com.app.micaihu.utils.CommentManager;
import com.app.micaihu.view.main.game.view.GameCommentListView;

/**
 * 游戏评论：评论列表与写评论，parameter1 为游戏的文章id
 */
public class GameCommentActivity extends BaseActivity implements View.OnClickListener, CommentCallback {

    private String articleId;
    private GameCommentListView commentListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getStringExtra("parameter1");
        addContentLayout(R.layout.activity_game_comment);
        setHeadTitle(getString(R.string.game_go_comment));
        commentListView = findViewById(R.id.lv_game_comment);
        commentListView.initComments(this, articleId, simpleName);
        findViewById(R.id.tv_write_comment).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        CommentManager.getInstance().showCommentDialog(this, simpleName, articleId, null, this);
    }

    @Override
    public void commentStart() {
    }

    @Override
    public void commentSuccess(NewsComment comment) {
        commentListView.addComment(comment);
    }

    @Override
    public void commentFail(VolleyError error) {
    }
}
