/*
 * Fresco controller listener that fits a CustomImageView to the image it loads. When the final
 * image is set it computes width over height and limits very tall images. It then caps the view's
 * max width at the screen width and changes the aspect ratio only if it differs. Finally it passes
 * the view and the extreme flag to an optional AspectCallback.
 */
package com.app.micaihu.listener;

import android.graphics.drawable.Animatable;

import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

public class ImageAspectListener<INFO> extends BaseControllerListener<INFO> {
	private CustomImageView imageView;
	private AspectCallback callback;
	private boolean isExtremeRatio;

	public void setCallback(AspectCallback callback) {
		this.callback = callback;
	}

	public ImageAspectListener(CustomImageView imageView) {
		this.imageView = imageView;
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
			// Example: a 100x1200 image gives 0.083, below 0.1, so it is shown at 0.5 and reported
			// as extreme; a 1200x800 image keeps 1.5.
			float ratio = (float) info.getWidth() / (float) height;
			//宽高比过小时按 0.5 显示，并标记为极端比例
			if (ratio < 0.1f) {
				ratio = 0.5f;
				isExtremeRatio = true;
			}
			imageView.setMaxWidth(LayoutUtils.getScreenWidth());
			if (imageView.getAspectRatio() != ratio) {
				imageView.setAspectRatio(ratio);
			}
			if (callback != null) {
				callback.onAspectResolved(imageView, isExtremeRatio);
			}
		}
	}

	@Override
	public void onSubmit(String aId, Object aCallerContext) {
		super.onSubmit(aId, aCallerContext);
		//提交时，默认给1：1先显示
		imageView.setAspectRatio(1f);
	}

	public interface AspectCallback {
		void onAspectResolved(CustomImageView imageView, boolean isExtremeRatio);
	}
}
