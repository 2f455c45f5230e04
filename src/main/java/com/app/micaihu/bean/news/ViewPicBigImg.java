/*
 * Picture-set list row that adds a large image and a picture count to the shared ViewNewsParent
 * row. It binds them after the parent's own binding.
 */
package com.app.micaihu.bean.news;

import android.view.View;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.image.ImageLoader;

/**
 * 图集条目，带大图
 */
public class ViewPicBigImg extends ViewNewsParent {

	public CustomImageView bigImg;

	public TextView picNum;

	public ViewPicBigImg(View view) {
		initView(view);
	}

	@Override
	public void initView(View view) {
		super.initView(view);

		bigImg = view.findViewById(R.id.item_large_image);

		picNum = view.findViewById(R.id.item_picnum);

		view.setTag(this);
	}

	@Override
	public void loadData(NewsEntity data) {
		super.loadData(data);
		// Index 0 is read unchecked, so the item must carry at least one thumbnail.
		ImageLoader.getInstance().loadImage(bigImg, data.getArticleThumb()[0]);
		commentCount.setText(data.getCommentNum() + "评论");
		// A count of 8 displays as 8图.
		picNum.setText(data.getPicNum() + "图");
	}


	public void loadData(NewsEntity data, String key) {
		loadData(data);
		super.matchTitle(data.getArticleTitle(), key);
	}
}
