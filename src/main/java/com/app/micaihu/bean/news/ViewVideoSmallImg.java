/*
 * Video list row with one small cover image and an overlay view, both sized from width and height
 * values that a caller may override.
 */
package com.app.micaihu.bean.news;

import android.view.View;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

/**
 * 视频条目，带小图
 */
public class ViewVideoSmallImg extends ViewNewsParent {

	public CustomImageView smallImg;

	public View videoPic;

	/**
	 * Defaults used by the one-argument constructor.
	 */
	private int width = 324;
	private int height = 232;

	public ViewVideoSmallImg(View view) {
		initView(view);
	}
	public ViewVideoSmallImg(View view, int width, int height) {
		// Width and height are assigned before initView because initView passes them to
		// setSizeScaledTo1080; calling initView first would size the views with the defaults.
		this.width = width;
		this.height = height;
		initView(view);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		smallImg = view.findViewById(R.id.item_small_image);
		videoPic = view.findViewById(R.id.item_video_pic);
		LayoutUtils.setSizeScaledTo1080(smallImg, width, height);
		LayoutUtils.setSizeScaledTo1080(videoPic, width, height);
		view.setTag(this);
	}

	@Override
	public void loadData(NewsEntity data) {
		super.loadData(data);
		// Index 0 is read unchecked, so the item must have at least one thumbnail.
		ImageLoader.getInstance().loadImage(smallImg, data.getArticleThumb()[0]);
	}

	public void loadData(NewsEntity data, String key) {
		loadData(data);
		super.matchTitle(data.getArticleTitle(), key);
	}

}
