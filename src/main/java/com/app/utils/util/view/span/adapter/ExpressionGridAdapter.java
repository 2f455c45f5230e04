package com.app.utils.util.view.span.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.app.utils.common.LayoutUtils;
import com.app.utils.util.view.expression.bean.BiaoQin;

import java.util.List;

/**
 * 表情面板一页的表情格子
 */
public class ExpressionGridAdapter extends BaseAdapter {

	private List<BiaoQin> list;
	private Context context;

	public ExpressionGridAdapter(List<BiaoQin> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public BiaoQin getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			imageView = new ImageView(context);
			int size = LayoutUtils.dpToPx(context, 30.0F);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		BiaoQin item = getItem(position);
		imageView.setImageResource(item.getResourcesId());
		imageView.setContentDescription(item.getName());
		return imageView;
	}
}
