/*
 * Holds one response of recommended posts, the related topic info list and a lastGetTime string.
 * It has plain accessors with no checks, so either list may be null.
 */
package com.app.micaihu.bean.topic;

import java.util.List;

public class RecommendTopicList{

    private String lastGetTime;
    private List<PostItemBean> cmtList;
    private List<TopicInfo> topicInfo;

    public List<PostItemBean> getCmtList() {
        return cmtList;
    }

    public String getLastGetTime() {
        return lastGetTime;
    }

    public List<TopicInfo> getTopicInfo() {
        return topicInfo;
    }


    public void setCmtList(List<PostItemBean> cmtList) {
        this.cmtList = cmtList;
    }

    public void setLastGetTime(String lastGetTime) {
        this.lastGetTime = lastGetTime;
    }

    public void setTopicInfo(List<TopicInfo> topicInfo) {
        this.topicInfo = topicInfo;
    }
}
