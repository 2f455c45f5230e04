/*
 * One item in a news feed, which may carry an article, a video, a game download or a native ad. It
 * serves both the download flow through IDownload and the like flow through ILaud. The IDownload
 * methods map onto the package, size, icon, title and jumpUrl fields, and the ILaud methods map
 * onto the praise count and the author id. Several getters normalise or cache values: article type
 * and play time turn certain values into "", the download tag is computed once from the jump url,
 * and the install state is cached while packageChangeCount is zero. nativeToNews copies an
 * attached native ad into the article fields.
 */
package com.app.micaihu.bean.news;

import android.text.TextUtils;

import com.app.micaihu.app.AppApplication;
import com.app.micaihu.analytics.AppConstants;
import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.game.IDownload;
import com.app.micaihu.bean.speak.ILaud;
import com.app.utils.common.AppInfo;
import com.app.utils.common.NumberUtils;

import java.io.Serializable;
import java.util.List;

public class NewsEntity extends ShareBean implements IDownload,ILaud,Serializable{

	private String jumpUrl;

	// 文章时间
	private String articleTime;

	// 文章标题
	private String articleTitle;

	private String articleType;

	// 文章标记
	private String articleMark;
	// 属性
	private String articleAttr;

	// 点击数
	private String clickNum;

	// 评论数
	private String commentNum;// 评论数

	// 文章概要
	private String articleSummary;

	// 视频链接
	private String videoUrl;
	private String videoCurl;

	
	//游戏id
	private String gameId;
	
	// 作者排名名称
	private String authorRankName;

	private String armyGroupInfo;
	

	// 图
	private String[] articleThumb;

	private String picNum;
	//视频播放时长
	private String playTime;
	
	private String packageName;

	private String  isPraise;

    /**
     * True unless the stored value is exactly "0", so a null isPraise also reads as praised.
     * getIsPraise returns the raw text instead.
     */
    public boolean IsPraise() {
        return !"0".equals(isPraise);
    }

