/*
 * Fresco listener that sets a CustomImageView's aspect ratio from the final image's width over
 * height. It caps the view's max width at the given width, or at the screen width when none was
 * given. The three-float constructor adds bounds on the ratio; fields left at 0 mean no limit.
 */
package com.app.micaihu.listener;

import android.graphics.drawable.Animatable;

import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageSizeListener<INFO> extends BaseControllerListener<INFO> {
    private CustomImageView imageView;
    private int maxWidth;

    private float maxRatio;
    private float minRatio;

    public ImageSizeListener(CustomImageView imageView) {
        this.imageView = imageView;
    }

    public ImageSizeListener(CustomImageView imageView, int maxWidth) {
        this.imageView = imageView;
        this.maxWidth = maxWidth;
    }

    public ImageSizeListener(CustomImageView imageView, float aMax, float aMin) {
        this.imageView = imageView;
        this.maxRatio = aMax;
        this.minRatio = aMin;
    }

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        if (imageInfo == null) {
            return;
        }
        if (imageInfo instanceof ImageInfo) {
            ImageInfo info = (ImageInfo) imageInfo;
            int height = info.getHeight();
            float ratio = (float) info.getWidth() / (float) height;
            if (maxWidth > 0) {
                imageView.setMaxWidth(maxWidth);
            } else {
                imageView.setMaxWidth(LayoutUtils.getScreenWidth());

            }
            if (imageView.getAspectRatio() != ratio) {
                // Both bounds apply only when minRatio is above 0, which also gates the max check.
                // With max 2 and min 0.5, a 3000x1000 image is set to 2, a 400x1000 one to 0.5,
                // and an 800x1000 one keeps 0.8.
                if (minRatio > 0 && ratio < minRatio) {
                    imageView.setAspectRatio(minRatio);
                } else if (minRatio > 0 && ratio > maxRatio) {
                    imageView.setAspectRatio(maxRatio);
                } else {
                    imageView.setAspectRatio(ratio);
                }
            }
        }
    }
}
