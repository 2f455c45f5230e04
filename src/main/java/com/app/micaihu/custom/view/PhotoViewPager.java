/*
 * Full-size image view for a pager: loadImage picks a file or network URI, loads it with Fresco
 * into a zoomable PhotoDraweeView, and when the final image is very tall and not a gif swaps that
 * view for a SubsamplingScaleImageView that loads the image in tiles. Taps and long presses on
 * whichever view is showing go to one OnTouchMoveListener as onImageClick and onImageLongClick.
 * The context passed to loadImage is kept for building the tiled view later.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.utils.common.image.ImageLoader;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import me.relex.photodraweeview.OnViewTapListener;
import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 图片显示控件
 * 添加了单击，长按事件监听
 */
public class PhotoViewPager extends FrameLayout implements View.OnLongClickListener, View.OnClickListener, OnViewTapListener {
    /**
     * Set by loadImage and read by loadLongImage, so loadImage must run first.
     */
    private Context context;
    private OnTouchMoveListener listener;

    public PhotoViewPager(Context context) {
        this(context, null);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }

    /**
     * Replacement view for tall images; it uses plain click and long-click listeners instead of
     * the drawee tap listener, both ending in the same callbacks.
     */
    private void loadLongImage(String imageUrl) {
        SubsamplingScaleImageView longImg = new SubsamplingScaleImageView(context);
        longImg.setOnLongClickListener(this);
        longImg.setOnClickListener(this);
        ImageLoader.getInstance().displayLargeImage(longImg, imageUrl);
        addView(longImg, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onViewTap(View view, float v, float v1) {
        if (listener != null) {
            listener.onImageClick();
        }
    }


    /**
     * 加载网络或者本地图片
     */
    public void loadImage(final String imageUrl, Context context) {
        this.context = context;
        Uri uri;
        // Paths under /storage/ or /data are treated as local files and turned into a file URI
        // string; anything else is parsed as it is.
        if (imageUrl.startsWith("/storage/") || imageUrl.startsWith("/data")) {
            uri = Uri.parse("file://" + getContext().getPackageName() + "/" + imageUrl);
        } else {
            uri = Uri.parse(imageUrl);
        }
        final PhotoDraweeView draweeView = new PhotoDraweeView(context);

        // Resize options cap decoding at the screen's width and height in pixels, so large images
        // are decoded at most at screen size.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels)).build();
        draweeView.setHierarchy(draweeView.getLocalGenericDraweeHierarchy());
        // Reuses any old controller and autoplays animated images; the listener adjusts the zoom
        // matrix as images arrive or fail.
        draweeView.setController(Fresco.newDraweeControllerBuilder().setOldController(draweeView.getController()).setImageRequest(imageRequest).setAutoPlayAnimations(true).setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                draweeView.setEnableDraweeMatrix(true);
                draweeView.update(imageInfo.getWidth(), imageInfo.getHeight());

                // 超长图（非gif）改用SubsamplingScaleImageView分块加载
                int imageScale = imageInfo.getHeight() / imageInfo.getWidth();
                // Integer division: a 1080x6000 image gives 6000/1080 = 5, which is over 4 and
                // switches to tiles; 1080x5000 gives 4 and stays in the drawee view.
                if (imageScale > 4 && !imageUrl.endsWith(".gif")) {
                    // The drawee view is removed before the tiled view is added, so the two views
                    // for this image don't both stay.
                    removeView(draweeView);
                    loadLongImage(imageUrl);
                } else {
                    draweeView.setOnLongClickListener(PhotoViewPager.this);
                    draweeView.setOnViewTapListener(PhotoViewPager.this);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                super.onIntermediateImageSet(id, imageInfo);
                draweeView.setEnableDraweeMatrix(true);
                // Size is updated only when info is given.
                if (null != imageInfo) {
                    draweeView.update(imageInfo.getWidth(), imageInfo.getHeight());
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                draweeView.setEnableDraweeMatrix(false);
            }

            @Override
            public void onIntermediateImageFailed(String id, Throwable throwable) {
                super.onIntermediateImageFailed(id, throwable);
                draweeView.setEnableDraweeMatrix(false);
            }
        }).build());
        addView(draweeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onImageClick();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (listener != null) {
            listener.onImageLongClick();
        }
        // Returning false leaves the long press unconsumed, so the framework treats it as not
        // handled.
        return false;
    }

    /**
     * 图片长按-单击事件监听
     */
    public interface OnTouchMoveListener {
        void onImageLongClick();

        void onImageClick();
    }

    /**
     * Without a listener, taps and long presses are ignored.
     */
    public void setImagePhotoViewListener(OnTouchMoveListener onTouchMoveListener) {
        this.listener = onTouchMoveListener;
    }

}
