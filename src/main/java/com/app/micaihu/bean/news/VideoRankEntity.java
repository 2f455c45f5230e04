/*
 * Plain holder for one entry of a ranking list: article id, thumbnail array, title, type, period
 * and click count. All are stored as strings, and the getters and setters do no conversion or
 * defaulting.
 */
package com.app.micaihu.bean.news;

/**排行榜
 * 
 */
public class VideoRankEntity {

	private String articleId;
	/**icon*/
	private String[] articleThumb;
	private String articleTitle;
	private String articleType;
	/**视频分期*/
	private String period;
	
	private String clickNum;

	
	public String getArticleId() {
		return articleId;
	}



	public String[] getArticleThumb() {
		return articleThumb;
	}


	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleType() {
		return articleType;
	}

	public String getClickNum() {
		return clickNum;
	}

	public String getPeriod() {
		return period;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setArticleThumb(String[] articleThumb) {
		this.articleThumb = articleThumb;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}

	public void setClickNum(String clickNum) {
		this.clickNum = clickNum;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

}
