package com.app.micaihu.listener;

import com.app.micaihu.bean.comment.NewsComment;

import g.a.a.u;

public interface CommentCallback {

	void commentStart();

	void commentSuccess(NewsComment comment);

	void commentFail(u error);
}
