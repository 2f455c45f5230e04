/*
 * Binds a game-ad row that shows one small thumbnail, three thumbnails or one large image, chosen
 * from the entity's uiType and thumbnail count. It does not extend ViewNewsParent, so it finds its
 * own title, time and mark views. The constructors run initView, which looks up every view, loads
 * a fixed drawable into the mark, sizes the small and triple images and stores the holder as the
 * view's tag. loadData then fills the text, loads images and sets which image views are visible.
 */
package com.app.micaihu.bean.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.components.downandupload.LoadingView;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.ImageSizeListener;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

public class ViewGameVideoThree {
    private CustomImageView mark;
    private CustomImageView oneImg;
    private CustomImageView threeImg;
    private CustomImageView twoImg, bigImg, smallImg;
    private ImageSizeListener autoHeightControllerListener;
    public View mConvertView;
    private TextView title;

    private LoadingView downloadView;
    private TextView time;

    /**
     * Default image size is 324 by 232, and the three-argument constructor replaces both values
     * before initView reads them.
     */
    private int width = 324;
    private int height = 232;

    public ViewGameVideoThree(View convertView) {
        super();
        this.initView(convertView);
    }

    public ViewGameVideoThree(View convertView, int width, int height) {
        super();
        // Assigned before initView because initView sizes the small and triple images from these
        // fields. Field initializers have already run at this point, so these values are the ones
        // used.
        this.width = width;
        this.height = height;
        this.initView(convertView);
    }

    protected void initView(View convertView) {
        this.mConvertView = convertView;
        title = mConvertView.findViewById(R.id.item_public_title);
        time = mConvertView.findViewById(R.id.ad_time);
        mark = mConvertView.findViewById(R.id.ad_mark);
        oneImg = mConvertView.findViewById(R.id.item_image_0);
        twoImg = mConvertView.findViewById(R.id.item_image_1);
        threeImg = mConvertView.findViewById(R.id.item_image_2);
        smallImg = mConvertView.findViewById(R.id.item_small_image);
        bigImg = mConvertView.findViewById(R.id.item_large_image);

        downloadView = mConvertView.findViewById(R.id.ad_download);

        ImageLoader.getInstance().loadResource(mark, R.drawable.infor_list_home_game, false);

        LayoutUtils.setSizeScaledTo1080(smallImg, width, height);
        LayoutUtils.setSizeScaledTo1080(oneImg, width, height);
        LayoutUtils.setSizeScaledTo1080(twoImg, width, height);
        LayoutUtils.setSizeScaledTo1080(threeImg, width, height);

        // One listener is built per holder and reused for every large-image load in loadData.
        autoHeightControllerListener = new ImageSizeListener<>(bigImg, 4.35f, 1.58f);

        mConvertView.setTag(this);
    }

    public void loadData(NewsEntity newsEntity) {
        title.setText(newsEntity.getArticleTitle());
        // App name and size share the time view, joined by one space.
        time.setText(newsEntity.getAppName() + " " + newsEntity.getAppSize());

        // uiType "0" chooses between the thumbnail layouts and "1" or "2" use the large image. Any
        // other value leaves visibility and tags as the previous binding set them.
        if (TextUtils.equals(newsEntity.getUiType(), "0")) {
            if (newsEntity.getArticleThumb() != null && newsEntity.getArticleThumb().length > 0) {

                // Fewer than three URLs, for example two, shows only the first one as the small
                // image. Three or more, for example five, shows the first three and ignores the
                // rest.
                if (newsEntity.getArticleThumb().length < 3) {
                    ImageLoader.getInstance().loadImage(smallImg, newsEntity.getArticleThumb()[0]);

                    oneImg.setVisibility(View.GONE);
                    twoImg.setVisibility(View.GONE);
                    threeImg.setVisibility(View.GONE);
                    smallImg.setVisibility(View.VISIBLE);
                    bigImg.setVisibility(View.GONE);
                } else {
                    ImageLoader.getInstance().loadImage(oneImg, newsEntity.getArticleThumb()[0]);
                    ImageLoader.getInstance().loadImage(twoImg, newsEntity.getArticleThumb()[1]);
                    ImageLoader.getInstance().loadImage(threeImg, newsEntity.getArticleThumb()[2]);

                    oneImg.setVisibility(View.VISIBLE);
                    twoImg.setVisibility(View.VISIBLE);
                    threeImg.setVisibility(View.VISIBLE);
                    smallImg.setVisibility(View.GONE);
                    bigImg.setVisibility(View.GONE);
                }
            } else {
                // A null or empty thumbnail array hides every image view, leaving a text-only row.
                oneImg.setVisibility(View.GONE);
                twoImg.setVisibility(View.GONE);
                threeImg.setVisibility(View.GONE);
                smallImg.setVisibility(View.GONE);
                bigImg.setVisibility(View.GONE);
            }
            // Only uiType "0" rows give the download view the entity as its tag; the large-image
            // branch clears the tag to null.
            downloadView.setTag(newsEntity);
        } else if (TextUtils.equals(newsEntity.getUiType(), "1") || TextUtils.equals(newsEntity.getUiType(), "2")) {
            if (newsEntity.getArticleThumb() != null && newsEntity.getArticleThumb().length > 0) {
                ImageLoader.getInstance().loadImageWithListener(bigImg, newsEntity.getArticleThumb()[0], autoHeightControllerListener);
                oneImg.setVisibility(View.GONE);
                twoImg.setVisibility(View.GONE);
                threeImg.setVisibility(View.GONE);
                smallImg.setVisibility(View.GONE);
                bigImg.setVisibility(View.VISIBLE);
            } else {
                oneImg.setVisibility(View.GONE);
                twoImg.setVisibility(View.GONE);
                threeImg.setVisibility(View.GONE);
                smallImg.setVisibility(View.GONE);
                bigImg.setVisibility(View.GONE);
            }
            downloadView.setTag(null);
        }
    }
}
