/*
 * Detail data for one picture article: its title, counts, collect flag, the next article's id, its
 * gallery pictures and a list of recommended galleries. It extends ShareBean, whose shareType it
 * presets in the constructor, and holds no other logic.
 */
package com.app.micaihu.bean.news;

import android.text.TextUtils;

import java.util.List;

public class ImageDetailBean extends ShareBean{

    private String articleTitle;
    private String commentNum;//评论数
    private List<GalleryEntity> galleryList;
    private String isCollect;
    private String nextArticleId;
    private List<RecommendGalleryEntity> recommendGallery;
    private String shareNum;
    /**
     * Presets the inherited shareType to "1", so each instance starts with this value unless
     * something overwrites it later.
     */
    public ImageDetailBean(){
        shareType = "1";
    }
    public String getArticleTitle()
    {
        return articleTitle;
    }
    public String getCommentNum()
    {
        return commentNum;
    }
    public List<GalleryEntity> getGalleryList() {
        return galleryList;
    }
    /**
     * Collected unless the stored flag is exactly "0". TextUtils.equals returns false for a null
     * field, so an absent flag reads as true, and "1" or any other text also reads as true.
     */
    public boolean getIsCollect()
    {
        return !TextUtils.equals("0", isCollect);
    }
    public String getNextArticleId()
    {
        return nextArticleId;
    }
    public List<RecommendGalleryEntity> getRecommendGallery() {
        return recommendGallery;
    }
    public String getShareNum()
    {
        return shareNum;
    }
    public void setArticleTitle(String articleTitle)
    {
        this.articleTitle = articleTitle;
    }
    public void setCommentNum(String commentNum)
    {
        this.commentNum = commentNum;
    }
    public void setGalleryList(List<GalleryEntity> galleryList)
    {
        this.galleryList = galleryList;
    }
    public void setIsCollect(String isCollect)
    {
        this.isCollect = isCollect;
    }
    public void setNextArticleId(String nextArticleId)
    {
        this.nextArticleId = nextArticleId;
    }
    public void setRecommendGallery(List<RecommendGalleryEntity> recommendGallery) {
        this.recommendGallery = recommendGallery;
    }
    public void setShareNum(String shareNum)
    {
        this.shareNum = shareNum;
    }
}
