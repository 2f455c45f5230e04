package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 上下拖动关闭的容器：竖直方向的拖动交给监听者移动内容，松手时报告拖动的距离
 */
public class VerticalRelativeLayout extends RelativeLayout {

    private OnVerticalScrollListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastY;
    private boolean dragging;

    public VerticalRelativeLayout(Context context) {
        this(context, null);
    }

    public VerticalRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchMoveListener(OnVerticalScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getRawX() - downX);
                float dy = Math.abs(ev.getRawY() - downY);
                if (ev.getPointerCount() == 1 && dy > touchSlop && dy > dx * 2) {
                    dragging = true;
                    lastY = ev.getRawY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging && (ev.getActionMasked() != MotionEvent.ACTION_MOVE || !onInterceptTouchEvent(ev))) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int scrollY = (int) (ev.getRawY() - lastY);
                lastY = ev.getRawY();
                if (listener != null) {
                    listener.onVerticalScroll(scrollY, (int) (ev.getRawY() - downY));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (listener != null) {
                    listener.onDragOffset((int) (ev.getRawY() - downY));
                }
                break;
            default:
                break;
        }
        return true;
    }

    public interface OnVerticalScrollListener {
        /**
         * @param scrollY   这次移动的距离
         * @param scrollDir 从按下起的总距离，正为向下
         */
        void onVerticalScroll(int scrollY, int scrollDir);

        /**
         * 松手时从按下起的总距离
         */
        void onDragOffset(int offset);
    }
}
