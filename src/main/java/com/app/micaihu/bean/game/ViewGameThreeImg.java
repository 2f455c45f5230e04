/*
 * Holds the views of a row with a title, an optional summary and three images side by side.
 * initView binds all three and gives each the same 324 by 232 size. loadData fills them from the
 * first three thumbnails in order.
 */
package com.app.micaihu.bean.game;

import android.view.View;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

public class ViewGameThreeImg extends ViewGameParent {
    private CustomImageView oneImageView, twoImageView, threeImageView;

    public ViewGameThreeImg(View v) {
        this.initView(v);
        v.setTag(this);

    }

    protected void initView(View v) {

        super.initView(v);
        oneImageView = v.findViewById(R.id.item_image_0);
        twoImageView = v.findViewById(R.id.item_image_1);
        threeImageView = v.findViewById(R.id.item_image_2);
        // All three calls pass the same pair, so the images come out equal in size.
        LayoutUtils.setSizeScaledTo1080(oneImageView, 324, 232);
        LayoutUtils.setSizeScaledTo1080(twoImageView, 324, 232);
        LayoutUtils.setSizeScaledTo1080(threeImageView, 324, 232);

    }

    public void loadData(GameRaidersEntity obj) {
        super.loadData(obj);

        // Needs at least three thumbnails. With fewer, get(1) or get(2) throws after the earlier
        // images have already been requested.
        ImageLoader.getInstance().loadImage(oneImageView, obj.getArticleThumb().get(0));
        ImageLoader.getInstance().loadImage(twoImageView, obj.getArticleThumb().get(1));
        ImageLoader.getInstance().loadImage(threeImageView, obj.getArticleThumb().get(2));
    }
}
