/*
 * Renders a mixed list of news, video and ad rows. getItemViewType sorts each entry: any article
 * type other than "9" becomes a video row, while type "9" entries are ads split by ad type and
 * style. Ads of ad type "5" are converted into news fields and shown with the news layouts.
 * getItemView either hands other native ads to AdHelper or inflates or reuses the layout for the
 * computed type and fills it through a holder class, marking the video row whose id equals
 * selectedArticleId.
 */
package com.app.micaihu.view.newsdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.app.micaihu.R;
import com.app.micaihu.ad.AdHelper;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.bean.news.ViewAboutVideoSmallImg;
import com.app.micaihu.bean.news.ViewNewsBigImg;
import com.app.micaihu.bean.news.ViewNewsNoImg;
import com.app.micaihu.bean.news.ViewNewsSmallImg;
import com.app.micaihu.bean.news.ViewNewsThreeImg;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;

public class NewsAdapter extends BaseListAdapter<NewsEntity> {

    /**
     * Article id whose video row title is drawn as selected; null or empty selects none.
     */
    private String selectedArticleId;

    public NewsAdapter(List<NewsEntity> list, Context context) {
        super(list, context);

    }


    public NewsAdapter(List<NewsEntity> list, Context context, String id) {
        super(list, context);
        this.selectedArticleId = id;
    }


    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        // A null entry is replaced locally by an empty NewsEntity. getItemViewType still reads the
        // list and returns TYPE_GONE for that entry, so the row becomes the gone layout.
        NewsEntity entity = list.get(i);
        int itemType = 0;

        if (entity == null) {
            entity = new NewsEntity();
        }

        // Must run before binding, because for ad type "5" getItemViewType calls nativeToNews,
        // which fills the news fields that loadData then reads.
        itemType = getItemViewType(i);

        LogUtils.e("type->" + itemType);

        // Native ads other than ad type "5" skip the type switch. The ad view is used only when
        // AdHelper returns one with a tag; otherwise an empty gone layout fills the row. Example:
        // ad type "9" with style "2" ends here, not in a TYPE_AD_STYLE_2 layout.
        if (entity.getNativeAd() != null && !TextUtils.equals(entity.getNativeAd().getAdType(), "5")) {
            View three = AdHelper.createAdView(context, entity.getNativeAd(), i, view, null);
            if (three != null && three.getTag() != null) {

                return three;
            }
            return inflater.inflate(R.layout.item_layout_gone, null);
        }

        // A new row inflates the layout for its type and binds it through a fresh holder. The ad
        // style types and TYPE_GONE fall to the default gone layout.
        if (view == null) {
            switch (itemType) {
                case TYPE_NO_IMAGE:// no image
                    view = inflater.inflate(R.layout.item_about_newslist_no_image, null);
                    ViewNewsNoImg viewNewsNoImg = new ViewNewsNoImg(view);
                    viewNewsNoImg.loadData(entity);
                    break;

                case TYPE_SMALL_IMAGE:// small image
                    view = inflater.inflate(R.layout.item_about_newslist_normal, null);
                    ViewNewsSmallImg viewNewsSmallImg = new ViewNewsSmallImg(view, 300, 215);
                    viewNewsSmallImg.loadData(entity);
                    break;
                case TYPE_THREE_IMAGE:// three iamge
                    view = inflater.inflate(R.layout.item_about_newslist_three, null);
                    ViewNewsThreeImg viewNewsThreeImg = new ViewNewsThreeImg(view, 300, 215);
                    viewNewsThreeImg.loadData(entity);

                    break;
                case TYPE_BIG_IMAGE:// big image

                    view = inflater.inflate(R.layout.item_about_newslist_big_news_image, null);
                    ViewNewsBigImg viewNewsBigImg = new ViewNewsBigImg(view);
                    viewNewsBigImg.loadData(entity);
                    break;


                case TYPE_VIDEO:// video
                    view = inflater.inflate(R.layout.item_about_videolist_normal, null);
                    ViewAboutVideoSmallImg viewAboutVideoSmallImg = new ViewAboutVideoSmallImg(view);
                    viewAboutVideoSmallImg.loadData(entity);

                    // Selection is set both ways so a reused title does not keep the selection of
                    // an earlier row.
                    if (!TextUtils.isEmpty(selectedArticleId) && TextUtils.equals(selectedArticleId, entity
                            .getArticleId())) {
                        viewAboutVideoSmallImg.title.setSelected(true);
                    } else {
                        viewAboutVideoSmallImg.title.setSelected(false);
                    }


                    break;
                default:
                    view = inflater.inflate(R.layout.item_layout_gone, null);
                    break;
            }
        } else {
            // A recycled row keeps its layout and rebinds the holder taken from its tag, cast to
            // the class that matches itemType.
            switch (itemType) {
                case TYPE_NO_IMAGE:// no image
                    ViewNewsNoImg viewNewsNoImg = (ViewNewsNoImg) view.getTag();
                    viewNewsNoImg.loadData(entity);
                    break;

                case TYPE_SMALL_IMAGE:// small image
                    ViewNewsSmallImg viewNewsSmallImg = (ViewNewsSmallImg) view.getTag();
                    viewNewsSmallImg.loadData(entity);

                    break;
                case TYPE_THREE_IMAGE:// three iamge
                    ViewNewsThreeImg viewNewsThreeImg = (ViewNewsThreeImg) view.getTag();
                    viewNewsThreeImg.loadData(entity);

                    break;
                case TYPE_BIG_IMAGE:// big image

                    ViewNewsBigImg viewNewsBigImg = (ViewNewsBigImg) view.getTag();
                    viewNewsBigImg.loadData(entity);
                    break;


                case TYPE_VIDEO:// video
                    ViewAboutVideoSmallImg viewAboutVideoSmallImg = (ViewAboutVideoSmallImg) view.getTag();
                    viewAboutVideoSmallImg.loadData(entity);

                    if (!TextUtils.isEmpty(selectedArticleId) && TextUtils.equals(selectedArticleId, entity
                            .getArticleId())) {
                        viewAboutVideoSmallImg.title.setSelected(true);
                    } else {
                        viewAboutVideoSmallImg.title.setSelected(false);
                    }

                    break;
                default:
                    // For types without a holder, a recycled row is replaced by a freshly inflated
                    // gone layout.
                    view = inflater.inflate(R.layout.item_layout_gone, null);
                    break;
            }
        }


