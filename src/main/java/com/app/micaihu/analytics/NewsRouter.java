package com.app.micaihu.analytics;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.view.newsdetail.NewsDetailActivity;
import com.app.micaihu.view.main.topic.PostDetailActivity;
import com.app.micaihu.view.main.game.GameRaidersNewsActivity;
import com.app.micaihu.view.main.game.GameRaidersVideoActivity;
import com.app.micaihu.view.newsdetail.VideoDetailActivity;
import com.app.micaihu.view.newsdetail.VideoShowActivity;
import com.app.micaihu.view.shop.CommodityPicDetailActivity;
import com.app.micaihu.view.user.userinfo.activity.WebActivity;

/**
 * 按文章类型(articleType)打开对应的页面
 * <p>
 * 文章 1、10、15、16、17、31、32；图集 2、8、27；视频 3、7、12、18、26、33；帖子 21；
 * 攻略 24(图文)、25(视频)；广告 9；其余带跳转链接的在网页中打开。
 * 详情页的参数：parameter1 文章id，parameter2 来源
 */
public class NewsRouter {

    private static final String NEWS_DETAIL = NewsDetailActivity.class.getName();
    private static final String VIDEO_DETAIL = VideoDetailActivity.class.getName();
    private static final String VIDEO_SHOW = VideoShowActivity.class.getName();
    private static final String PIC_DETAIL = CommodityPicDetailActivity.class.getName();
    private static final String POST_DETAIL = PostDetailActivity.class.getName();
    private static final String RAIDERS_NEWS = GameRaidersNewsActivity.class.getName();
    private static final String RAIDERS_VIDEO = GameRaidersVideoActivity.class.getName();

    private NewsRouter() {
    }

    /**
     * 打开文章
     *
     * @param entity     文章
     * @param activity   当前页面
     * @param sourceType 来源，作为 parameter2 传给详情页
     * @return 是否打开了页面
     */
    public static boolean openArticle(NewsEntity entity, Activity activity, String sourceType) {
        if (entity == null || activity == null) {
            return false;
        }
        Intent intent = buildIntent(entity, activity, sourceType);
        if (intent == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }

    /**
     * @return 文章类型对应的详情页类名，没有详情页时为空串
     */
    public static String getDetailClassName(String articleType) {
        if (articleType == null) {
            return "";
        }
        switch (articleType) {
            case "1":
            case "10":
            case "15":
            case "16":
            case "17":
            case "31":
            case "32":
                return NEWS_DETAIL;
            case "2":
            case "8":
            case "27":
                return PIC_DETAIL;
            case "3":
            case "7":
            case "12":
            case "18":
            case "26":
            case "33":
                return VIDEO_DETAIL;
            case "21":
                return POST_DETAIL;
            case "24":
                return RAIDERS_NEWS;
            case "25":
                return RAIDERS_VIDEO;
            default:
                return "";
        }
    }

    /**
     * @return 文章类型的名称，如评论列表中的“[视频] 标题”
     */
    public static String getArticleTypeName(String articleType) {
        if (articleType == null) {
            return "文章";
        }
        switch (articleType) {
            case "2":
            case "8":
            case "27":
                return "图集";
            case "3":
            case "7":
            case "12":
            case "18":
            case "26":
            case "33":
                return "视频";
            case "21":
                return "帖子";
            case "24":
            case "25":
                return "攻略";
            case "9":
                return "广告";
            default:
                return "文章";
        }
    }

    /**
     * 按类型生成打开页面的 Intent；详情页还没有时退回到网页，都没有时为 null
     */
    private static Intent buildIntent(NewsEntity entity, Activity activity, String sourceType) {
        String articleType = entity.getArticleType();
        String jumpUrl = entity.getJumpUrl();

        // 广告：打开广告链接
        if (TextUtils.equals("9", articleType)) {
            NativeAd ad = entity.getNativeAd();
            if (ad != null && !TextUtils.isEmpty(ad.getJumpUrl())) {
                jumpUrl = ad.getJumpUrl();
            }
            return webIntent(activity, jumpUrl, entity.getArticleTitle());
        }

        Intent intent = new Intent();
        String className = getDetailClassName(articleType);
        if (!TextUtils.isEmpty(entity.getSerialId()) && TextUtils.equals(className, VIDEO_DETAIL)) {
            // 视频节目组
            intent.setClassName(activity, VIDEO_SHOW);
            intent.putExtra("parameter1", entity.getSerialId());
        } else if (!TextUtils.isEmpty(className)) {
            intent.setClassName(activity, className);
            intent.putExtra("parameter1", entity.getArticleId());
            if (TextUtils.equals(className, RAIDERS_NEWS) || TextUtils.equals(className, RAIDERS_VIDEO)) {
                intent.putExtra("parameter2", entity.getGameId());
            } else {
                intent.putExtra("parameter2", sourceType);
            }
            if (entity.getGameInfo() != null) {
                intent.putExtra(MiscConstants.ExtraKeys.gameKey, entity.getGameInfo());
            }
        } else {
            return webIntent(activity, jumpUrl, entity.getArticleTitle());
        }

        if (TextUtils.isEmpty(entity.getArticleId()) && TextUtils.isEmpty(entity.getSerialId())) {
            return webIntent(activity, jumpUrl, entity.getArticleTitle());
        }
        // 详情页尚未在程序中时，有链接的退回到网页
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return webIntent(activity, jumpUrl, entity.getArticleTitle());
        }
        return intent;
    }

    private static Intent webIntent(Activity activity, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(MiscConstants.ExtraKeys.urlKey, url);
        intent.putExtra("title", title);
        return intent;
    }
}
