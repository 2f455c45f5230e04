/*
 * Listener for a comment action, reporting its start, success with a NewsComment, or failure with
 * a VolleyError.
 */
package com.app.micaihu.listener;

import com.app.micaihu.bean.comment.NewsComment;

import com.android.volley.VolleyError;

public interface CommentCallback {

	void commentStart();

	void commentSuccess(NewsComment comment);

	void commentFail(VolleyError error);
}
