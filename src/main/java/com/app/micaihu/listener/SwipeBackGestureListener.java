/*
 * Turns a rightward horizontal drag into the activity's back action. onDown arms tracking, and
 * onScroll calls onBackPressed once the finger has moved far enough right while staying level.
 * Long presses and flings disarm tracking until the next down.
 */
package com.app.micaihu.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.app.micaihu.activity.BaseActivity;
import com.app.utils.common.LayoutUtils;

/**
 * @description:  右滑返回手势操作
 */

public class SwipeBackGestureListener implements GestureDetector.OnGestureListener {
    BaseActivity activity;
    boolean isTracking;
    int minSwipeDistance;

    public SwipeBackGestureListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        isTracking = true;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (isTracking) {
            // Computed on the first scroll as a fifth of the screen width. On a 1080 px screen
            // this is 216, so a drag more than 216 px right with under 60 px of vertical drift
            // triggers back, once per gesture.
            if (minSwipeDistance == 0) {
                minSwipeDistance = LayoutUtils.getScreenWidth() / 5;
            }
            if (e2.getX() - e1.getX() > minSwipeDistance && Math.abs(e1.getY() - e2.getY()) < 60) {
                activity.onBackPressed();
                isTracking = false;
                return true;
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        isTracking = false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        isTracking = false;
        return false;
    }
}
