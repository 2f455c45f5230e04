package com.app.utils.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.app.utils.scrollablelayout.helper.ScrollableHelper;

/**
 * 头部可收起的纵向布局：第一个子 View 为头部，其后为吸顶的 tab 和内容页。
 * 向上滑动时先收起头部（保留 scrollTitleHeight 高度给悬浮的标题栏），收起后滑动交给当前内容页；
 * 向下滑动时内容页到顶后再展开头部。
 */
public class ScrollableLayout extends LinearLayout {

    /**
     * 头部滚动监听
     */
    public interface OnScrollListener {
        /**
         * @param currentY 当前头部收起的距离
         * @param maxY     头部可收起的最大距离
         */
        void onScrollChanged(int currentY, int maxY);
    }

    private static final int DIRECTION_UP = 1;
    private static final int DIRECTION_DOWN = 2;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    private VelocityTracker velocityTracker;
    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener onScrollListener;

    private View headView;
    private int minY = 0;
    private int maxY = 0;
    private int currentY;
    private int scrollTitleHeight;

    private float downX;
    private float downY;
    private float lastY;
    private boolean verticalDragging;
    private boolean horizontalDragging;
    /**
     * 本次手势中子 View 已收到 CANCEL（头部在消费滑动）
     */
    private boolean childCancelled;
    private int direction;
    private int lastScrollerY;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    /**
     * 头部收起后仍保留的高度（悬浮在上方的标题栏高度）
     */
    public void setScrollTitleHeight(int scrollTitleHeight) {
        this.scrollTitleHeight = scrollTitleHeight;
        requestLayout();
    }

    public int getMaxY() {
        return maxY;
    }

    /**
     * 头部是否已完全收起
     */
    public boolean isSticked() {
        return currentY >= maxY;
    }

    /**
     * 头部是否完全展开
     */
    public boolean isHeadTop() {
        return currentY <= minY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        headView = getChildCount() > 0 ? getChildAt(0) : null;
        if (headView != null) {
            measureChildWithMargins(headView, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = Math.max(0, headView.getMeasuredHeight() - scrollTitleHeight);
        } else {
            maxY = 0;
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
        if (currentY > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastY = y;
                verticalDragging = false;
                horizontalDragging = false;
                childCancelled = false;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                if (!verticalDragging && !horizontalDragging) {
                    float shiftX = Math.abs(x - downX);
                    float shiftY = Math.abs(y - downY);
                    if (shiftY > touchSlop && shiftY > shiftX) {
                        verticalDragging = true;
                    } else if (shiftX > touchSlop && shiftX > shiftY) {
                        horizontalDragging = true;
                    }
                }
                float deltaY = lastY - y;
                lastY = y;
                if (verticalDragging) {
                    boolean consume = (deltaY > 0 && !isSticked())
                            || (deltaY < 0 && currentY > minY && helper.isTop());
                    if (consume) {
                        scrollBy(0, (int) (deltaY + (deltaY > 0 ? 0.5f : -0.5f)));
                        if (!childCancelled) {
                            dispatchWithAction(ev, MotionEvent.ACTION_CANCEL);
                            childCancelled = true;
                        }
                        return true;
                    } else if (childCancelled) {
                        // 头部已收起/展开完毕，剩下的滑动交给内容页：补一个 DOWN
                        dispatchWithAction(ev, MotionEvent.ACTION_DOWN);
                        childCancelled = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (verticalDragging && velocityTracker != null && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    float yVelocity = -velocityTracker.getYVelocity();
                    if (Math.abs(yVelocity) > minimumVelocity) {
                        direction = yVelocity > 0 ? DIRECTION_UP : DIRECTION_DOWN;
                        boolean childFling = (direction == DIRECTION_UP && isSticked())
                                || (direction == DIRECTION_DOWN && !helper.isTop());
                        if (!childFling) {
                            scroller.fling(0, getScrollY(), 0, (int) yVelocity, 0, 0,
                                    -Integer.MAX_VALUE, Integer.MAX_VALUE);
                            lastScrollerY = getScrollY();
                            invalidate();
                        }
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                if (childCancelled) {
                    childCancelled = false;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void dispatchWithAction(MotionEvent ev, int action) {
        MotionEvent event = MotionEvent.obtain(ev);
        event.setAction(action);
        super.dispatchTouchEvent(event);
        event.recycle();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int currY = scroller.getCurrY();
        if (direction == DIRECTION_UP) {
            if (isSticked()) {
                // 头部已收起，剩余的惯性交给内容页
                int distance = scroller.getFinalY() - currY;
                int duration = Math.max(0, scroller.getDuration() - scroller.timePassed());
                int velocity = (int) scroller.getCurrVelocity();
                helper.smoothScrollBy(velocity, distance, duration);
                scroller.forceFinished(true);
                return;
            }
            scrollTo(0, currY);
        } else {
            if (helper.isTop()) {
                scrollTo(0, getScrollY() + (currY - lastScrollerY));
                if (currentY <= minY) {
                    scroller.forceFinished(true);
                    return;
                }
            }
        }
        lastScrollerY = currY;
        invalidate();
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(0, getScrollY() + y);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (y >= maxY) {
            y = maxY;
        } else if (y <= minY) {
            y = minY;
        }
        currentY = y;
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(y, maxY);
        }
        super.scrollTo(0, y);
    }
}
