/*
 * Callback receiving the view's new and previous horizontal and vertical scroll offsets.
 */
package com.app.micaihu.custom.view.scrollview;

public interface ScrollViewListener
{
	void onScrollChanged(HorizontalScrollViewWithListener scrollView, int x, int y,
						 int oldx, int oldy);

}
