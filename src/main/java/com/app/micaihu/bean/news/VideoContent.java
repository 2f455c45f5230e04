/*
 * Carries the detail of one video article: title, play links, counts, flags, related and series
 * video lists, ads and author rank data, on top of the sharing fields inherited from ShareBean. It
 * also implements the like and follow interfaces by mapping their getters and setters onto its own
 * fields, so code written against those interfaces reads and updates this object's praise count
 * and status. The comment and praise count getters turn an empty value into "0" and store it. The
 * collect and praise flags read as true only for the exact string "1".
 */
package com.app.micaihu.bean.news;

import android.text.TextUtils;

import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.ad.NativeAdVideo;
import com.app.micaihu.bean.speak.IAttUser;
import com.app.micaihu.bean.speak.ILaud;

import java.util.List;

/**视频详情
 * 
 */
public class VideoContent extends ShareBean implements ILaud ,IAttUser{

	private String articleTime;
	/**title*/
	private String articleTitle;
	/**播放地址*/
	private String videoCurl;
	/**播放地址*/
	private String videoUrl;
    private String playTime;
    private String playCount;
    /**是否开通VIP标识*/
	private String vip;
	/**
	 * Also the follow state: getIAttType returns it and setIAttType overwrites it.
	 */
	private String status;
	/**分享*/
	private String shareNum;
	private String commentNum;
	/**
	 * Shared with the like interface through getILaudNum and setILaudNum.
	 */
	private String praiseNum;
	/**
	 * Raw flag string; getIsPraise turns it into a boolean.
	 */
	private String isPraise;
	//收藏
	private String isCollect;
	/**
	 * Stored bare; getClickNum adds the 播放 suffix, so "120" reads as "120播放".
	 */
	private String clickNum;

    private String articleType;
	private String urlStatus;

    private String cateId;

    private String gid;
	private String period;

    /**爆料显示评论*/
    private String displayComment;

	/**文章内容*/
	private String videoContent;

	//关联短视频
	private List<NewsEntity> relatedVideo ;

	/**
	 * Because the name starts with set, its accessors are getSetVideo and setSetVideo; setNotice
	 * follows the same pattern.
	 */
	private List<NewsEntity> setVideo;
	private String setNotice;
	private String updateNotice;

	/**相关信息流广告*/
	private List<NativeAd> adList;

    private String plotImg;
    private String honourPic;
    private String authorRankName;
    private String authorRankIcon;

    private String armyGroupInfo;

    /**底部插入广告*/
    private NativeAdVideo insertAds;


    /**
     * Every instance starts with shareType "3"; the inherited setter can still change it
     * afterwards.
     */
    public VideoContent(){
        super();
        shareType="3";
    }
    /**相关信息流广告*/
    public List<NativeAd> getAdList() {
        return adList;
    }
    public String getArmyGroupInfo() {
        return armyGroupInfo;
    }

    public String getAuthorRankIcon() {
        return authorRankIcon;
    }

    public String getAuthorRankName() {
        return authorRankName;
    }

    public String getArticleTime() {
		return articleTime;
	}

