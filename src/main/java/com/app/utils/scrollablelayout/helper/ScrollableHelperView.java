package com.app.utils.scrollablelayout.helper;

import android.view.View;

/**
 * ScrollableLayout 下方可滚动的页面（一般是 ViewPager 中的 Fragment）
 */
public interface ScrollableHelperView {

    /**
     * @return 页面中可纵向滚动的 View（ListView、RecyclerView、ScrollView、WebView 等）
     */
    View getScrollableView();
}
