/*
 * Binds a news row with one large image, choosing the image's aspect ratio and which overlay shows
 * from the article type. ViewNewsParent binds the shared title, time, comment and mark views
 * first. Then the large image is loaded and the video icon and picture-count label are shown or
 * hidden. Each property is set only when it differs from its current state, which brings a reused
 * row view to the right state whatever it showed before.
 */
package com.app.micaihu.bean.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.micaihu.listener.ImageSizeListener;
import com.app.utils.common.image.ImageLoader;

public class ViewNewsBigImg extends ViewNewsParent {

    public CustomImageView bigImg;
    public ImageView videoImg;
    public TextView picNum;

    private ImageSizeListener autoHeightControllerListener;

    public ViewNewsBigImg(View convertView) {
        super();
        this.initView(convertView);
    }

    @Override
    public void initView(View convertView) {
        super.initView(convertView);
        bigImg = convertView.findViewById(R.id.item_large_image);
        videoImg = convertView.findViewById(R.id.item_video_pic);
        picNum = convertView.findViewById(R.id.item_picnum);

        // Passed only for article type "9", the one branch that sets no fixed aspect ratio.
        autoHeightControllerListener = new ImageSizeListener<>(bigImg, 4.35f, 1.58f);
        convertView.setTag(this);
    }

    public void loadData(NewsEntity newsEntity, String searchContent) {
        // The plain title is set first and matchTitle then overwrites it with the highlighted
        // version; swapping the two calls would lose the highlight.
        this.loadData(newsEntity);
        super.matchTitle(newsEntity.getArticleTitle(), searchContent);
    }

    @Override
    public void loadData(NewsEntity newsEntity) {
        super.loadData(newsEntity);
        // Every branch needs at least one thumbnail URL. Types "2", "8" and "27" use ratio 1.95
        // and show the picture count; for example, a getPicNum() of 6 gives "6图".
        if ("2".equals(newsEntity.getArticleType()) || "8".equals(newsEntity.getArticleType())
                || "27".equals(newsEntity.getArticleType())) {
            ImageLoader.getInstance().loadImage(bigImg, newsEntity.getArticleThumb()[0]);
            if (bigImg.getAspectRatio() != 1.95f) {
                bigImg.setAspectRatio(1.95f);
            }
            if (videoImg.getVisibility() == View.VISIBLE) {
                videoImg.setVisibility(View.GONE);
            }
            picNum.setText(newsEntity.getPicNum() + "图");
            if (picNum.getVisibility() == View.GONE) {
                picNum.setVisibility(View.VISIBLE);
            }

        } else if ("7".equals(newsEntity.getArticleType()) || "3".equals(newsEntity.getArticleType())
                || "12".equals(newsEntity.getArticleType())) {
            // Types "7", "3" and "12" use ratio 1.58 and show the video icon.
            ImageLoader.getInstance().loadImage(bigImg, newsEntity.getArticleThumb()[0]);
            if (bigImg.getAspectRatio() != 1.58f) {
                bigImg.setAspectRatio(1.58f);
            }
            if (videoImg.getVisibility() == View.GONE) {
                videoImg.setVisibility(View.VISIBLE);
            }
            if (picNum.getVisibility() == View.VISIBLE) {
                picNum.setVisibility(View.GONE);
            }

        } else if ("9".equals(newsEntity.getArticleType())) {
            ImageLoader.getInstance().loadImageWithListener(bigImg, newsEntity.getArticleThumb()[0], autoHeightControllerListener);
            if (videoImg.getVisibility() == View.VISIBLE) {
                videoImg.setVisibility(View.GONE);
            }
            if (picNum.getVisibility() == View.VISIBLE) {
                picNum.setVisibility(View.GONE);
            }

        } else {
            // Any other type, null included, falls back to ratio 1.58 with both overlays hidden.
            ImageLoader.getInstance().loadImage(bigImg, newsEntity.getArticleThumb()[0]);
            if (bigImg.getAspectRatio() != 1.58f) {
                bigImg.setAspectRatio(1.58f);
            }
            if (videoImg.getVisibility() == View.VISIBLE) {
                videoImg.setVisibility(View.GONE);
            }
            if (picNum.getVisibility() == View.VISIBLE) {
                picNum.setVisibility(View.GONE);
            }

        }

    }
}
