/*
 * Lists recommended galleries, each as a thumbnail with a title, and reuses recycled rows through
 * a holder kept in the row's tag. Each fully filled entry is also attached to its row under the
 * R.id.aboutImageGridView tag key, so code holding only the row view can reach the entity.
 */
package com.app.micaihu.view.newsdetail.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.bean.news.RecommendGalleryEntity;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;

import java.util.List;

public class RecommendGalleryAdapter extends BaseListAdapter<RecommendGalleryEntity> {
    /**
     * Same list the base class receives; rows are read through this reference.
     */
    private List<RecommendGalleryEntity> recommendList;


    public RecommendGalleryAdapter(List<RecommendGalleryEntity> list, Context context) {
        super(list, context);
        this.recommendList = list;
    }

    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        RecommendGalleryHolder recommendGalleryHolder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_imagedetail_about, null);
            recommendGalleryHolder = new RecommendGalleryHolder(view);
            view.setTag(recommendGalleryHolder);
        } else {
            recommendGalleryHolder = (RecommendGalleryHolder) view.getTag();
        }


        RecommendGalleryEntity entity = recommendList.get(i);

        // A row is bound only when the entry has an id, a thumbnail and a title. Otherwise its
        // views and keyed tag keep what they held before.
        if (entity != null && !TextUtils.isEmpty(entity.getArticleId()) && !TextUtils.isEmpty(entity.getArticleThumb())
                && !TextUtils.isEmpty(entity.getArticleTitle())) {
            recommendGalleryHolder.title.setText(entity.getArticleTitle());
            ImageLoader.getInstance().loadImage(recommendGalleryHolder.image,entity.getArticleThumb());
            // The keyed tag is stored apart from the holder set with the plain setTag, so both
            // live on the same view.
            view.setTag(com.app.micaihu.R.id.aboutImageGridView, entity);
        }


        return view;
    }

    class RecommendGalleryHolder {
        CustomImageView image;
        TextView title;

        RecommendGalleryHolder(View view) {
            image = view.findViewById(R.id.civ_pick);
            title = view.findViewById(R.id.tv_title);
        }
    }
}
