/*
 * ViewPager whose paging can be locked; while locked it neither intercepts nor handles touches, so
 * its children get every event.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyViewPager extends ViewPager {
    private boolean locked = false;
    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isLocked() {
        return this.locked;
    }
    public void toggleLock() {
        this.locked = !this.locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.locked) {
            return false;
        }

        // 父类拦截时抛出的 IllegalArgumentException 直接忽略
        try {
            ev.getAction();
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            // Returning false leaves the event to the children.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When locked, returns false without calling the parent, so no swipe starts.
        return !this.locked && super.onTouchEvent(ev);
    }
    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
