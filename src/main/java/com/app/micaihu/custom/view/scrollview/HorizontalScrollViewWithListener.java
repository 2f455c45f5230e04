/*
 * Horizontal scroll view that passes every scroll position change to one optional
 * ScrollViewListener, after the platform has handled the change itself.
 */
package com.app.micaihu.custom.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalScrollViewWithListener extends android.widget.HorizontalScrollView {


    public HorizontalScrollViewWithListener(Context context) {
        super(context);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }

    public HorizontalScrollViewWithListener(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public HorizontalScrollViewWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Null means no callback; setScrollViewListener replaces any earlier listener, and passing
     * null detaches it.
     */
    private ScrollViewListener scrollListener = null;

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
