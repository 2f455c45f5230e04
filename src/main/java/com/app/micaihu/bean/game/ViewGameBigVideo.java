/*
 * Holds the views of one list row with a title, an optional summary and one large thumbnail. The
 * constructor binds the views, then stores itself as the row view's tag.
 */
package com.app.micaihu.bean.game;

import android.view.View;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;

public class ViewGameBigVideo extends ViewGameParent {

    private CustomImageView imageView;

    public ViewGameBigVideo(View v) {
        this.initView(v);
        v.setTag(this);

    }

    protected void initView(View v) {

        super.initView(v);
        imageView = v.findViewById(R.id.thumb);
    }

    public void loadData(GameRaidersEntity obj) {
        super.loadData(obj);
        // Needs at least one thumbnail, because get(0) on an empty list throws.
        ImageLoader.getInstance().loadImage(imageView, obj.getArticleThumb().get(0));
    }
}
