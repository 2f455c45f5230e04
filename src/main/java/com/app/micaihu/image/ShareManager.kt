package com.app.micaihu.image

import android.app.Activity
import android.content.Intent
import com.app.micaihu.analytics.TrackingKeys
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.utils.EventLogger
import com.blankj.utilcode.util.ActivityUtils
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * 分享：记录分享平台，把分享的标题、摘要和链接交给系统分享
 */
class ShareManager private constructor() {

    object ShareManagerHolder {
        private val instance = ShareManager()

        @JvmStatic
        fun getInstance(): ShareManager = instance
    }

    fun share(bean: ShareBean, platform: SHARE_MEDIA) {
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        when (platform) {
            SHARE_MEDIA.WEIXIN -> EventLogger.logEvent(TrackingKeys.articleShareClick, TrackingKeys.instance.shareWx)
            SHARE_MEDIA.QQ -> EventLogger.logEvent(TrackingKeys.articleShareClick, TrackingKeys.instance.shareQq)
            SHARE_MEDIA.SINA -> EventLogger.logEvent(TrackingKeys.articleShareClick, TrackingKeys.instance.shareWeibo)
        }
        val url = if (platform == SHARE_MEDIA.WEIXIN) bean.shareWxurl else bean.shareUrl
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, bean.shareTitle)
        intent.putExtra(Intent.EXTRA_TEXT, listOfNotNull(bean.shareTitle, bean.shareSummary, url).joinToString("\n"))
        activity.startActivity(Intent.createChooser(intent, bean.shareTitle))
    }
}
