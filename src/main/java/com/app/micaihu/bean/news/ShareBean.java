/*
 * Holds the data used to share an article: type, article and author identifiers, image, title,
 * summary and two links. The topic and video beans extend it. The getters for image, summary and
 * both links never hand back an empty value; they substitute a default and store it in the field,
 * so the first read changes the object. The second link falls back to the first, and the title
 * overload chooses among the stored title, a caller's title and the app name.
 */
package com.app.micaihu.bean.news;

import android.text.TextUtils;

import com.app.micaihu.R;
import com.app.micaihu.app.AppApplication;
import com.app.micaihu.bean.infor.GetTaskBean;

import java.io.Serializable;

/**
 * 分享bean
 * 
 */
public class ShareBean extends GetTaskBean implements Serializable{
	/**
	 * Protected so subclasses can set it directly; VideoContent's constructor sets shareType to
	 * "3" this way.
	 */
	protected String shareType;
	protected String articleId;

    private String authorId;
	private String authorName;
	private String authorHeadPic;
	private String shareImg;
	private String shareTitle;
	private String shareSummary;
	private String shareUrl;
	private String shareWxurl;

	public String getArticleId() {
		return articleId;
	}

    public String getAuthorHeadPic() {
        return authorHeadPic;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getShareImg() {
		// A null or empty image is replaced by a fixed default and saved, so later reads and
		// serialization see the default too.
		if (TextUtils.isEmpty(shareImg)) {
			shareImg = "http://app.example/app/images/logo.png";
		}
		return shareImg;
	}

	public String getShareSummary() {
		if (TextUtils.isEmpty(shareSummary)) {
			// The fallback summary is the app name resource, so the application instance must
			// already exist when this runs empty.
			shareSummary = AppApplication.getInstance().getString(R.string.app_name);
		}
		return shareSummary;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareType() {
		return shareType;
	}

    public String getShareUrl() {
		if (TextUtils.isEmpty(shareUrl)) {
			shareUrl = "m.example";
		}
		return shareUrl;
	}

    public String getShareWxurl() {
        if (TextUtils.isEmpty(shareWxurl)) {
            // Delegates to getShareUrl, so with both links empty the first link gets its default
            // and this field then copies it.
            shareWxurl = getShareUrl();
        }
        return shareWxurl;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setAuthorHeadPic(String authorHeadPic) {
        this.authorHeadPic = authorHeadPic;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public void setShareSummary(String shareSummary) {
		this.shareSummary = shareSummary;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

    public void setShareWxurl(String shareWxurl) {
        this.shareWxurl = shareWxurl;
    }

    public String getShareTitle(String title) {
		// Nothing is stored here. With shareTitle empty and title "Hi" it returns "Hi"; with both
		// empty it returns the app name; with shareTitle set, the argument is ignored.
		if (TextUtils.isEmpty(shareTitle)) {
			if (TextUtils.isEmpty(title)) {
				return AppApplication.getInstance().getString(R.string.app_name);
			}else {
				return title;
			}
		}
		return shareTitle;
	}

	
}
