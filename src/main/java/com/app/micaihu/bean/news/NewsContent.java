/*
 * Full content of one news article: its text, counts, flags, shop info, ad lists and related
 * articles, exposed to the like/dislike flow through the ILaud interface. The boolean like flag,
 * set by setLike, switches getILaudNum, setILaudNum and getILaudOperateType between the laud count
 * and the dislike count, so it must be set before those calls for them to read or write the
 * intended counter. Laud and dislike counts come back as "" when empty or "0". The collect and
 * praise flags are true only for exactly "1".
 */
package com.app.micaihu.bean.news;

import android.text.TextUtils;

import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.shop.ShoInfo;
import com.app.micaihu.bean.speak.ILaud;

import java.util.List;

public class NewsContent extends ShareBean implements ILaud{
	private String gid;
	private String articleContent;
	private String articleTime;
	private String articleTitle;
	private String articleLaud;//赞
	private String dislikeNum;//踩
    private String articleType;
    private String commentControl;
    private String recommendControl;
	private String commentNum;//评论数
	private String imgUrl;
	private String articleUrl;
	private String isCollect;
	private String isPraise;
	private String status;
	private String shareNum;
    private String displayComment;
    private String authorRankIcon;
    private String authorRankName;
    private ShoInfo shopInfo;

    private List<NativeAd> topAdInfo;
    private List<NativeAd> adList;
    private List<NewsEntity> aboutList;
    private String emokoCmt;
    private String honourPic;
    private String armyGroupInfo;
    /**
     * Defaults to false, so until setLike(true) is called the ILaud methods work on the dislike
     * count.
     */
    private boolean like;//是否喜欢
    /**
     * Presets the inherited shareType to "1" for every new instance.
     */
    public NewsContent(){
        shareType = "1";
    }
    /**
     * These ILaud hooks give fixed answers: no type (null), an empty target user, and empty
     * comment and parent-comment ids.
     */
    @Override
    public String getIType() {
        return null;
    }

    @Override
    public String getIToUid() {
        return "";
    }
    /**
     * Discards the value; getIToUid keeps returning "".
     */
    @Override
    public void setIToUid(String idTouid) {
    }

    @Override
    public String getILaudType() {
        return "0";
    }

    /**
     * Example: after setLike(true) this gives "0", and with like left at its default false it
     * gives "2".
     */
    @Override
    public String getILaudOperateType() {
        return getLikeOrDisLike()?"0":"2";
    }

    @Override
    public String getICommentId() {
        return "";
    }

    @Override
    public String getIParentCmtId() {
        return "";
    }


    public List<NewsEntity> getAboutList() {
		return aboutList;
	}
	public String getArmyGroupInfo() {
		return armyGroupInfo;
	}
	public List<NativeAd> getAdList() {
		return adList;
	}
	public String getArticleContent()
	{
		return articleContent;
	}
	/**
	 * Hides a zero count: null, "" and "0" all come back as "", while "12" comes back as "12".
	 */
	public String getArticleLaud()
	{
		return TextUtils.isEmpty(articleLaud)||TextUtils.equals("0",articleLaud)?"":articleLaud;
	}

    public String getArticleTime()
	{
		return articleTime;
	}

	public String getArticleTitle()
	{
		return articleTitle;
	}

    public String getArticleType()
    {
        return articleType;
    }

    public String getArticleUrl()
    {
        return articleUrl;
    }

    public String getAuthorRankIcon() {
        return authorRankIcon;
    }

    public String getAuthorRankName() {
        return authorRankName;
    }
    /**
     * Delegates to the id inherited from ShareBean, so the news id and the article id are always
     * the same value.
     */
    @Override
    public String getNewsId() {
        return getArticleId();
    }

    public String getCommentControl()
    {
        return commentControl;
    }

    public String getCommentNum()
	{
		return commentNum;
	}

    /**
     * Applies the same zero hiding as getArticleLaud, here to the dislike count.
     */
    public String getDislikeNum() {
        return TextUtils.isEmpty(dislikeNum)||TextUtils.equals("0",dislikeNum)?"":dislikeNum;
    }

    public String getDisplayComment() {
        return displayComment;
    }

