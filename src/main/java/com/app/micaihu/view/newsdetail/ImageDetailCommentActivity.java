package com.app.micaihu.view.newsdetail;

import android.os.Bundle;
import android.view.View;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseActivity;
import com.app.micaihu.bean.comment.NewsComment;
import com.app.micaihu.custom.view.listivew.CommentListView;
import com.app.micaihu.listener.CommentCallback;
import com.app.micaihu.utils.CommentManager;

/**
 * 图集的评论：parameter1 文章id
 */
public class ImageDetailCommentActivity extends BaseActivity implements View.OnClickListener {

    private String articleId;
    private CommentListView commentListView;
    private CommentCallback commentCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        articleId = getIntent().getStringExtra("parameter1");
        setHeadTitle(getString(R.string.detail_image_comment_title));
        addContentLayout(R.layout.activity_imagedetail_comment);
        commentListView = findViewById(R.id.prlv_listview);
        findViewById(R.id.tv_comment).setOnClickListener(this);
        commentListView.load(this, articleId, simpleName);
    }

    @Override
    public void onClick(View v) {
        if (commentCallback == null) {
            commentCallback = new CommentCallback() {
                @Override
                public void commentStart() {
                }

                @Override
                public void commentFail(VolleyError e) {
                }

                @Override
                public void commentSuccess(NewsComment comment) {
                    commentListView.addComment(comment);
                }
            };
        }
        CommentManager.getInstance().showCommentDialog(this, simpleName, articleId, null, commentCallback);
    }
}
