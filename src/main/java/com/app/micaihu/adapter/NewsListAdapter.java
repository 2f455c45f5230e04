/*
 * Picks a row type for each NewsEntity in a related-news list and binds the row. getItemViewType
 * reads the article type, thumbnail count, UI type, play-button flag and attached native ad, and
 * returns a view type number from 0 to 15. getItemView uses that number for article rows: it
 * either inflates a layout with a new holder, or rebinds the holder kept in a recycled view's tag.
 * Rows whose native ad is present with an ad type other than "5" skip this and are built by
 * AdHelper. Unmatched or unusable rows get the item_layout_gone placeholder.
 */
package com.app.micaihu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.micaihu.R;
import com.app.micaihu.ad.AdHelper;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.analytics.TrackingKeys;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.ViewGameVideoSmallImg;
import com.app.micaihu.bean.news.ViewGameVideoThree;
import com.app.micaihu.bean.news.ViewNewsBigImg;
import com.app.micaihu.bean.news.ViewNewsNoImg;
import com.app.micaihu.bean.news.ViewNewsSmallImg;
import com.app.micaihu.bean.news.ViewNewsThreeImg;
import com.app.micaihu.bean.news.ViewVideoSmallImg;
import com.app.micaihu.utils.EventLogger;

import java.util.List;

/**
 * Adapter for the related news list, choosing an item layout per article type.
 */
public class NewsListAdapter extends BaseListAdapter<NewsEntity> {

    /**
     * View type numbers must be distinct and stay below getViewTypeCount(), because ListView uses
     * them to index its recycle pools.
     */
    private final static int TYPE_NO_IMAGE = 0;
    private final static int TYPE_SMALL_IMAGE = 1;
    private final static int TYPE_THREE_IMAGE = 2;
    private final static int TYPE_BIG_IMAGE = 3;
    private final static int TYPE_VIDEO_SMALL = 4;
    private final static int TYPE_AD_SMALL_STYLE1 = 5;
    private final static int TYPE_AD_SMALL_STYLE2 = 6;
    private final static int TYPE_AD_WIDE_STYLE2 = 7;
    private final static int TYPE_AD_WIDE_STYLE1 = 8;

    /**
     * getItemView has no case for types 5 to 8, 10, 14 or 15. getItemViewType returns them only
     * for rows with an ad of type "19", "9", "13" or "30", and getItemView sends those rows down
     * the AdHelper branch instead.
     */
    private final static int TYPE_AD_19 = 10;
    private final static int TYPE_GAME_VIDEO_SMALL = 11;
    private final static int TYPE_GAME_VIDEO_THREE = 12;
    private final static int TYPE_THREE_IMAGE_LIST = 13;

    /**
     * Used for null entries, unknown article types and rows without usable data; getItemView shows
     * it as the item_layout_gone placeholder.
     */
    private final static int TYPE_EMPTY = 9;

    /**--------------------------广告新增参数 start---------------------------------*/
    private final static int TYPE_AD_FEED_1 = 14;
    private final static int TYPE_AD_FEED_2 = 15;
    /**--------------------------广告新增参数 end---------------------------------*/

