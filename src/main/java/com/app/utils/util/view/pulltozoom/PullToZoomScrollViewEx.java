package com.app.utils.util.view.pulltozoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

/**
 * 下拉放大的ScrollView：内容布局的第一个子View作为头部，在顶部下拉时头部随手指拉高，松手后回弹；
 * 滚动时把头部划过的比例（0~255，超出头部后大于255）回调给{@link ZoomScrollListener}
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private static final float FRICTION = 2.0f;
    private static final long RESTORE_DURATION = 200L;

    private View zoomView;
    private int zoomHeight;
    private boolean zoomEnabled = true;
    private boolean zooming;
    private float lastY;
    private float pullStartY = -1;
    private ValueAnimator restoreAnimator;
    private ZoomScrollListener scrollListener;

    public PullToZoomScrollViewEx(Context context) {
        super(context);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ZoomScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setZoomView(View zoomView) {
        this.zoomView = zoomView;
        this.zoomHeight = 0;
    }

    public View getZoomView() {
        if (zoomView == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
            ViewGroup content = (ViewGroup) getChildAt(0);
            if (content.getChildCount() > 0) {
                zoomView = content.getChildAt(0);
            }
        }
        return zoomView;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    public boolean isZooming() {
        return zooming;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View header = getZoomView();
        if (header != null && zoomHeight == 0 && !zooming) {
            zoomHeight = header.getHeight();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener == null) return;
        int headerHeight = zoomHeight > 0 ? zoomHeight : getHeight();
        if (headerHeight <= 0) return;
        int persentage = (int) (Math.max(t, 0) * 255f / headerHeight);
        scrollListener.onScroll(persentage);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pullStartY = -1;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zoomEnabled || getZoomView() == null || zoomHeight <= 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (restoreAnimator != null && restoreAnimator.isRunning()) {
                    zooming = true;
                }
                cancelRestore();
                lastY = ev.getY();
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (getScrollY() == 0 && (y > lastY || zooming)) {
                    if (pullStartY < 0) {
                        pullStartY = lastY;
                    }
                    int pulled = (int) ((y - pullStartY) / FRICTION);
                    if (pulled > 0) {
                        zooming = true;
                        setZoomHeight(zoomHeight + pulled);
                        lastY = y;
                        return true;
                    } else if (zooming) {
                        setZoomHeight(zoomHeight);
                        zooming = false;
                        pullStartY = -1;
                    }
                }
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                if (zooming) {
                    restoreZoom();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomHeight(int height) {
        ViewGroup.LayoutParams params = zoomView.getLayoutParams();
        if (params == null) return;
        params.height = height;
        zoomView.setLayoutParams(params);
    }

    private void cancelRestore() {
        if (restoreAnimator != null && restoreAnimator.isRunning()) {
            restoreAnimator.cancel();
        }
    }

    /**
     * 松手后头部回弹到原始高度
     */
    private void restoreZoom() {
        cancelRestore();
        int current = zoomView.getLayoutParams() != null ? zoomView.getLayoutParams().height : zoomHeight;
        restoreAnimator = ValueAnimator.ofInt(current, zoomHeight);
        restoreAnimator.setDuration(RESTORE_DURATION);
        restoreAnimator.setInterpolator(new DecelerateInterpolator());
        restoreAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomHeight((Integer) animation.getAnimatedValue());
            }
        });
        restoreAnimator.start();
        zooming = false;
    }
}
