package com.app.utils.swipemenulistview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Scroller;

/**
 * 列表的一行：内容视图，右侧藏着菜单视图；左滑露出菜单
 */
public class SwipeMenuLayout extends ViewGroup {

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;

    private View mContentView;
    private SwipeMenuView mMenuView;
    private int state = STATE_CLOSE;
    private float mDownX;
    /** 内容视图左移的距离 */
    private int mOffset;
    private int mBaseOffset;
    private boolean isFling;
    private final int minFlingVelocity;
    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    private int position;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        mScroller = new Scroller(getContext());
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 2;
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                isFling = false;
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > minFlingVelocity && Math.abs(velocityX) > Math.abs(velocityY)) {
                    isFling = true;
                }
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mContentView.getLayoutParams() == null) {
            mContentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(mContentView);
        addView(mMenuView);
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * 适配器给出了另一个内容视图时换上它
     */
    public void setContentView(View contentView) {
        if (contentView == mContentView) return;
        removeView(mContentView);
        mContentView = contentView;
        if (mContentView.getLayoutParams() == null) {
            mContentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(mContentView, 0);
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        mMenuView.setPosition(position);
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    private int menuWidth() {
        return mMenuView.getMeasuredWidth();
    }

    /**
     * 处理列表转来的触摸事件
     */
    public boolean onSwipe(MotionEvent event) {
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.abortAnimation();
                mDownX = event.getX();
                mBaseOffset = state == STATE_OPEN ? menuWidth() : 0;
                isFling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                swipe((int) (mDownX - event.getX()) + mBaseOffset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int dis = (int) (mDownX - event.getX());
                boolean open;
                if (isFling) {
                    open = dis > 0;
                } else if (state == STATE_OPEN) {
                    open = dis > -menuWidth() / 2;
                    if (dis == 0) open = false; // 点一下收起
                } else {
                    open = dis > menuWidth() / 2;
                }
                if (open) {
                    smoothOpenMenu();
                } else {
                    smoothCloseMenu();
                }
                break;
        }
        return true;
    }

    private void swipe(int dis) {
        if (dis < 0) dis = 0;
        if (dis > menuWidth()) dis = menuWidth();
        if (dis == mOffset) return;
        mOffset = dis;
        layoutChildren();
        invalidate();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        mContentView.layout(-mOffset, 0, width - mOffset, height);
        mMenuView.layout(width - mOffset, 0, width - mOffset + menuWidth(), height);
    }

    public void smoothOpenMenu() {
        state = STATE_OPEN;
        mScroller.forceFinished(true);
        mScroller.startScroll(mOffset, 0, menuWidth() - mOffset, 0, 250);
        postInvalidateOnAnimation();
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        mScroller.forceFinished(true);
        mScroller.startScroll(mOffset, 0, -mOffset, 0, 250);
        postInvalidateOnAnimation();
    }

    /**
     * 立即收起（行被复用时）
     */
    public void closeMenu() {
        mScroller.forceFinished(true);
        state = STATE_CLOSE;
        swipe(0);
    }

    /**
     * 立即展开
     */
    public void openMenu() {
        mScroller.forceFinished(true);
        state = STATE_OPEN;
        swipe(menuWidth());
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            swipe(mScroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        LayoutParams lp = mContentView.getLayoutParams();
        int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, lp.height);
        mContentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
        int height = mContentView.getMeasuredHeight();
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (state == STATE_OPEN && mScroller.isFinished()) {
            mOffset = menuWidth();
        } else if (mOffset > menuWidth()) {
            mOffset = menuWidth();
        }
        layoutChildren();
    }
}
