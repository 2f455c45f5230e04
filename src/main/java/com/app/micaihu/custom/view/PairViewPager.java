/*
 * Decides for each gesture whether the parent may intercept touches. A swipe judged horizontal
 * stays with the pager, while a vertical swipe, or one starting near the left edge, is left to the
 * parent.
 */
package com.app.micaihu.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 解决多视图滑动冲突
 */
public class PairViewPager extends ViewPager {

	private float downX;
	private float downY;
	private int dragState = 0; // 默认为0,1为水平滑动, 2 竖滑动
	private boolean slideEnabled ;

	private static final int STATE_IDLE = 0;
	private static final int STATE_HORIZONTAL = 1;
	private static final int STATE_VERTICAL = 2;

	public PairViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PairViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 记录按下时的坐标
			downX = ev.getX();
			downY = ev.getY();
			// 初始化dragState为IDLE
			dragState = STATE_IDLE;

			// Touches that start within 50 px of the left edge leave the parent free to intercept.
			if(downX < 50){
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			// 通知父容器,本容器需要相应事件操作,不允许拦截
			else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// 只需要在IDLE模式下进行判断即可
			if (dragState == STATE_IDLE) {
				// The axis is chosen once per gesture, after 30 px of sideways or 10 px of
				// vertical travel, by whichever displacement is larger.
				if(Math.abs(ev.getX() - downX) > 30 || Math.abs(ev.getY() - downY) > 10){
					if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY))
						dragState = STATE_HORIZONTAL;
					else
						dragState = STATE_VERTICAL;
					getParent().requestDisallowInterceptTouchEvent(dragState == STATE_HORIZONTAL);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			dragState = STATE_IDLE;
			// 通知父容器,恢复事件操作
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Passing true to setIsSlide makes the pager ignore touches, so swiping between pages is
		// off while the flag is set.
		if (slideEnabled)
			return false;
		return super.onTouchEvent(event);
	}

	public void setIsSlide(boolean isSlide){
		this.slideEnabled = isSlide;
	}


}
