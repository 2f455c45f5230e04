package com.app.micaihu.custom.view.dataview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.bean.news.VideoEntity;
import com.app.micaihu.bean.news.VideoTranslate;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;

import java.util.List;

/**
 * 视频分类条目：分类名 + 该分类下的视频列表
 */
public class VideoTranslateItemView extends LinearLayout {

    private TextView cateNameView;
    private LinearLayout videoContainer;

    public VideoTranslateItemView(Context context) {
        this(context, null);
    }

    public VideoTranslateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_video_translate_item, this, true);
        cateNameView = findViewById(R.id.tv_cate_name);
        videoContainer = findViewById(R.id.ll_video_container);
    }

    public void setData(VideoTranslate data) {
        if (data == null) {
            return;
        }
        cateNameView.setText(data.getCateName());
        videoContainer.removeAllViews();
        List<VideoEntity> videos = data.getVideoList();
        if (videos == null || videos.isEmpty()) {
            videoContainer.setVisibility(View.GONE);
            return;
        }
        videoContainer.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (VideoEntity video : videos) {
            if (video == null) {
                continue;
            }
            View item = inflater.inflate(R.layout.item_video_translate_video, videoContainer, false);
            CustomImageView thumbView = item.findViewById(R.id.civ_thumb);
            TextView titleView = item.findViewById(R.id.tv_title);
            TextView timeView = item.findViewById(R.id.tv_time);
            titleView.setText(video.getArticleTitle());
            timeView.setText(video.getPeriod());
            if (video.getArticleThumb() != null && video.getArticleThumb().length > 0) {
                ImageLoader.getInstance().loadImage(thumbView, video.getArticleThumb()[0]);
            }
            videoContainer.addView(item);
        }
    }
}
