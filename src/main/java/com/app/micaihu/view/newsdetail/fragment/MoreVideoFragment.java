package com.app.micaihu.view.newsdetail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.utils.HttpClient;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频详情页的“更多视频”：同分类（parameter1 为分类 id）的视频，点击后把文章 id 交给页面的 Handler
 */
public class MoreVideoFragment extends VideoPageListFragment {

    private String cateId;
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cateId = args.getString("parameter1");
        }
    }

    @Override
    protected void requestPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("cateId", cateId == null ? "" : cateId);
        params.put("page", String.valueOf(page));
        HttpClient.request("http://api.service.example/news/videoList", new TypeToken<DataBean<ArrayList<NewsEntity>>>() {
        }.getType(), simpleName, params, new RequestCallback<DataBean<ArrayList<NewsEntity>>>() {
            @Override
            public void onSuccess(DataBean<ArrayList<NewsEntity>> bean) {
                if (bean.noError()) {
                    onPageLoaded(bean.getData());
                } else {
                    onPageError(bean.getFailureMsg());
                }
            }

            @Override
            public void onError(VolleyError error) {
                onPageError(null);
            }
        });
    }

    @Override
    protected void onVideoClick(NewsEntity entity) {
        if (handler == null || TextUtils.isEmpty(entity.getArticleId())) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(0, entity.getArticleId()));
    }
}
