/*
 * Declares the three notifications a reply dialog sends back: a comment was added, a network error
 * occurred, and the request finished.
 */
package com.app.micaihu.view.comment;

import com.android.volley.VolleyError;
import com.app.micaihu.bean.comment.NormalComment;

/**
 *  评论回调函数
 */
public interface CommentCallback {    
        void onCommentAdded(NormalComment comment);
        void onError(VolleyError error); 
        void onFinish(); 
}