        return view;
    }

    /**
     * Only affects rows bound after the call.
     */
    public void setSelectedArticleId(String articleId) {
        this.selectedArticleId = articleId;
    }

    /**
     * Row type ids. getViewTypeCount must stay above the largest one, TYPE_AD_STYLE_9.
     */
    private static final int TYPE_NO_IMAGE = 0x00000000;
    private static final int TYPE_SMALL_IMAGE = 0x00000001;
    private static final int TYPE_THREE_IMAGE = 0x00000002;
    private static final int TYPE_BIG_IMAGE = 0x00000003;
    private static final int TYPE_AD_STYLE_4 = 0x00000004;
    private static final int TYPE_VIDEO = 0x00000005;
    private static final int TYPE_GONE = 0x00000006;
    private static final int TYPE_AD_STYLE_2 = 0x00000007;


    private static final int TYPE_AD_STYLE_8 = 0x00000008;
    private static final int TYPE_AD_STYLE_9 = 0x00000009;


    @Override
    public int getViewTypeCount() {
        // ListView requires every type from getItemViewType to lie in 0..count-1; 10 covers ids 0
        // through 9.
        return 10;
    }


    @Override
    public int getItemViewType(int position) {

        NewsEntity entity = list.get(position);
        if (entity == null) {
            return TYPE_GONE;
        }

        // A String switch compares with equals. Only article type "9" is examined further; every
        // other type falls through to TYPE_VIDEO.
        switch (entity.getArticleType()) {

            case "9":
                if (entity.getNativeAd() == null) {
                    return TYPE_GONE;
                }
                // Ad types "9" and "13" map style "1" or "3", and style "2", to their own row
                // types; any other style maps to TYPE_GONE. Example: ad type "13" with style "2"
                // gives TYPE_AD_STYLE_8.
                if (TextUtils.equals(entity.getNativeAd().getAdType(), "9")) {
                    if (TextUtils.equals(entity.getNativeAd().getStyle(), "3") || TextUtils.equals(entity
                            .getNativeAd().getStyle(), "1")) {
                        return TYPE_AD_STYLE_4;
                    } else if (TextUtils.equals(entity.getNativeAd().getStyle(), "2")) {
                        return TYPE_AD_STYLE_2;
                    } else {
                        return TYPE_GONE;
                    }
                } else if (TextUtils.equals(entity.getNativeAd().getAdType(), "13")) {
                    if (TextUtils.equals(entity.getNativeAd().getStyle(), "3") || TextUtils.equals(entity
                            .getNativeAd().getStyle(), "1")) {
                        return TYPE_AD_STYLE_9;
                    } else if (TextUtils.equals(entity.getNativeAd().getStyle(), "2")) {
                        return TYPE_AD_STYLE_8;
                    } else {
                        return TYPE_GONE;
                    }
                } else if (TextUtils.equals(entity.getNativeAd().getAdType(), "5")) {
                    //对原生广告进行一次转换，便于按新闻类型显示
                    entity.nativeToNews();
                    // With thumbnails and style "1", the converted article thumb count decides: 1
                    // or 2 gives small image, 3 or more gives three images, 0 gives no image.
                    // Style "2" gives big image and any other style no image. Without thumbnails
                    // the row has no image.
                    if (entity.getNativeAd().getThumbList() != null && entity.getNativeAd()
                            .getThumbList().length != 0) {//代表有图片
                        if ("1".equals(entity.getNativeAd().getStyle()))
                            if (entity.getArticleThumb().length >= 1 && entity.getArticleThumb().length < 3) {
                                return TYPE_SMALL_IMAGE;
                            } else if (entity.getArticleThumb().length >= 3) {
                                return TYPE_THREE_IMAGE;
                            } else {
                                return TYPE_NO_IMAGE;
                            }

                        else if ("2".equals(entity.getNativeAd().getStyle())) {
                            return TYPE_BIG_IMAGE;
                        } else {
                            return TYPE_NO_IMAGE;
                        }
                    } else {
                        return TYPE_NO_IMAGE;
                    }
                } else {
                    return TYPE_GONE;
                }

            default:

                break;
        }

        return TYPE_VIDEO;


    }


}
