/*
 * Horizontal column strip that shows a left arrow when it can scroll left and a right arrow when
 * it can scroll right. init must run before any scroll, since the scroll and arrow methods read
 * the activity without a null check. init also fixes each item's width from the container width
 * and a clamped column count. Arrow state is recomputed on every scroll change.
 */
package com.app.micaihu.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * ColumnHorizontalScrollView：根据滚动位置显示或隐藏左右箭头的横向栏目滚动条
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
    private Activity activity;
    /**
     * Bounds for the visible column count used by computeItemWidth. They are public, so callers
     * can change them before init.
     */
    public int minVisibleItems = 3;
    public int maxVisibleItems = 7;
    private int containerWidth = 0;
    private int itemWidth;
    private View contentView;
    //左右边框
    private ImageView leftArrow;
    private ImageView rightArrow;
    private View trailingView;

    public ColumnHorizontalScrollView(Context paramContext) {
        super(paramContext);
    }

    /**
     * 按可见栏目数（限制在最小与最大之间）计算每项宽度
     */
    public void computeItemWidth(int containerWidth, int count) {
        // Example: width 1080 with 10 columns clamps to 7 and gives 154 after integer division,
        // while 2 columns clamps to 3 and gives 360. A count of 0 becomes minVisibleItems, so
        // there is no division by zero while that bound is positive.
        if (count > maxVisibleItems) {
            count = maxVisibleItems;
        } else if (count < minVisibleItems) {
            count = minVisibleItems;
        }
        itemWidth = containerWidth / count;
    }

    public void init(Activity activity, int containerWidth, int count, View contentView, ImageView leftArrow, ImageView rightArrow, View trailingView) {
        this.activity = activity;
        this.containerWidth = containerWidth;
        this.contentView = contentView;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.trailingView = trailingView;
        computeItemWidth(containerWidth, count);
    }

    public void updateArrows() {
        if (activity.isFinishing()) return;
        if (contentView == null) return;
        // Measuring with unspecified specs yields the content's full width, which is compared with
        // the visible container width.
        this.measure(0, 0);
        if (containerWidth >= this.getMeasuredWidth()) {
            leftArrow.setVisibility(GONE);
            rightArrow.setVisibility(GONE);
            return;
        }
        if (getScrollX() == 0) {
            leftArrow.setVisibility(GONE);
            rightArrow.setVisibility(VISIBLE);
        } else if (getScrollX() == (getMeasuredWidth() - containerWidth)) {
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(GONE);
        } else {
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(VISIBLE);
        }

    }

    public int getItemWidth() {
        // Falls back to 150 while no width has been computed, for example before init.
        if (itemWidth == 0) {
            itemWidth = 150;
        }
        return itemWidth;
    }


    public ColumnHorizontalScrollView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public ColumnHorizontalScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // updateArrows runs first; the checks below then set the arrows again from the content
        // view's width.
        updateArrows();
        if (activity.isFinishing()) return;
        if (contentView == null || leftArrow == null || rightArrow == null || trailingView == null)
            return;
        if (contentView.getWidth() <= containerWidth) {
            leftArrow.setVisibility(GONE);
            rightArrow.setVisibility(GONE);
        }
        if (l == 0) {
            leftArrow.setVisibility(GONE);
            rightArrow.setVisibility(VISIBLE);
        } else if (contentView.getWidth() - l + trailingView.getLeft() == containerWidth) {
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(GONE);
        } else {
            leftArrow.setVisibility(VISIBLE);
            rightArrow.setVisibility(VISIBLE);
        }
    }
}