    public String getEmokoCmt() {
        return emokoCmt;
    }
    public String getGid()
	{
		return gid;
	}
	public String getHonourPic() {
		return honourPic;
	}
    /**
     * Reports the counter that matches the like flag, already passed through zero hiding, so a
     * stored laud of "0" reads as "".
     */
    @Override
    public String getILaudNum() {
        return getLikeOrDisLike()?getArticleLaud():getDislikeNum();
    }

    public String getImgUrl()
	{
		return imgUrl;
    }
	/**
	 * Strict match: only "1" is true, and null, "0" or any other text is false. This differs from
	 * ImageDetailBean, where null reads as true.
	 */
	public boolean getIsCollect()
	{
		return "1".equals(isCollect) ? true : false;
    }
	/**
	 * Uses the same strict "1" rule as getIsCollect.
	 */
	public boolean getIsPraise()
	{
        return "1".equals(isPraise) ? true : false;
	}

    public boolean getLikeOrDisLike() {
        return like;
    }

    public String getRecommendControl()
    {
        return recommendControl;
    }
    public String getShareNum()
	{
		return shareNum;
	}

    public ShoInfo getShopInfo() {
        return shopInfo;
    }

    public String getStatus()
	{
		return status;
	}

    public List<NativeAd> getTopAdInfo() {
        return topAdInfo;
    }

    public void setAboutList(List<NewsEntity> aboutList) {
		this.aboutList = aboutList;
	}
	public void setAdList(List<NativeAd> adList) {
		this.adList = adList;
	}
	public void setArmyGroupInfo(String armyGroupInfo) {
		this.armyGroupInfo = armyGroupInfo;
	}
	public void setArticleContent(String articleContent)
	{
		this.articleContent = articleContent;
	}
	public void setArticleLaud(String articleLaud)
	{
		this.articleLaud = articleLaud;
	}
	public void setArticleTime(String articleTime)
	{
		this.articleTime = articleTime;
	}
	public void setArticleTitle(String articleTitle)
	{
		this.articleTitle = articleTitle;
	}
    public void setArticleType(String articleType)
    {
        this.articleType = articleType;
    }
    public void setArticleUrl(String articleUrl)
    {
        this.articleUrl = articleUrl;
    }
	public void setAuthorRankIcon(String authorRankIcon) {
		this.authorRankIcon = authorRankIcon;
	}
	public void setAuthorRankName(String authorRankName) {
		this.authorRankName = authorRankName;
	}
    public void setCommentControl(String commentControl)
    {
        this.commentControl = commentControl;
    }
	public void setCommentNum(String commentNum)
	{
		this.commentNum = commentNum;
	}
    public void setDislikeNum(String dislikeNum) {
        this.dislikeNum = dislikeNum;
    }

    public void setDisplayComment(String displayComment) {
        this.displayComment = displayComment;
    }

    public void setEmokoCmt(String emokoCmt) {
        this.emokoCmt = emokoCmt;
    }
	public void setGid(String gid)
	{
		this.gid = gid;
	}
	public void setHonourPic(String honourPic) {
		this.honourPic = honourPic;
	}

    /**
     * Writes the raw value to the counter chosen by the like flag and leaves the other counter
     * unchanged. If the flag changes between a read and this write, the wrong count is updated.
     */
    @Override
    public void setILaudNum(String s) {
       if(getLikeOrDisLike()){
           setArticleLaud(s);
       }else {
           setDislikeNum(s);
       }
    }

    public void setImgUrl(String imgUrl)
	{
		this.imgUrl = imgUrl;
	}
	public void setIsCollect(String isCollect)
	{
		this.isCollect = isCollect;
	}
    public void setIsPraise(String isPraise)
    {
        this.isPraise = isPraise;
    }
    public void setLike(boolean like) {
        this.like = like;
    }

    public void setRecommendControl(String recommendControl)
    {
        this.recommendControl = recommendControl;
    }
    public void setShareNum(String shareNum)
	{
		this.shareNum = shareNum;
	}

    public void setShopInfo(ShoInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setStatus(String status)
	{
		this.status = status;
	}

    public void setTopAdInfo(List<NativeAd> topAdInfo) {
        this.topAdInfo = topAdInfo;
    }

}
