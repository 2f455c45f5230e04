package com.app.micaihu.view.newsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 新闻详情的上下两屏：第一屏是正文(DetailNewsView)，第二屏是评论列表(CommentListView)。
 * 正文滑到底后继续上拉进入评论，评论列表在顶部时下拉回到正文。
 */
public class DetailScrollView extends ViewGroup {

    public interface OnScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /** 当前显示：0 正文，1 评论 */
    public int secondViewState = 0;
    /** 滑动到此高度时显示评论引导图 */
    public int guideScrollY;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private OnScrollListener onScrollListener;
    /** true：只有正文，不能滑到评论 */
    private boolean scrollSecondViewDisabled;
    private float lastY;
    private float downY;
    private boolean dragging;

    public DetailScrollView(Context context) {
        this(context, null);
    }

    public DetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    /**
     * @param disabled true 时只显示正文(没有评论区)
     */
    public void setScrollSecondViewDisabled(boolean disabled) {
        this.scrollSecondViewDisabled = disabled;
        if (disabled && secondViewState != 0) {
            hideSecondView();
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void showSecondView() {
        if (scrollSecondViewDisabled || getChildCount() < 2) {
            return;
        }
        secondViewState = 1;
        smoothScrollTo(getHeight());
    }

    public void hideSecondView() {
        secondViewState = 0;
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        scroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 400);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(0, top, child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight();
        }
        guideScrollY = (b - t) / 4;
        if (scroller.isFinished()) {
            scrollTo(0, secondViewState == 1 ? b - t : 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollSecondViewDisabled || getChildCount() < 2) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop) {
                    if (secondViewState == 0 && dy < 0 && !getChildAt(0).canScrollVertically(1)) {
                        dragging = true;
                    } else if (secondViewState == 1 && dy > 0 && !getChildAt(1).canScrollVertically(-1)) {
                        dragging = true;
                    }
                    if (dragging) {
                        lastY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollSecondViewDisabled || getChildCount() < 2) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int dy = (int) (lastY - event.getY());
                lastY = event.getY();
                int y = Math.max(0, Math.min(getHeight(), getScrollY() + dy));
                scrollTo(0, y);
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                boolean toSecond;
                if (Math.abs(velocity) > minFlingVelocity) {
                    toSecond = velocity < 0;
                } else {
                    toSecond = getScrollY() > getHeight() / 3;
                }
                if (toSecond) {
                    showSecondView();
                } else {
                    hideSecondView();
                }
                return true;
            }
            default:
                return true;
        }
    }
}
