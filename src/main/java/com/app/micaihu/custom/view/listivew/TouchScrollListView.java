/*
 * Tracks touch and scroll state on a ListView. onTouchEvent sets touching from ACTION_DOWN until
 * ACTION_UP or ACTION_CANCEL and then lets ListView handle the event as usual. Each constructor
 * calls setupScrollListener, which installs a scroll listener 500 ms later. When scrolling goes
 * idle, that listener consumes resetPending by setting delay to 500 and clears scrollLocked when
 * scrollCount is at most 2. getScrollYRange estimates the scrolled distance from the first visible
 * row.
 */
package com.app.micaihu.custom.view.listivew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class TouchScrollListView extends ListView {

    /**
     * True between a down event and the matching up or cancel.
     */
    private boolean touching = false;

    private int scrollCount;

    private long lastTime;

    private boolean scrollLocked;

    private int delay;

    private boolean resetPending = false;

    public TouchScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupScrollListener();
    }


    private void setupScrollListener() {
        // The listener is installed after a 500 ms delay, so a scroll listener set by a caller
        // before then is replaced.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setOnScrollListener(new OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                            if (resetPending) {
                                resetPending = false;
                                delay = 500;
                            }

                            if (scrollCount <= 2)
                                scrollLocked = false;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    }

                });
            }
        }, 500);
    }

    public TouchScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupScrollListener();
    }

    public TouchScrollListView(Context context) {
        super(context);

        setupScrollListener();
    }


    /**
     * Assumes every row is as tall as the first visible child: with first 4, top -30 and height
     * 100 it returns 30 + 400 = 430; with no children it returns 0.
     */
    private int getScrollYRange() {
        View c = getChildAt(0);

        if (c == null)
            return 0;

        int first = getFirstVisiblePosition();
        int y = c.getTop();
        final int itemHeight = c.getHeight();

        return -y + first * itemHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        // Tracking never consumes the event; ListView still handles every touch.
        return super.onTouchEvent(ev);
    }


    @Override
    public void smoothScrollBy(int distance, int duration) {
        super.smoothScrollBy(distance, duration);
    }

}
