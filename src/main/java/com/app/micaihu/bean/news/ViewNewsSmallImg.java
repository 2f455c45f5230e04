/*
 * Binds a news row with one small thumbnail on top of the shared views of ViewNewsParent. The size
 * defaults to 324 by 232 unless the three-argument constructor supplies other values before
 * initView sizes the image.
 */
package com.app.micaihu.bean.news;

import android.view.View;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

public class ViewNewsSmallImg extends ViewNewsParent {
    private int width = 324, height = 232;

    public CustomImageView smallImg;

    public ViewNewsSmallImg(View convertView) {
        super();
        this.initView(convertView);
    }

    public ViewNewsSmallImg(View convertView, int width, int height) {
        super();
        this.width = width;
        this.height = height;
        this.initView(convertView);
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        smallImg = convertView.findViewById(R.id.item_small_image);
        LayoutUtils.setSizeScaledTo1080(smallImg, width, height);

        convertView.setTag(this);
    }

    public void loadData(NewsEntity newsEntity, String searchContent) {
        // Binds first and then highlights the search term, because loadData sets the plain title.
        this.loadData(newsEntity);
        super.matchTitle(newsEntity.getArticleTitle(), searchContent);
    }

    @Override
    public void loadData(NewsEntity newsEntity) {
        super.loadData(newsEntity);
        // Needs at least one thumbnail URL; only the first one is shown.
        ImageLoader.getInstance().loadImage(smallImg, newsEntity.getArticleThumb()[0]);

    }
}
