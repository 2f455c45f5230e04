/*
 * Pages through a list of image URLs. A fresh PhotoViewPager is created for each page and removed
 * when the pager destroys that page, and the page view itself serves as the page's key object.
 */
package com.app.micaihu.view.newsdetail.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.app.micaihu.custom.view.PhotoViewPager;

import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {
    private ArrayList<String> imageUrls;
    private PhotoViewPager.OnTouchMoveListener photoListener;

    public GalleryPagerAdapter(ArrayList<String> images) {
        super();
        this.imageUrls = images;
    }

    /**
     * Applies only to pages instantiated after the call; pages already created keep the listener
     * they got.
     */
    public void setPhotoListener(PhotoViewPager.OnTouchMoveListener listener) {
        this.photoListener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 pages.
        return imageUrls != null && imageUrls.size() > 0 ? imageUrls.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoViewPager view = new PhotoViewPager(container.getContext());
        view.loadImage(imageUrls.get(position), container.getContext());
        if (photoListener != null) {
            view.setImagePhotoViewListener(photoListener);
        }
        // If adding the view fails, the error is printed and the view is still returned as the
        // page key.
        try {
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object value) {
        return view == value;
    }
}
