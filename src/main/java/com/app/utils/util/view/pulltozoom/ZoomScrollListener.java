package com.app.utils.util.view.pulltozoom;

/**
 * 下拉放大滚动监听
 */
public interface ZoomScrollListener {
    /**
     * @param persentage 滚动进度：0 表示在顶部，达到放大头部的高度时为 255，继续上滑则大于 255
     */
    void onScroll(int persentage);
}