	public String getCateId() {
		return cateId;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public String getArticleType() {
		return articleType;
	}

	/**点击及播放量*/
	public String getClickNum() {
		return clickNum + "播放";
	}
	
	public String getCommentNum() {
		// A null or empty count is replaced by "0" and stored, so callers always get a non-empty
		// string.
		if (TextUtils.isEmpty(commentNum)) {
			commentNum = "0";
		}
		return commentNum;
	}

    /**是否显示评论编辑*/
    public String getDisplayComment() {
        return displayComment;
    }

    public String getGid() {
        return gid;
    }

    /**
     * The like-interface methods below return fixed values: empty comment and parent comment ids,
     * and "0" for the like type and operate type.
     */
    @Override
    public String getICommentId() {
        return "";
    }

    @Override
    public String getILaudNum() {
        // Goes through getPraiseNum, so an empty count is reported as "0".
        return getPraiseNum();
    }

    @Override
    public String getILaudOperateType() {
        return "0";
    }

    @Override
    public String getILaudType() {
        return "0";
    }

    @Override
    public String getIParentCmtId() {
        return "";
    }

    @Override
    public String getIToUid() {
        // The user targeted by a like is the author id inherited from ShareBean.
        return getAuthorId();
    }

	@Override
	public String getIType() {
		return null;
	}
	@Override
    public String getIAttType() {
        // Reads the same field as getStatus, so the two always agree.
        return getStatus();
    }

    @Override
    public void setIToUid(String operator) {

    }


	public NativeAdVideo getInsertAds() {
        return insertAds;
    }

	/**是否已收藏*/
	public boolean getIsCollect(){
		// Only "1" means collected; null, "0" or any other value gives false.
		if ("1".equals(isCollect)) {
			return true;
		}else {
			return false;
		}
	}

	/**是否已赞*/
	public boolean getIsPraise(){
		 // Same rule as getIsCollect: only "1" reads as true.
		 if("1".equals(isPraise)){
			return true;
		}else {
			return false;
		}
	}

	@Override
	public String getNewsId() {
		// The news id is the inherited article id, so both names refer to one identifier.
		return getArticleId();
	}

	/**分集时间
	 * 
	 * @return
	 */
	public String getPeriod() {
		return period;
	}

	public String getPlayCount() {
		return playCount;
	}

	public String getPlayTime() {
		return playTime;
	}

    public String getPlotImg() {
        return plotImg;
    }

	public String getPraiseNum() {
		// Same defaulting as getCommentNum: a null or empty praise count becomes "0" on first read
		// and stays stored.
		if (TextUtils.isEmpty(praiseNum)) {
			praiseNum = "0";
		}
		return praiseNum;
	}

	/**相关短视频*/
	public List<NewsEntity> getRelatedVideo() {
		return relatedVideo;
	}


	/**专辑集*/
	public List<NewsEntity> getSetVideo() {
		return setVideo;
	}

	public String getSetNotice() {
		return setNotice;
	}

	public String getShareNum() {
		return shareNum;
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getUpdateNotice() {
		return updateNotice;
	}


	public String getUrlStatus() {
		return urlStatus;
	}

	public String getHonourPic() {
		return honourPic;
	}

	/**
	 * @return the videoContent
	 */
	public String getVideoContent() {
		return videoContent;
	}
	
	
	public String getVideoCurl() {
		return videoCurl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}
	

	public String getVip() {
		return vip;
	}

	public void setAdList(List<NativeAd> adList) {
        this.adList = adList;
    }

    public void setArmyGroupInfo(String armyGroupInfo) {
        this.armyGroupInfo = armyGroupInfo;
    }

    public void setArticleTime(String articleTime) {
		this.articleTime = articleTime;
	}


	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}


	public void setArticleType(String articleType) {
		this.articleType = articleType;
	}



    public void setAuthorRankIcon(String authorRankIcon) {
        this.authorRankIcon = authorRankIcon;
    }

    public void setAuthorRankName(String authorRankName) {
        this.authorRankName = authorRankName;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

	public void setClickNum(String clickNum) {
		this.clickNum = clickNum;
	}


	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

    public void setDisplayComment(String displayComment) {
        this.displayComment = displayComment;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

	public void setHonourPic(String honourPic) {
		this.honourPic = honourPic;
	}

	@Override
    public void setIAttType(String operator) {
        // Writes status directly, so getStatus and getIAttType both see the new value.
        setStatus(operator);
    }

    @Override
    public void setILaudNum(String operator) {
        // Stores the value unchanged; an empty one still reads back as "0" through getPraiseNum
        // and getILaudNum.
        setPraiseNum(operator);
    }

    public void setInsertAds(NativeAdVideo insertAds) {
        this.insertAds = insertAds;
    }

	/**是否已收藏*/
	public void setIsCollect(String isCollect) {
		this.isCollect = isCollect;
	}

	/**是否已赞*/
	 public void setIsPraise(String isPraise) {
		this.isPraise = isPraise;
	}

	public void setPeriod(String period) {
		this.period = period;
	}



	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}


	public void setPlayTime(String playTime) {
		this.playTime = playTime;
	}

    public void setPlotImg(String plotImg) {
        this.plotImg = plotImg;
    }

    public void setPraiseNum(String praiseNum) {
		this.praiseNum = praiseNum;
	}



	public void setRelatedVideo(List<NewsEntity> relatedVideo) {
		this.relatedVideo = relatedVideo;
	}

	public void setSetNotice(String setNotice) {
		this.setNotice = setNotice;
	}

	public void setSetVideo(List<NewsEntity> setVideo) {
		this.setVideo = setVideo;
	}

    public void setShareNum(String shareNum) {
		this.shareNum = shareNum;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setUpdateNotice(String updateNotice) {
		this.updateNotice = updateNotice;
	}
	public void setUrlStatus(String urlStatus) {
		this.urlStatus = urlStatus;
	}



	/**
     * @param videoContent the videoContent to set
     */
    public void setVideoContent(String videoContent) {
        this.videoContent = videoContent;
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

	public void setVip(String vip) {
		this.vip = vip;
	}



}
