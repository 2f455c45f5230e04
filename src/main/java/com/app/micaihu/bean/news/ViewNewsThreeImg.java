/*
 * Binds a news row with three thumbnails and an optional picture-count label on top of the shared
 * views of ViewNewsParent. initView sizes the three images, default 324 by 232, and hides the
 * label. loadData loads the first three URLs and shows the count only for article type "27" with
 * more than three images.
 */
package com.app.micaihu.bean.news;

import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

public class ViewNewsThreeImg extends ViewNewsParent {

    private int width = 324, height = 232;

    public CustomImageView oneImg, twoImg, threeImg;

    public ViewNewsThreeImg(View convertView) {
        super();
        this.initView(convertView);
    }

    public ViewNewsThreeImg(View convertView, int width, int height) {
        super();
        this.width = width;
        this.height = height;
        this.initView(convertView);
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        oneImg = convertView.findViewById(R.id.item_image_0);
        twoImg = convertView.findViewById(R.id.item_image_1);
        threeImg = convertView.findViewById(R.id.item_image_2);

        LayoutUtils.setSizeScaledTo1080(oneImg, width, height);
        LayoutUtils.setSizeScaledTo1080(twoImg, width, height);
        LayoutUtils.setSizeScaledTo1080(threeImg, width, height);

        // The label view may be absent from the layout, so it is null-checked here and in
        // loadData.
        picNum = convertView.findViewById(R.id.thumb_num);
        if (picNum != null) {
            picNum.setVisibility(View.GONE);
        }
        convertView.setTag(this);
    }

    public void loadData(NewsEntity newsEntity, String searchContent) {
        this.loadData(newsEntity);
        super.matchTitle(newsEntity.getArticleTitle(), searchContent);
    }

    private TextView picNum;

    @Override
    public void loadData(NewsEntity newsEntity) {
        super.loadData(newsEntity);

        // The thumbnail array must hold at least three URLs; extra URLs are not shown as images.
        ImageLoader.getInstance().loadImage(oneImg, newsEntity.getArticleThumb()[0]);
        ImageLoader.getInstance().loadImage(twoImg, newsEntity.getArticleThumb()[1]);
        ImageLoader.getInstance().loadImage(threeImg, newsEntity.getArticleThumb()[2]);

        if (picNum != null) {
            // The label shows the full array length, so five URLs give "5图". Exactly three URLs,
            // or any type other than "27", hides it.
            if ("27".equals(newsEntity.getArticleType())) {
                if (newsEntity.getArticleThumb().length > 3) {
                    picNum.setVisibility(View.VISIBLE);
                    picNum.setText(newsEntity.getArticleThumb().length + "图");
                } else {
                    picNum.setVisibility(View.GONE);
                }
            } else {
                picNum.setVisibility(View.GONE);
            }

        }

    }
}
