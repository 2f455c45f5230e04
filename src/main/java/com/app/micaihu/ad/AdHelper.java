package com.app.micaihu.ad;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.app.micaihu.ad.view.NativeAdView;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.ad.NativeAd;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.utils.EventLogger;
import com.app.micaihu.utils.HttpClient;
import com.google.gson.reflect.TypeToken;

import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 原生广告：插入列表、生成广告视图、上报广告日志
 */
public class AdHelper {

    /** 广告在列表中的文章类型 */
    public static final String AD_ARTICLE_TYPE = "9";

    private static final String AD_LOG_URL = "http://api.newsportal.example/ad/adLog";

    private AdHelper() {
    }

    /**
     * 生成(或复用 convertView)广告视图；广告无内容时返回 null，
     * 视图的 tag 为空表示没有可显示的广告
     */
    public static View createAdView(Context context, NativeAd ad, int position, View convertView,
                                    HashMap<String, Object> trackParams) {
        if (context == null || ad == null) {
            return null;
        }
        NativeAdView adView;
        if (convertView instanceof NativeAdView) {
            adView = (NativeAdView) convertView;
        } else {
            adView = new NativeAdView(context, trackParams);
        }
        adView.setNativeAd(ad);
        if (!TextUtils.isEmpty(ad.getAdId())) {
            uploadAdLog(ad.getAdId(), "0", "5");
        }
        return adView;
    }

    /**
     * 频道列表里的广告视图
     *
     * @param listType 列表类型，随曝光统计一起上报
     */
    public static View createChannelAdView(Context context, String listType, NativeAd ad, int position,
                                           View convertView, HashMap<String, Object> trackParams) {
        HashMap<String, Object> params = trackParams;
        if (!TextUtils.isEmpty(listType)) {
            params = trackParams == null ? new HashMap<String, Object>() : new HashMap<>(trackParams);
            params.put("listType", listType);
        }
        return createAdView(context, ad, position, convertView, params);
    }

    /**
     * 把广告插入文章列表
     *
     * @param list        文章列表
     * @param ads         广告
     * @param firstIndex  第一条广告的位置；与 interval 都为 0 时按广告自己的 adPosition 插入
     * @param interval    相邻两条广告间隔的文章数
     * @param trackParams 曝光统计参数，为空时不统计
     */
    public static void insertAdsAtInterval(List<NewsEntity> list, List<NativeAd> ads, int firstIndex, int interval,
                                           Map<String, Object> trackParams) {
        if (list == null || ads == null || ads.isEmpty()) {
            return;
        }
        int index = firstIndex;
        for (NativeAd ad : ads) {
            if (ad == null) {
                continue;
            }
            int position = (firstIndex == 0 && interval == 0) ? ad.getAdPosition() : index;
            if (position < 0) {
                position = 0;
            }
            if (position > list.size()) {
                position = list.size();
            }
            NewsEntity entity = new NewsEntity();
            entity.setArticleType(AD_ARTICLE_TYPE);
            entity.setArticleId(ad.getArticleId());
            entity.setArticleTitle(ad.getTitle());
            entity.setNativeAd(ad);
            list.add(position, entity);
            index = position + interval + 1;
            if (trackParams != null) {
                EventLogger.logEvent("game_exposed", trackParams);
            }
        }
    }

    /**
     * 上报广告日志
     *
     * @param adId   广告id
     * @param status 0 展示，1 点击
     * @param type   广告位类型
     */
    public static void uploadAdLog(String adId, String status, String type) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("adId", adId);
        params.put("status", status);
        params.put("type", type);
        HttpClient.request(AD_LOG_URL, new TypeToken<DataBean<Object>>() {
        }.getType(), AdHelper.class.getSimpleName(), params, new RequestCallback<DataBean<Object>>() {
            @Override
            public void onSuccess(DataBean<Object> data) {
            }

            @Override
            public void onError(VolleyError error) {
            }
        });
    }
}
