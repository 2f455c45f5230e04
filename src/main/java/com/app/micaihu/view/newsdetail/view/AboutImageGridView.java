package com.app.micaihu.view.newsdetail.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.app.micaihu.R;
import com.app.micaihu.bean.news.RecommendGalleryEntity;
import com.app.micaihu.view.newsdetail.adapter.RecommendGalleryAdapter;

import java.util.List;

/**
 * 图集最后一页：相关推荐的图集，换一批，下一图集
 */
public class AboutImageGridView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView gridView;
    private View nextView;
    private OnImageDetailAboutClickListener listener;

    public AboutImageGridView(Context context, List<RecommendGalleryEntity> recommendList, String nextArticleId) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_imagedetail_about, this);
        gridView = findViewById(R.id.gv_about);
        gridView.setOnItemClickListener(this);
        findViewById(R.id.tv_change).setOnClickListener(this);
        nextView = findViewById(R.id.tv_next);
        nextView.setOnClickListener(this);
        nextView.setVisibility(TextUtils.isEmpty(nextArticleId) ? View.GONE : View.VISIBLE);
        setData(recommendList);
    }

    public void setData(List<RecommendGalleryEntity> recommendList) {
        gridView.setAdapter(new RecommendGalleryAdapter(recommendList, getContext()));
        if (listener != null) {
            listener.onRecommendLoaded();
        }
    }

    public void setOnImageDetailAboutClickListener(OnImageDetailAboutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.gridViewClick(view);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_change) {
            listener.loadRecommend();
        } else if (v.getId() == R.id.tv_next) {
            listener.onNextArticleRequested();
        }
    }

    public interface OnImageDetailAboutClickListener {
        /**
         * 点击推荐的图集，view 的 tag(R.id.aboutImageGridView) 是 RecommendGalleryEntity
         */
        void gridViewClick(View view);

        /**
         * 换一批推荐
         */
        void loadRecommend();

        void onRecommendLoaded();

        void onNextArticleRequested();
    }
}