    public NewsListAdapter(List<NewsEntity> list, Context context) {
        super(list, context);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        int type = NewsListAdapter.TYPE_EMPTY;
        // A null entry is swapped for an empty NewsEntity so the ad checks below can run.
        // getItemViewType still reads the null from the list and returns TYPE_EMPTY for it.
        NewsEntity news = list.get(position);
        if (news == null) {
            news = new NewsEntity();
        }
        // Rows with no ad, or with an ad of type "5", are laid out as articles; every other ad row
        // goes to AdHelper.
        if (news.getNativeAd() == null || TextUtils.equals(news.getNativeAd().getAdType(), "5")) {
                // This fires on every bind, including rebinds of recycled rows, so it counts
                // bindings rather than distinct articles.
                if(TextUtils.equals("1",news.getArticleType())){
                    EventLogger.logEvent("articleabout_exposed","相关文章");
                }else if(TextUtils.equals("3",news.getArticleType())){
                    EventLogger.logEvent("videoabout_exposed","相关文章");
                }
                // For ad type "5" rows, this call runs news.nativeToNews() on the same list
                // object, so that runs before any loadData below sees the entity.
                type = getItemViewType(position);
                // With no recycled view, each case pairs a layout with a new holder. The reuse
                // branch below expects convertView's tag to be an instance of that same holder
                // class.
                if (convertView == null) {
                    switch (type) {
                        case NewsListAdapter.TYPE_NO_IMAGE:
                            convertView = inflater.inflate(R.layout.item_about_newslist_no_image, null);
                            ViewNewsNoImg viewHolderNoImage = new ViewNewsNoImg(convertView);
                            viewHolderNoImage.loadData(news);
                            break;
                        case NewsListAdapter.TYPE_SMALL_IMAGE:
                            convertView = inflater.inflate(R.layout.item_about_newslist_normal, null);
                            ViewNewsSmallImg viewHolderSmall = new ViewNewsSmallImg(convertView);
                            viewHolderSmall.loadData(news);
                            break;
                        case NewsListAdapter.TYPE_THREE_IMAGE:
                            convertView = inflater.inflate(R.layout.item_about_newslist_three, null);
                            ViewNewsThreeImg viewHolderImage = new ViewNewsThreeImg(convertView);
                            viewHolderImage.loadData(news);
                            break;
                        case NewsListAdapter.TYPE_BIG_IMAGE:
                            convertView = inflater.inflate(R.layout.item_about_newslist_big_news_image, null);
                            ViewNewsBigImg viewHolderBigImage = new ViewNewsBigImg(convertView);
                            viewHolderBigImage.loadData(news);
                            break;
                        case NewsListAdapter.TYPE_VIDEO_SMALL:
                            convertView = inflater.inflate(R.layout.item_about_newslist_video_normal, null);
                            ViewVideoSmallImg viewVideoSmallImg = new ViewVideoSmallImg(convertView);
                            viewVideoSmallImg.loadData(news);
                            break;

                        case NewsListAdapter.TYPE_GAME_VIDEO_SMALL:
                            convertView = inflater.inflate(R.layout.ad_game_video_about_small, null);
                            ViewGameVideoSmallImg viewGameVideoSmallImg = new ViewGameVideoSmallImg(convertView);
                            viewGameVideoSmallImg.loadData(news);
                            break;
                        case NewsListAdapter.TYPE_GAME_VIDEO_THREE:
                            convertView = inflater.inflate(R.layout.ad_game_video_three_about, null);
                            ViewGameVideoThree viewGameVideoThree = new ViewGameVideoThree(convertView);
                            viewGameVideoThree.loadData(news);
                            break;
                        // Shares the three-image layout and holder with TYPE_THREE_IMAGE but is a
                        // separate view type, so ListView recycles its views only among rows of
                        // this type.
                        case NewsListAdapter.TYPE_THREE_IMAGE_LIST:
                            convertView = inflater.inflate(R.layout.item_about_newslist_three, null);
                            ViewNewsThreeImg viewNewsThreeImg = new ViewNewsThreeImg(convertView);
                            viewNewsThreeImg.loadData(news);
                            break;
                        // Reached by TYPE_EMPTY (and any unhandled type); the placeholder needs no
                        // data binding.
                        default:
                            convertView = inflater.inflate(R.layout.item_layout_gone, null);
                            break;
                    }
                } else {
                    // ListView only hands back a convertView built for the same view type, so each
                    // cast matches the holder class created in the branch above for that type.
                    switch (type) {
                        case NewsListAdapter.TYPE_NO_IMAGE:
                            ((ViewNewsNoImg) convertView.getTag()).loadData(news);
                            break;
                        case NewsListAdapter.TYPE_SMALL_IMAGE:
                            ((ViewNewsSmallImg) convertView.getTag()).loadData(news);
                            break;
                        case NewsListAdapter.TYPE_THREE_IMAGE:
                            ((ViewNewsThreeImg) convertView.getTag()).loadData(news);
                            break;
                        case NewsListAdapter.TYPE_BIG_IMAGE:
                            ((ViewNewsBigImg) convertView.getTag()).loadData(news);
                            break;
                        case NewsListAdapter.TYPE_VIDEO_SMALL:
                            ((ViewVideoSmallImg) convertView.getTag()).loadData(news);
                            break;
                        case NewsListAdapter.TYPE_GAME_VIDEO_SMALL:
                            ((ViewGameVideoSmallImg) convertView.getTag()).loadData(news);
                            break;
                        case NewsListAdapter.TYPE_GAME_VIDEO_THREE:
                            ((ViewGameVideoThree) convertView.getTag()).loadData(news);
                            break;
                        case NewsListAdapter.TYPE_THREE_IMAGE_LIST:
                            ((ViewNewsThreeImg) convertView.getTag()).loadData(news);
                            break;
                        // A fresh placeholder is inflated here, and the recycled convertView is
                        // dropped.
                        default:
                            convertView = inflater.inflate(R.layout.item_layout_gone, null);
                            break;
                    }
                }
            } else {
                // The recycled convertView and the position are passed along; the tracking key
                // comes from TrackingKeys.instance.getTuijian().
                View adView = AdHelper.createAdView(context, news.getNativeAd(), position, convertView, TrackingKeys.instance.getTuijian());
                // An ad view is accepted only if it is non-null and carries a tag; otherwise the
                // row falls back to the placeholder.
                if (adView != null && adView.getTag() != null) {
                    return adView;
                }
                // no usable ad view, show an empty item instead
                return inflater.inflate(R.layout.item_layout_gone, null);
            }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the same list entry as getItemView, so a null there yields TYPE_EMPTY even though
        // getItemView swapped in an empty entity.
        NewsEntity news = list.get(position);

        if (news == null) {
            return NewsListAdapter.TYPE_EMPTY;
        }
        // A switch on a String throws NullPointerException for null, so every non-null entry needs
        // a non-null article type.
        switch (news.getArticleType()) {
            // These types skip to the shared thumbnail rule after the switch.
            case "1":
            case "10":
            case "15":
            case "16":
            case "17":
            case "24":
            case "25":
            case "31":
                break;
            // Cases "2" through "9" fall through deliberately. For example, type "2" with
            // thumbnails and UI type "3" misses the checks here and in "3", then returns
            // TYPE_GAME_VIDEO_THREE in "18". With a null UI type it reaches "9" instead, and
            // returns TYPE_EMPTY when there is no ad.
            case "2":
            case "8":
                if (news.getArticleThumb() == null || news.getArticleThumb().length == 0) {
                    return NewsListAdapter.TYPE_NO_IMAGE;
                }
                if ("0".equals(news.getUiType())) {
                    // 小图
                    return NewsListAdapter.TYPE_SMALL_IMAGE;
                }
                if ("1".equals(news.getUiType())) {
                    // 大图
                    return NewsListAdapter.TYPE_BIG_IMAGE;
                }
                if ("2".equals(news.getUiType())) {
                    return NewsListAdapter.TYPE_BIG_IMAGE;
                }
                // other ui types continue with the video rules
            case "3": // 视频
            case "7":
                if (news.getArticleThumb() == null || news.getArticleThumb().length == 0) {
                    return NewsListAdapter.TYPE_NO_IMAGE;
                }
                if ("0".equals(news.getUiType())) {
                    return NewsListAdapter.TYPE_VIDEO_SMALL;
                }
                if ("1".equals(news.getUiType())) {
                    return NewsListAdapter.TYPE_BIG_IMAGE;
                }
                if ("2".equals(news.getUiType())) {
                    return NewsListAdapter.TYPE_BIG_IMAGE;
                }
                // other ui types continue with the game video rules
            case "18":
                if (news.getArticleThumb() == null || news.getArticleThumb().length == 0) {
                    return NewsListAdapter.TYPE_EMPTY;
                }
                if (TextUtils.equals(news.getShowPlayBtn(), "0")) {
                    return NewsListAdapter.TYPE_GAME_VIDEO_THREE;
                }
                if (TextUtils.equals(news.getUiType(), "0")) {
                    // 小图
                    return NewsListAdapter.TYPE_GAME_VIDEO_SMALL;
                }
                // Only a null or empty UI type gets past this check and falls into the native ad
                // rules.
                if (!TextUtils.isEmpty(news.getUiType()) && !TextUtils.equals(news.getUiType(), "0")) {
                    // 大图
                    return NewsListAdapter.TYPE_GAME_VIDEO_THREE;
                }
                // an empty ui type continues with the native ad rules
            case "9":
                if (news.getNativeAd() == null) {
                    return NewsListAdapter.TYPE_EMPTY;
                }
                if (TextUtils.equals(news.getNativeAd().getAdType(), "19")) {
                    return NewsListAdapter.TYPE_AD_19;
                }
                if (TextUtils.equals(news.getNativeAd().getAdType(), "9") && TextUtils.equals(news.getNativeAd().getStyle(), "1")) {
                    return NewsListAdapter.TYPE_AD_SMALL_STYLE1;
                }
                if (TextUtils.equals(news.getNativeAd().getAdType(), "9") && TextUtils.equals(news.getNativeAd().getStyle(), "2")) {
                    return NewsListAdapter.TYPE_AD_SMALL_STYLE2;
                }
                if (TextUtils.equals(news.getNativeAd().getAdType(), "13") && TextUtils.equals(news.getNativeAd().getStyle(), "2")) {
                    return NewsListAdapter.TYPE_AD_WIDE_STYLE2;
                }
                if (TextUtils.equals(news.getNativeAd().getAdType(), "13") && TextUtils.equals(news.getNativeAd().getStyle(), "1")) {
                    return NewsListAdapter.TYPE_AD_WIDE_STYLE1;
                }
                // Ad type "30" supports only styles "1" and "2"; any other style is hidden as
                // TYPE_EMPTY.
                if(TextUtils.equals(news.getNativeAd().getAdType(), "30")){
                    if (TextUtils.equals(news.getNativeAd().getStyle(), "1")){
                        return NewsListAdapter.TYPE_AD_FEED_1;
                    }
                    if (TextUtils.equals(news.getNativeAd().getStyle(), "2")){
                        return NewsListAdapter.TYPE_AD_FEED_2;
                    }
                    return NewsListAdapter.TYPE_EMPTY;
                }
                // nativeToNews() runs before the article thumbnail count is read below. The ad's
                // thumb list must be non-empty for the style checks to apply; otherwise the row is
                // TYPE_NO_IMAGE.
                if(TextUtils.equals(news.getNativeAd().getAdType(), "5")){
                    news.nativeToNews();
                    if (news.getNativeAd().getThumbList() != null && news.getNativeAd().getThumbList().length != 0) {
                        if ("1".equals(news.getNativeAd().getStyle())) {
                            // The layout follows the thumbnail count. One or two thumbnails give
                            // TYPE_SMALL_IMAGE, three or more give TYPE_THREE_IMAGE, and zero
                            // gives TYPE_NO_IMAGE.
                            if (news.getArticleThumb().length >= 1 && news.getArticleThumb().length < 3) {// 小图
                                return NewsListAdapter.TYPE_SMALL_IMAGE;
                            }
                            if (news.getArticleThumb().length >= 3) {
                                return NewsListAdapter.TYPE_THREE_IMAGE;
                            }
                            return NewsListAdapter.TYPE_NO_IMAGE;
                        }
                        if ("2".equals(news.getNativeAd().getStyle())) {// 大图
                            return NewsListAdapter.TYPE_BIG_IMAGE;
                        }
                    }
                    return NewsListAdapter.TYPE_NO_IMAGE;
                }
                return NewsListAdapter.TYPE_EMPTY;
            // With thumbnails, UI type "0" chooses by count: 2 thumbnails give TYPE_SMALL_IMAGE
            // and 4 give TYPE_THREE_IMAGE. Any other UI type gives TYPE_BIG_IMAGE.
            case "26":
                if (news.getArticleThumb() == null || news.getArticleThumb().length == 0) {
                    return NewsListAdapter.TYPE_NO_IMAGE;
                }
                if ("0".equals(news.getUiType())) {
                    if (news.getArticleThumb().length >= 1 && news.getArticleThumb().length < 3) {// 小图
                        return NewsListAdapter.TYPE_SMALL_IMAGE;
                    }
                    if (news.getArticleThumb().length >= 3) {
                        return NewsListAdapter.TYPE_THREE_IMAGE;
                    }
                    return NewsListAdapter.TYPE_NO_IMAGE;
                }
                return NewsListAdapter.TYPE_BIG_IMAGE;
            // Like "26", except that UI type "0" with three or more thumbnails uses
            // TYPE_THREE_IMAGE_LIST, and UI type "2" is checked first.
            case "27":
                if (news.getArticleThumb() == null || news.getArticleThumb().length == 0) {
                    return NewsListAdapter.TYPE_NO_IMAGE;
                }
                if ("2".equals(news.getUiType())) {
                    return NewsListAdapter.TYPE_BIG_IMAGE;
                }
                if ("0".equals(news.getUiType())) {
                    if (news.getArticleThumb().length >= 1 && news.getArticleThumb().length < 3) {// 小图
                        return NewsListAdapter.TYPE_SMALL_IMAGE;
                    }
                    if (news.getArticleThumb().length >= 3) {
                        return NewsListAdapter.TYPE_THREE_IMAGE_LIST;
                    }
                }
                // Reached only when thumbnails exist and the UI type is neither "0" nor "2". The
                // shared rule below then returns TYPE_BIG_IMAGE, so UI type "1" gives a big image.
                break;
            // Any article type not listed above, such as "4", is hidden.
            default:
                return NewsListAdapter.TYPE_EMPTY;
        }
        // shared rule: small image for ui type "0", big image otherwise
        if (news.getArticleThumb() != null && news.getArticleThumb().length != 0) {
            if ("0".equals(news.getUiType())) {
                if (news.getArticleThumb().length >= 1) {
                    return NewsListAdapter.TYPE_SMALL_IMAGE;
                }
                return NewsListAdapter.TYPE_NO_IMAGE;
            }
            return NewsListAdapter.TYPE_BIG_IMAGE;
        }
        return NewsListAdapter.TYPE_NO_IMAGE;
    }

    @Override
    public int getViewTypeCount() {
        // Type numbers run from 0 to 15, and ListView requires every getItemViewType result to be
        // below this count, so adding a type above 15 means raising it.
        return 16;
    }
}
