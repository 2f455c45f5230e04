/*
 * On each ACTION_DOWN, decides whether this ScrollView takes the gesture or leaves it to its
 * parent, based on the attached TextView's line count and where the touch lands. setView stores
 * the TextView and computes topLimit and scrollOffset from the screen height minus 180 dp and
 * minus 400 dp. dispatchTouchEvent shifts the touch y by scrollOffset and compares it with
 * topLimit. overScrollBy moves both values by each change in scrollY, so the threshold follows the
 * scrolled content. With no TextView set, every event goes straight to ScrollView.
 */
package com.app.micaihu.custom.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.utils.common.LayoutUtils;

public class TextLinesScrollView extends ScrollView {
    private boolean allowClick;
    private TextView textView;

    private int topLimit;
    private int touchY;
    private int lastOverScrollY;
    private int scrollOffset;

    public TextLinesScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextLinesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextLinesScrollView(Context context) {
        super(context);
    }

    /**
     * For a 2000 px screen at density 3: 180 dp is 540 px, so topLimit is 1460, and 400 dp is 1200
     * px, so scrollOffset is 800.
     */
    private  void getMHight(){
        topLimit = LayoutUtils.getScreenHeight() - LayoutUtils.dpToPx(getContext(), 180.0F);
        scrollOffset = LayoutUtils.getScreenHeight() - LayoutUtils.dpToPx(getContext(), 400.0F);
    }

    /**
     * Returns the flag stored by setAllowClick; no other code in this class reads it.
     */
    public boolean isAllowClick() {
        return allowClick;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                if (textView != null) {
                    // A scrollOffset of 0 is taken to mean the limits were never computed.
                    if(scrollOffset==0){
                        getMHight();
                    }
                    touchY = (int) ev.getY() + scrollOffset;
                    // With fewer than 3 lines, or a touch above topLimit, this view returns false
                    // and so gets none of the gesture, and the parent may intercept it.
                    if (textView.getLineCount() < 3 || touchY < topLimit) {
                        setFocusable(false);
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }else if(textView.getLineCount() < 3){
                        setFocusable(false);
                        getParent().requestDisallowInterceptTouchEvent(false);
                        return false;
                    }else {
                        // Otherwise the parent is told not to intercept, so the whole gesture
                        // scrolls this view.
                        setFocusable(true);
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            // Any exception while dispatching is swallowed, and the event is reported as not
            // handled.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only applies when the last down touch was at or below topLimit; if scrollY goes from 0
        // to 50, topLimit drops by 50 and scrollOffset rises by 50.
        if(touchY >= topLimit){
            if(lastOverScrollY != scrollY){
                topLimit = topLimit-(scrollY - lastOverScrollY);
                scrollOffset = scrollOffset +(scrollY - lastOverScrollY);
                lastOverScrollY = scrollY;
            }
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    public void setAllowClick(boolean allowClick) {
        this.allowClick = allowClick;
    }

    public void setView(TextView newsContentView) {
        textView = newsContentView;
        getMHight();
    }
}
