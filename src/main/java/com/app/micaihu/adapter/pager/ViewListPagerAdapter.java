/*
 * Shows a prepared list of views as pager pages, adding a view to the container when its page is
 * created and removing it when destroyed.
 */
package com.app.micaihu.adapter.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;
	public ViewListPagerAdapter(ArrayList<View> views){
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}


	@Override
	public int getCount() {
		return views != null && !views.isEmpty() ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

}
