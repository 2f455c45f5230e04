/*
 * Bean describing a topic: banner, thumbnail, title, description, comment count, id and follow
 * flag. It extends ShareBean, and the constructor sets the inherited shareType to "2", so every
 * new TopicInfo starts with the topic share type. The follow flag is stored as a string and
 * exposed as a boolean.
 */
package com.app.micaihu.bean.topic;

import android.text.TextUtils;

import com.app.micaihu.bean.news.ShareBean;

public class TopicInfo extends ShareBean {

    private String banner;
    private String commentNum;
    private String desc;
    /**
     * Kept as the raw string; getIsAttention converts it.
     */
    private String isAttention;//"isAttention": "0"   0没有关注，1关注
    private String thumb;
    private String title;
    private String topicId;

    public TopicInfo() {
        //话题是2
        this.shareType="2";
    }

    public String getBanner() {
        return banner;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * "1" gives true; "0", null or any other value gives false.
     */
    public boolean getIsAttention() {
        return TextUtils.equals("1",isAttention);
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIsAttention(String isAttention) {
        this.isAttention = isAttention;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
