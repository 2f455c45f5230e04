/*
 * Binds a small-thumbnail game video row. The shared title, time, comment and mark views come from
 * ViewNewsParent, and one thumbnail and a video overlay are sized to the same width and height.
 */
package com.app.micaihu.bean.news;

import android.view.View;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

public class ViewGameVideoSmallImg extends ViewNewsParent {
    /**
     * Default size is 324 by 232, passed to LayoutUtils.setSizeScaledTo1080 for both the thumbnail
     * and the overlay.
     */
    private int width = 324;
    private int height = 232;
    public CustomImageView smallImg;

    public View videoPic;

    public ViewGameVideoSmallImg(View convertView) {
        super();
        this.initView(convertView);
    }

    public ViewGameVideoSmallImg(View convertView, int width, int height) {
        super();
        this.width = width;
        this.height = height;
        this.initView(convertView);
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        smallImg = convertView.findViewById(R.id.item_small_image);
        videoPic = convertView.findViewById(R.id.item_video_pic);

        LayoutUtils.setSizeScaledTo1080(smallImg, width, height);
        LayoutUtils.setSizeScaledTo1080(videoPic, width, height);
        convertView.setTag(this);
    }

    @Override
    public void loadData(NewsEntity newsEntity) {
        super.loadData(newsEntity);
        ImageLoader.getInstance().loadImage(smallImg, newsEntity.getArticleThumb()[0]);
        // super.loadData hides the mark when the entity has no mark URL, but this row forces it
        // back to visible, so the layout must contain the mark view.
        if(mark.getVisibility() == View.GONE){
            mark.setVisibility(View.VISIBLE);
        }

    }
}