    public int getAdPosition() {
		return adPosition;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppSize() {
		return appSize;
	}


	public String getArmyGroupInfo() {
		return armyGroupInfo;
	}

	public String getArticleAttr() {
		return articleAttr;
	}

	public String getArticleMark() {
		return articleMark;
	}

	public String getArticleSummary() {
		return articleSummary;
	}

	public String[] getArticleThumb() {
		return articleThumb;
	}

	public String getArticleTime() {
		return articleTime;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

    /**
     * Never returns null: an unset type comes back as "".
     */
    public String getArticleType()
    {
		return articleType==null?"":articleType;
    }

	public String getAttrIcon() {
		return attrIcon;
	}

	public String getAuthorRankIcon() {
		return authorRankIcon;
	}


	public String getAuthorRankName() {
		return authorRankName;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public String getClickNum() {
		return clickNum;
	}

	public String getCommentNum() {
		return commentNum;
	}

    @Override
	public String getICommentId() {
		return "";
	}

    @Override
    public String getIParentCmtId() {
        return "";
    }



	public String getGameId() {
		return gameId;
	}

	public GameInfo getGameInfo() {
		return gameInfo;
	}

	public String getHonourPic() {
		return honourPic;
	}

	@Override
	public String getIAppIcon() {
		return getAppIcon();
	}

	/**
	 * The download id is the article id inherited from ShareBean, not gameId.
	 */
	@Override
	public String getIGameId() {
		return getArticleId();
	}

	@Override
	public String getIGameSummary() {
		return getSlogan();
	}

    @Override
    public String getIType() {
        return null;
    }

    /**
     * The target user for a like is the author id from ShareBean.
     */
    @Override
    public String getIToUid() {
        return getAuthorId();
    }

    /**
     * Ignores its argument, so the author id cannot be changed through this method.
     */
    @Override
    public void setIToUid(String idTouid) {

    }

    /**
     * ILaud reads and writes praiseNum as-is, with no zero hiding, and the operate type is always
     * "0".
     */
    @Override
    public String getILaudNum() {
        return getPraiseNum();
    }

    @Override
    public String getILaudType() {
        return "0";
    }

    @Override
    public String getILaudOperateType() {
        return "0";
    }

    @Override
	public String getIPackageName() {
		return getPackageName();
	}

	/**
	 * Builds the download path key by prefixing "micaihu_" to the package name; for example,
	 * package "a.b.c" gives "micaihu_a.b.c".
	 */
	@Override
	public String getIPath() {
		return "micaihu_"+getPackageName();
	}

	@Override
	public String getISize() {
		return getAppSize();
	}

	/**
	 * Cache for getITag; stays empty until first computed.
	 */
	private String iTag;
	/**
	 * Computes the tag from the jump url on first use and keeps it. If the result is null or
	 * empty, it is computed again on the next call. Changing jumpUrl afterwards does not refresh a
	 * stored tag.
	 */
	@Override
	public String getITag() {
		if(TextUtils.isEmpty(iTag)){
			iTag=NumberUtils.generateTag(getIUrl());

		}
		return iTag;
	}

	@Override
	public String getITitle() {
		return getArticleTitle();
	}

	@Override
	public String getIUrl() {
		return getJumpUrl();
	}

	public String getIsPraise() {
		return isPraise;
	}

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getLabelIcon() {
		return labelIcon;
	}

	public NativeAd getNativeAd() {
		return nativeAd;
	}

	@Override
	public String getNewsId() {
		return getArticleId();
	}

	public String getPackageName() {
		return packageName;
	}

	public String getPeriod() {
		return period;
	}

	public String getPicNum() {
		return picNum;
	}

	/**
	 * Turns a stored "0" into "" and writes that back to the field, so later reads and
	 * serialization also see "". Other values, including null, pass through unchanged.
	 */
	public String getPlayTime() {
		return TextUtils.equals(playTime,"0")?playTime="":playTime;
	}

	public String getPraiseNum() {
		return praiseNum;
	}

	public String getSerialId() {
		return serialId;
	}

	public String getShowPlayBtn() {
		return showPlayBtn;
	}

	public String getShowType() {
		return showType;
	}

	public String getSlogan() {
		return slogan;
	}

	public String getTable_id() {
		return table_id;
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

	private int adPosition;

		private String appIcon;


		private String appName;

		private String appSize;

		private String attrIcon;


		private String authorRankIcon;


		private String categoryId;


		// 角标
	private String labelIcon;

		private GameInfo gameInfo;


		private String honourPic;

		/**
		 * Reports whether packageName is installed on the device. While the cache is in use,
		 * isInstall holds "0" for installed and "1" for not installed. It is filled on the first
		 * call and not refreshed afterwards, so an app installed later still reads as not
		 * installed until packageChangeCount becomes non-zero.
		 */
		public boolean isinstall() {
		// when the flag is set, always check the package live instead of the cached state
		if (AppConstants.packageChangeCount != 0) {
			return AppInfo.isAppInstalled(AppApplication.getInstance(), packageName);
		}
		// On the first call with no cached value, the system is asked once and the answer is
		// stored.
		if (TextUtils.isEmpty(isInstall)) {
			if (AppInfo.isAppInstalled(AppApplication.getInstance(), packageName)) {
				isInstall = "0";
			} else {
				isInstall = "1";
			}
		}
		return TextUtils.equals(isInstall, "0");
	}


	/**
	 * Source ad read by nativeToNews.
	 */
	private NativeAd nativeAd;

	private String period;

	private String praiseNum;

	private String serialId;

	private String showPlayBtn;

	private String showType;
	// 游戏标语
	private String slogan;


	private String table_id;


	private String uiType;

	private String urlStatus;

		private  String isInstall;
		public void setAdPosition(int adPosition) {
		this.adPosition = adPosition;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setAppSize(String appSize) {
		this.appSize = appSize;
	}

	public void setArmyGroupInfo(String armyGroupInfo) {
		this.armyGroupInfo = armyGroupInfo;
	}

	public void setArticleAttr(String articleAttr) {
		this.articleAttr = articleAttr;
	}

	public void setArticleMark(String articleMark) {
		this.articleMark = articleMark;
	}

	public void setArticleSummary(String articleSummary) {
		this.articleSummary = articleSummary;
	}

	public void setArticleThumb(String[] articleThumb) {
		this.articleThumb = articleThumb;
	}

	public void setArticleTime(String articleTime) {
		this.articleTime = articleTime;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

    public void setArticleType(String articleType)
    {
        this.articleType = articleType;
    }

	public void setAttrIcon(String attrIcon) {
		this.attrIcon = attrIcon;
	}

	public void setAuthorRankIcon(String authorRankIcon) {
		this.authorRankIcon = authorRankIcon;
	}


	public void setAuthorRankName(String authorRankName) {
		this.authorRankName = authorRankName;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public void setClickNum(String clickNum) {
		this.clickNum = clickNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}


	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameInfo(GameInfo gameInfo) {
		this.gameInfo = gameInfo;
	}

	public void setHonourPic(String honourPic) {
		this.honourPic = honourPic;
	}

    @Override
    public void setILaudNum(String s) {
        setPraiseNum(s);
    }

    public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

    public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}

	public void setLabelIcon(String labelIcon) {
		this.labelIcon = labelIcon;
	}

	public void setNativeAd(NativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public void setPicNum(String picNum) {
		this.picNum = picNum;
	}

	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

	public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}

	public void setShowPlayBtn(String showPlayBtn) {
		this.showPlayBtn = showPlayBtn;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public void setSlogan(String slogan) {
		this.slogan = slogan;
	}

	public void setTable_id(String table_id) {
		this.table_id = table_id;
	}

	public void setUiType(String uiType) {
		this.uiType = uiType;
	}

	public void setUrlStatus(String urlStatus) {
		this.urlStatus = urlStatus;
	}

	public void setVideoCurl(String videoCurl) {
		this.videoCurl = videoCurl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}


	private boolean threeSecondDisplay;

	public boolean isThreeSecondDisplay() {
		return threeSecondDisplay;
	}

	public void setThreeSecondDisplay(boolean threeSecondDisplay) {
		this.threeSecondDisplay = threeSecondDisplay;
	}
	
	/**
	 * Turns an ad-backed item into a displayable article by copying the ad's title, mark,
	 * thumbnails, summary, id, publish time and serial id over the article fields. It runs only
	 * when an ad is attached and the title is still empty, so an item with its own title keeps its
	 * values. Once a non-empty title has been copied, later calls change nothing.
	 */
	public void nativeToNews() {
		if(nativeAd != null&&TextUtils.isEmpty(getArticleTitle())){
			setArticleTitle(nativeAd.getTitle());
			setArticleMark(nativeAd.getMark());
			setArticleThumb(nativeAd.getThumbList());
			setArticleSummary(nativeAd.getSummary());
			// Writes the inherited articleId field directly, replacing any id the item already
			// had.
			articleId = nativeAd.getAdId();
			setArticleTime(nativeAd.getPublishTime());
				setSerialId(nativeAd.getSerialId());

		}
	}

	/**
	 * Game summary nested in a feed item: icon, type labels, score, id and title. It is
	 * Serializable because the enclosing entity is, and a non-serializable gameInfo field would
	 * make serializing that entity fail.
	 */
	public static class GameInfo implements Serializable {
		// 游戏图标
		private String appIcon;
		// 游戏类型
		private List<String> appType;
		// 游戏评分
		private String gradeScore;
		private String id;
		// 游戏标题
		private String title;

		public String getAppIcon() {
			return appIcon;
		}

		public List<String> getAppType() {
			return appType;
		}

		public String getGradeScore() {
			return gradeScore;
		}

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}

		public void setAppIcon(String appIcon) {
			this.appIcon = appIcon;
		}

		public void setAppType(List<String> appType) {
			this.appType = appType;
		}

		public void setGradeScore(String gradeScore) {
			this.gradeScore = gradeScore;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
