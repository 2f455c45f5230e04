package com.app.micaihu.adapter.pager;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.micaihu.app.AppApplication;
import com.app.micaihu.analytics.NewsRouter;
import com.app.micaihu.bean.news.NewsEntity;
import com.app.micaihu.custom.view.PairViewPager;
import com.app.micaihu.utils.EventLogger;
import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a looping news banner over a list of images with one copy page at each end. Selection maps
 * the pager index to a real index, marks that dot selected and shows the matching title when a
 * title view exists; stopping on an end page jumps to its real page. Taps open the article for the
 * NewsEntity in the image's tag and log the click.
 */
public class BannerNewsPagerAdapter extends PagerAdapter implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    private ArrayList<ImageView> images;
    private PairViewPager viewPager;
    private Context context;
    private ViewGroup dotContainer;
    private TextView titleView;
    private List<NewsEntity> newsList;
    private int currentPosition;

    private LinearLayout.LayoutParams dotParams, dotParamsSelected;

    public BannerNewsPagerAdapter(ArrayList<ImageView> images,
                                  ViewGroup dotContainer, List<NewsEntity> newsList, TextView titleView, Context context,
                                  PairViewPager viewPager) {
        this.images = images;
        this.viewPager = viewPager;
        this.context = context;
        this.dotContainer = dotContainer;
        this.titleView = titleView;
        this.newsList = newsList;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Removes the view the pager hands back, which is the same image instantiateItem returned.
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return images != null && !images.isEmpty() ? images.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        container.addView(images.get(position));  //如果不加则不显示图片
        images.get(position).setOnClickListener(this); //为相册添加点击事件
        return images.get(position);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public void onPageScrollStateChanged(int arg0) {
        //viewPager上有一个状态变化 0-空闲状态 1-滚动状态 2-松手
        if (arg0 == 0) {
            // When idle, an index below 1 jumps to the last real page (size - 2) and one past size
            // - 2 jumps to the first real page, both without animation.
            if (currentPosition < 1) {
                viewPager.setCurrentItem(images.size() - 2, false);
            } else if (currentPosition > images.size() - 2) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        //viewPager上有一个状态变化时触发 前一个+滑动偏移指数+滑动的像素点
    }

    @Override
    public void onPageSelected(int index_) {   //改变viewPager会触发  当前选择页的索引
        currentPosition = index_;
        int index = 0;
        // Example with 6 images (4 real): page 0 gives dot 3, page 5 gives dot 0, page 3 gives dot
        // 2.
        if (index_ < 1)
            index = images.size() - 3;
        else if (index_ > images.size() - 2)
            index = 0;
        else
            index = index_ - 1;
        for (int i = 0; i < dotContainer.getChildCount(); i++) {
            if (i == index) {
                dotContainer.getChildAt(i).setSelected(true);
            } else {
                dotContainer.getChildAt(i).setSelected(false);
            }
        }
        // titleView may be null, in which case only the dots change.
        if (titleView != null)
            titleView.setText(newsList.get(index).getArticleTitle());
    }

    @Override
    public void onClick(View v) {
        NewsEntity entity = (NewsEntity) v.getTag();
        // The context must be an Activity; a failed cast or any error from routing or logging is
        // caught and ignored, and the events are logged only after the article opens without
        // throwing.
        try {
            NewsRouter.openArticle(entity, (Activity)context, "");
            EventLogger.logEvent("076", "推荐列表轮播图点击");

            StatService.onEvent(AppApplication.getInstance(), "067", "推荐列表轮播图点击", 1);
        } catch (Exception e) {
        }

    }


}
