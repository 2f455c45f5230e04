/*
 * Holds the views of a list row with a title, an optional summary and one small image. The
 * constructor binds the views, fixes the image size and stores the holder as the view's tag.
 */
package com.app.micaihu.bean.game;

import android.view.View;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

public class ViewGameOneImg extends ViewGameParent {

    private CustomImageView imageView;

    public ViewGameOneImg(View v) {
        this.initView(v);
        v.setTag(this);

    }

    protected void initView(View v) {

        super.initView(v);
        imageView = v.findViewById(R.id.item_small_image);
        // Uses the same 324 by 232 pair that the three-image row gives each of its images.
        LayoutUtils.setSizeScaledTo1080(imageView, 324, 232);

    }

    public void loadData(GameRaidersEntity obj) {
        super.loadData(obj);

        // Needs at least one thumbnail, because get(0) on an empty list throws.
        ImageLoader.getInstance().loadImage(imageView, obj.getArticleThumb().get(0));


    }
}
