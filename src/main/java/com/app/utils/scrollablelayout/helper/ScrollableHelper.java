package com.app.utils.scrollablelayout.helper;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 记录 ScrollableLayout 当前的可滚动页面，判断它是否在顶部，并把剩余的惯性滑动交给它
 */
public class ScrollableHelper {

    private ScrollableHelperView currentScrollableView;

    public void setCurrentScrollableView(ScrollableHelperView scrollableView) {
        this.currentScrollableView = scrollableView;
    }

    private View getScrollableView() {
        if (currentScrollableView == null) {
            return null;
        }
        return currentScrollableView.getScrollableView();
    }

    /**
     * 当前可滚动页面是否已经滚到顶部（没有页面时视为顶部）
     */
    public boolean isTop() {
        View view = getScrollableView();
        if (view == null) {
            return true;
        }
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            if (listView.getChildCount() == 0) {
                return true;
            }
            View first = listView.getChildAt(0);
            return listView.getFirstVisiblePosition() == 0 && first.getTop() >= listView.getPaddingTop();
        }
        if (view instanceof ScrollView || view instanceof WebView) {
            return view.getScrollY() <= 0;
        }
        return !view.canScrollVertically(-1);
    }

    /**
     * 把头部收起后剩下的惯性滑动交给可滚动页面
     *
     * @param velocityY 速度
     * @param distance  剩余距离
     * @param duration  时长
     */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View view = getScrollableView();
        if (view == null) {
            return;
        }
        if (view instanceof AbsListView) {
            AbsListView listView = (AbsListView) view;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listView.fling(velocityY);
            } else {
                listView.smoothScrollBy(distance, duration);
            }
        } else if (view instanceof ScrollView) {
            ((ScrollView) view).fling(velocityY);
        } else if (view instanceof RecyclerView) {
            ((RecyclerView) view).fling(0, velocityY);
        } else if (view instanceof WebView) {
            ((WebView) view).flingScroll(0, velocityY);
        }
    }
}
