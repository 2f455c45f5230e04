/*
 * Keeps a per-item width for a horizontal strip, derived from the screen width and a column count
 * clamped to 3 through 6. init stores the activity and content view and computes the width.
 * getItemWidth returns that width, falling back to 150 when none was computed.
 */
package com.app.micaihu.custom.view.scrollview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalScrollView extends android.widget.HorizontalScrollView {

    public static final int MIN_COLUMNS = 3;
    public static final int MAX_COLUMNS = 6;

    private View headerView;
    private int columns = 0;
    private Activity activity;
    private View contentView;
    private int itemWidth;

    public HorizontalScrollView(Context context) {
        super(context);
    }

    public HorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public HorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Integer division truncates: screenX 1080 with 8 columns is clamped to 6, giving 180; with 2
     * columns it is raised to 3, giving 360.
     */
    public void computeItemWidth(int screenX, int columns) {
        if (columns > MAX_COLUMNS) {
            columns = MAX_COLUMNS;
        } else if (columns < MIN_COLUMNS) {
            columns = MIN_COLUMNS;
        }
        itemWidth = screenX / columns;
    }

    public void init(Activity activity, int screenX, int columns, View contentView) {
        this.activity = activity;
        this.columns = screenX;
        this.contentView = contentView;
        computeItemWidth(screenX, columns);
    }

    public int getItemWidth() {
        if (itemWidth == 0) {
            // The fallback is stored, so later calls also return 150 until computeItemWidth sets a
            // new value.
            itemWidth = 150;
        }
        return itemWidth;
    }

    public void release() {
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
