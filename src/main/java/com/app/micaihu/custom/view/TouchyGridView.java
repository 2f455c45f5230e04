package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

/**
 * 不滚动的 GridView：点在条目以外的空白处时回调 OnNoItemClickListener
 */
public class TouchyGridView extends GridView {

    private OnNoItemClickListener onNoItemClickListener;

    public TouchyGridView(Context context) {
        super(context);
    }

    public TouchyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnNoItemClickListener(OnNoItemClickListener listener) {
        this.onNoItemClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (onNoItemClickListener != null && isEnabled()) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            if (position == AdapterView.INVALID_POSITION) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    onNoItemClickListener.onNoItemClick();
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置不滚动
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public interface OnNoItemClickListener {
        void onNoItemClick();
    }
}
