/*
 * Gallery that decides per gesture whether its parent may intercept touches, keeping horizontal
 * swipes in the gallery while vertical drags or touches near the left edge can go to the parent.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

public class TouchInterceptGallery extends Gallery {
    private static final int STATE_UNDECIDED = 0;
    private static final int STATE_HORIZONTAL = 1;
    private static final int STATE_VERTICAL = 2;

    private float downX;
    private float downY;
    private int scrollState = STATE_UNDECIDED;

    public TouchInterceptGallery(Context context) {
        super(context);
    }

    public TouchInterceptGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
                scrollState = STATE_UNDECIDED;
                // A cancelled gesture resets the decision and lets the parent intercept again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                scrollState = STATE_UNDECIDED;
                // Touches starting within 50 px of the left edge let the parent intercept; others
                // block it until the move direction is known.
                if(downX<50){
                    getParent().requestDisallowInterceptTouchEvent(false);
                }else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Decides when, still undecided, horizontal travel passes 30 px, or whenever
                // vertical travel passes 10 px: dx 40, dy 5 gives horizontal and keeps the parent
                // out; dx 8, dy 20 gives vertical and lets the parent intercept.
                if (scrollState == STATE_UNDECIDED && (Math.abs(event.getX() - downX) > 30) || (Math.abs(event.getY() - downY) > 10)) {
                    final boolean intercept = Math.abs(event.getX() - downX) > Math.abs(event.getY() - downY);
                    getParent().requestDisallowInterceptTouchEvent(intercept);
                    scrollState = intercept ? STATE_HORIZONTAL : STATE_VERTICAL;
                }
                break;

            case MotionEvent.ACTION_UP:
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
