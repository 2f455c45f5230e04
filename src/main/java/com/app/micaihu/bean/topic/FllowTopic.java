/*
 * Holds one topic entry: its id, its title, its comment count as text, and a list of PostBean
 * comments under it. Values pass through unchanged, and cmtList keeps the list object that was
 * set.
 */
package com.app.micaihu.bean.topic;

import java.util.List;

/**
 * 中文类名: FllowTopic
 */
public class FllowTopic {


    /**
     * topicId : 5d8dfbd5732d6d4ab6fbf3ae
     * title : 【求助】测试001
     * commentNum : 99999
     * cmtList : 评论列表
     */

    private String topicId;
    private String title;
    private String commentNum;
    /**
     * Full PostBean objects, so each comment here can carry its own nested childList and
     * praiseList.
     */
    private List<PostBean> cmtList;

    public String getTopicId() {
        return topicId;
    }

    public String getTitle() {
        return title;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public List<PostBean> getCmtList() {
        return cmtList;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setCmtList(List<PostBean> cmtList) {
        this.cmtList = cmtList;
    }
}
