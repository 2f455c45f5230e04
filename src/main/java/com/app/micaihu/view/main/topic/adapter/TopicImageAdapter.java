/*
 * Shows a list of image URLs as square tiles of one fixed size. A constructor computes the tile
 * edge once through LayoutUtils. getItemView applies that edge to each newly inflated row, and a
 * recycled row keeps the size and only loads its new image.
 */
package com.app.micaihu.view.main.topic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.app.micaihu.R;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.custom.view.CustomImageView;
import com.app.utils.common.LayoutUtils;
import com.app.utils.common.image.ImageLoader;

import java.util.List;

public class TopicImageAdapter extends BaseListAdapter<String> {
	
	private int imageSize;

	public TopicImageAdapter(List<String> list, Context context, float marginDp) {
		super(list, context);
		imageSize = (int) LayoutUtils.calculateItemSize(context, 3.0F, marginDp);

	}

	public TopicImageAdapter(List<String> list, Context context) {
		super(list, context);
		imageSize = (int) LayoutUtils.calculateItemSize(context, 0.0F, 30.0F);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;

		if (convertView == null) {
			holder = new ImageHolder();
			convertView = inflater.inflate(R.layout.item_9_img, null);
			holder.image = convertView.findViewById(R.id.image);
			// Width and height both use imageSize, which makes the tile square. This is done only
			// on inflation because a recycled row already has the size.
			LayoutUtils.setViewSize(holder.image, imageSize, imageSize);
			convertView.setTag(holder);

		} else {
			holder = (ImageHolder) convertView.getTag();

		}
		ImageLoader.getInstance().loadImage(holder.image, list.get(position));

		return convertView;

	}

	public List<String> getList() {
		return list;
	}
	/**
	 * Only the field is replaced; nothing is notified here, so the view redraws only after the
	 * caller notifies the adapter.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}

	private class ImageHolder {
		CustomImageView image;
	}
}
