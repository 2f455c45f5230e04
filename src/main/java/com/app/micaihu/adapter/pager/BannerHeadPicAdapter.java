/*
 * Drives a looping image banner whose list holds a copy page at each end around the real pages.
 * Page selection maps the pager index to a real index for the dot indicator and title, and when
 * scrolling stops on an end page the pager jumps without animation to the matching real page. Taps
 * open the video detail screen for the HeadPic stored in the tapped image's tag.
 */
package com.app.micaihu.adapter.pager;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.R;
import com.app.micaihu.bean.news.HeadPic;
import com.app.micaihu.custom.view.PairViewPager;
import com.app.micaihu.view.newsdetail.VideoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class BannerHeadPicAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private ArrayList<ImageView> images;
	private PairViewPager viewPager;
	private Context context;
	private ViewGroup dotContainer;
	private TextView titleView;
	private List<HeadPic> headPics;
	/**
	 * Last selected pager index, written by onPageSelected and read when the pager goes idle.
	 */
	private int currentPosition;

	public BannerHeadPicAdapter(ArrayList<ImageView> images,
			ViewGroup dotContainer, List<HeadPic> headPics, TextView titleView,Context context,
			PairViewPager viewPager) {
		this.images = images;
		this.viewPager = viewPager;
		this.context = context;
		this.dotContainer = dotContainer;
		this.titleView = titleView;
		this.headPics = headPics;
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(images.get(position));
	}


	@Override
	public int getCount() {
		return images != null && !images.isEmpty() ? images.size() : 0 ;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(images.get(position));
		images.get(position).setOnClickListener(this);
		return images.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {
		// 停在首尾占位页时跳回对应的真实页
		if (arg0 == 0) {
			// State 0 is idle; with 5 images, stopping on page 0 jumps to page 3 and stopping on
			// page 4 jumps to page 1.
			if (currentPosition < 1) {
				viewPager.setCurrentItem(images.size() - 2, false);
			} else if (currentPosition > images.size() - 2) {
				viewPager.setCurrentItem(1, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index_) {
		currentPosition = index_;
		int index = 0;
		// With 5 images (3 real), page 0 maps to dot 2, page 4 to dot 0 and page 2 to dot 1;
		// headPics is indexed by this real index.
		if (index_ < 1)
			index = images.size() - 3;
		else if (index_ > images.size() - 2)
			index = 0;
		else
			index = index_ - 1;
		for (int i = 0; i < dotContainer.getChildCount(); i++) {
			if (i == index) {

				((ImageView) dotContainer.getChildAt(i)).setImageResource(R.drawable.news_ic_nor);
			} else {
				((ImageView) dotContainer.getChildAt(i)).setImageResource(R.drawable.news_ic_pre);
			}
			titleView.setText(headPics.get(index).getArticleTitle());
		}
	}

	@Override
	public void onClick(View v) {
		HeadPic headPic = (HeadPic) v.getTag();
		Intent i = new Intent(context, VideoDetailActivity.class);
		i.putExtra("parameter1", headPic.getArticleId());
		i.putExtra("parameter2", "1");
		context.startActivity(i);

	}
}
