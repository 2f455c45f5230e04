/*
 * Pages through a gallery's images and, when the gallery has recommendations, one extra last page
 * with an AboutImageGridView that lists them. The lists and the next-article id are taken once
 * from the ImageDetailBean in the constructor; a null bean leaves them null and the pager empty.
 * Each page's view is its own key, and destroyed pages are removed from the container.
 */
package com.app.micaihu.view.newsdetail.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.app.micaihu.bean.news.GalleryEntity;
import com.app.micaihu.bean.news.ImageDetailBean;
import com.app.micaihu.bean.news.RecommendGalleryEntity;
import com.app.micaihu.custom.view.PhotoViewPager;
import com.app.micaihu.view.newsdetail.view.AboutImageGridView;

import java.util.List;

public class ImageDetailPagerAdapter extends PagerAdapter {
    private List<GalleryEntity> galleryList;
    private List<RecommendGalleryEntity> recommendList;
    private String nextArticleId;

    private ImageDetailBean imageDetail;
    private PhotoViewPager.OnTouchMoveListener listener;

    /**
     * Last recommendations page created. getCurrentView returns it, or null before that page has
     * been instantiated.
     */
    private AboutImageGridView aboutView;


    public ImageDetailPagerAdapter(ImageDetailBean imageDetail) {
        super();
        this.imageDetail = imageDetail;
        if (imageDetail == null) {
            return;
        }
        this.galleryList = imageDetail.getGalleryList();
        this.recommendList = imageDetail.getRecommendGallery();
        this.nextArticleId = imageDetail.getNextArticleId();
    }

    public AboutImageGridView getCurrentView() {
        return aboutView;
    }

    public void setPhotoListener(PhotoViewPager.OnTouchMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // No images means no pages at all, even when recommendations exist.
        if (galleryList == null || galleryList.size() == 0) {
            return 0;
        }
        if (recommendList == null || recommendList.size() == 0) {
            return galleryList.size();
        }

        // Example: 5 images plus recommendations give 6 pages, with position 5 for the
        // recommendations page.
        return galleryList.size() + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // position equals galleryList.size() only when getCount added the extra page, which needs
        // a non-empty recommendation list.
        if (recommendList != null && position == galleryList.size()) {
            aboutView = new AboutImageGridView(container.getContext(), recommendList, nextArticleId);
            container.addView(aboutView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return aboutView;
        } else {
            PhotoViewPager view = new PhotoViewPager(container.getContext());
            view.loadImage(galleryList.get(position).getGalleryUrl(), container.getContext());
            if (listener != null) {
                view.setImagePhotoViewListener(listener);
            }
            try {
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object value) {
        return view == value;
    }
}
