package com.app.micaihu.bean.news;

/**短视频简要
 * 
 */
public class VideoEntity extends ShareBean {

	/**
	 * Short-video summary item. It has its own article, category and video fields, and unlike
	 * VideoContent it does not preset shareType.
	 */
	private String articleAttr;
	/**状态标*/
	private String articleMark;
	/**摘要*/
	private String articleSummary;
	/**icon*/
	private String[] articleThumb;
	/**
	 * articleTime and articleTitle are separate from ShareBean's shareTitle, so setting one never
	 * changes the share title.
	 */
	private String articleTime;
	private String articleTitle;

	/**标签状态*/
	private String labelIcon;
	
	/**短视频ui布局类型*/
	private String uiType;

	/**播放时长*/
	private String playTime;
	
	private String urlStatus;

	/**多栏目所属栏目id*/
	private String cateId;
	/**多栏目所属栏目name*/
	private String cateName;
	
	private String videoUrl;
	private String videoCurl;
	private String articleType;
	/**视频分集*/
	private String period;
	private String clickNum;
	private String commentNum;
	private String attrIcon;
	public String getArticleAttr() {
		return articleAttr;
	}
	public String getArticleMark() {
		return articleMark;
	}

	/**描述*/
	public String getArticleSummary() {
		return articleSummary;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller show up in this bean.
	 */
	public String[] getArticleThumb() {
		return articleThumb;
	}


	public String getArticleTime() {
		return articleTime;
	}


	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleType() {
        // Only null becomes "". An empty string passes through unchanged, so callers can compare
        // the result without a null check.
        return articleType== null ? "" : articleType;
	}
	
	public String getAttrIcon() {
		return attrIcon;
	}
	
	public String getCateId() {
		return cateId;
	}

	public String getCateName() {
		return cateName;
	}


	/**
	 * Unlike VideoContent, these counts are returned raw, with no "0" default and no "播放" suffix.
	 */
	public String getClickNum() {
		return clickNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public String getLabelIcon() {
		return labelIcon;
	}

	/**分期时间*/
	public String getPeriod() {
		return period;
	}
	
	public String getPlayTime() {
		return playTime;
	}
	
	public String getUiType() {
		return uiType;
	}

	public String getUrlStatus() {
		return urlStatus;
	}

	public String getVideoCurl() {
		return videoCurl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * @param articleAttr the articleAttr to set
	 */
	public void setArticleAttr(String articleAttr) {
		this.articleAttr = articleAttr;
	}

	/**
	 * @param articleMark the articleMark to set
	 */
	public void setArticleMark(String articleMark) {
		this.articleMark = articleMark;
	}


	/**
	 * @param articleSummary the articleSummary to set
	 */
	public void setArticleSummary(String articleSummary) {
		this.articleSummary = articleSummary;
	}

	/**
	 * @param articleThumb the articleThumb to set
	 */
	public void setArticleThumb(String[] articleThumb) {
		this.articleThumb = articleThumb;
	}

	/**
	 * @param articleTime the articleTime to set
	 */
	public void setArticleTime(String articleTime) {
		this.articleTime = articleTime;
	}


	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}
	
	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}
	
	public void setAttrIcon(String attrIcon) {
		this.attrIcon = attrIcon;
	}

	/**
	 * @param cateId the cateId to set
	 */
	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	/**
	 * @param cateName the cateName to set
	 */
	public void setCateName(String cateName) {
		this.cateName = cateName;
	}


	/**
	 * @param clickNum the clickNum to set
	 */
	public void setClickNum(String clickNum) {
		this.clickNum = clickNum;
	}

	/**
	 * @param commentNum the commentNum to set
	 */
	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	/**
	 * @param labelIcon the labelIcon to set
	 */
	public void setLabelIcon(String labelIcon) {
		this.labelIcon = labelIcon;
	}
	
	public void setPeriod(String period) {
		this.period = period;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public void setUiType(String uiType) {
		this.uiType = uiType;
	}

	public void setUrlStatus(String urlStatus) {
		this.urlStatus = urlStatus;
	}


	/**
	 * @param videoCurl the videoCurl to set
	 */
	public void setVideoCurl(String videoCurl) {
		this.videoCurl = videoCurl;
	}

	/**
	 * @param videoUrl the videoUrl to set
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	

}
