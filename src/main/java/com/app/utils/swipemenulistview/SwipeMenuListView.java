package com.app.utils.swipemenulistview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 行可左滑露出菜单的ListView
 */
public class SwipeMenuListView extends ListView {

    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;
    /** 横向滑动了但这一行不许侧滑：这次手势不再当作点击或滚动 */
    private static final int TOUCH_STATE_DENIED = 3;

    private int MAX_Y = 5;
    private int MAX_X = 3;
    private float mDownX;
    private float mDownY;
    private int mTouchState;
    private boolean mSwipeStarted;
    private boolean mSwipeEnabled = true;
    private SwipeMenuLayout mTouchView;

    private MenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private OnSwipeListener mOnSwipeListener;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        MAX_X = dp2px(MAX_X);
        MAX_Y = dp2px(MAX_Y);
        mTouchState = TOUCH_STATE_NONE;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
    }

    public void setMenuCreator(MenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    public MenuCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return mOnMenuItemClickListener;
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.mOnSwipeListener = onSwipeListener;
    }

    /**
     * 当前触摸的行，没有时为null
     */
    public SwipeMenuLayout getSwipeMenuLayout() {
        return mTouchView;
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    /**
     * 是否允许侧滑（可在OnSwipeListener.onSwipeStart里按行设置）
     */
    public void setSwipeEnabled(boolean enabled) {
        if (mSwipeEnabled == enabled) return;
        mSwipeEnabled = enabled;
        if (!enabled && mTouchView != null && mTouchView.isOpen()) {
            mTouchView.smoothCloseMenu();
        }
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onSwipeEnabledChanged(enabled);
        }
    }

    /**
     * 收起当前展开的菜单
     */
    public void closeTouchedMenu() {
        if (mTouchView != null && mTouchView.isOpen()) {
            mTouchView.smoothCloseMenu();
        }
    }

    /**
     * 展开某一行的菜单
     */
    public void smoothOpenMenu(int position) {
        if (position >= getFirstVisiblePosition() && position <= getLastVisiblePosition()) {
            View view = getChildAt(position - getFirstVisiblePosition());
            if (view instanceof SwipeMenuLayout) {
                if (mTouchView != null && mTouchView != view && mTouchView.isOpen()) {
                    mTouchView.smoothCloseMenu();
                }
                mTouchView = (SwipeMenuLayout) view;
                mTouchView.smoothOpenMenu();
            }
        }
    }

    private SwipeMenuLayout rowAt(MotionEvent ev) {
        int position = pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == INVALID_POSITION) return null;
        View view = getChildAt(position - getFirstVisiblePosition());
        return view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
    }

    private static boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    /**
     * 横向滑过阈值：问监听者这一行能否侧滑，能则进入侧滑
     */
    private void startSwipe() {
        if (mTouchView == null || mTouchView.getMenuView().getChildCount() == 0) {
            mTouchState = TOUCH_STATE_Y;
            return;
        }
        mSwipeStarted = true;
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onSwipeStart(mTouchView.getPosition());
        }
        mTouchState = mSwipeEnabled ? TOUCH_STATE_X : TOUCH_STATE_DENIED;
    }

    private void endSwipe() {
        if (!mSwipeStarted) return;
        mSwipeStarted = false;
        if (mOnSwipeListener != null) {
            mOnSwipeListener.onSwipeEnd(mTouchView != null ? mTouchView.getPosition() : INVALID_POSITION);
        }
    }

    private void cancelSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                boolean handled = super.onInterceptTouchEvent(ev);
                mTouchState = TOUCH_STATE_NONE;
                mSwipeStarted = false;
                SwipeMenuLayout row = rowAt(ev);
                if (mTouchView != null && mTouchView.isOpen()
                        && !(row == mTouchView && inRangeOfView(mTouchView.getMenuView(), ev))) {
                    // 有菜单展开时，点菜单以外的地方由onTouchEvent收起菜单
                    return true;
                }
                mTouchView = row;
                if (mTouchView != null) {
                    mTouchView.onSwipe(ev);
                }
                return handled;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = Math.abs(ev.getY() - mDownY);
                float dx = Math.abs(ev.getX() - mDownX);
                if (mTouchState == TOUCH_STATE_NONE) {
                    if (dy > MAX_Y) {
                        mTouchState = TOUCH_STATE_Y;
                    } else if (dx > MAX_X) {
                        startSwipe();
                    }
                }
                if (mTouchState == TOUCH_STATE_X || mTouchState == TOUCH_STATE_DENIED) {
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endSwipe();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && mTouchView == null) {
            return super.onTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_STATE_NONE;
                mSwipeStarted = false;
                SwipeMenuLayout row = rowAt(ev);
                if (mTouchView != null && mTouchView.isOpen()) {
                    if (row == mTouchView) {
                        // 在展开的行上：拖动或点一下收起
                        mTouchState = TOUCH_STATE_X;
                        mTouchView.onSwipe(ev);
                        return true;
                    }
                    mTouchView.smoothCloseMenu();
                    mTouchView = null;
                    cancelSuper(ev);
                    return true;
                }
                mTouchView = row;
                if (mTouchView != null) {
                    mTouchView.onSwipe(ev);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dy = Math.abs(ev.getY() - mDownY);
                float dx = Math.abs(ev.getX() - mDownX);
                if (mTouchState == TOUCH_STATE_NONE) {
                    if (dy > MAX_Y) {
                        mTouchState = TOUCH_STATE_Y;
                    } else if (dx > MAX_X) {
                        startSwipe();
                    }
                }
                if (mTouchState == TOUCH_STATE_X) {
                    mTouchView.onSwipe(ev);
                    getSelector().setState(new int[]{0});
                    cancelSuper(ev);
                    return true;
                }
                if (mTouchState == TOUCH_STATE_DENIED) {
                    cancelSuper(ev);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (mTouchState == TOUCH_STATE_X) {
                    mTouchView.onSwipe(ev);
                    endSwipe();
                    if (!mTouchView.isOpen()) {
                        mTouchView = null;
                    }
                    cancelSuper(ev);
                    return true;
                }
                endSwipe();
                if (mTouchState == TOUCH_STATE_DENIED) {
                    cancelSuper(ev);
                    return true;
                }
                break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getContext().getResources().getDisplayMetrics());
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        /** 开始侧滑某一行 */
        void onSwipeStart(int position);

        /** 侧滑结束 */
        void onSwipeEnd(int position);

        /** 是否允许侧滑改变了 */
        void onSwipeEnabledChanged(boolean enabled);
    }
}
