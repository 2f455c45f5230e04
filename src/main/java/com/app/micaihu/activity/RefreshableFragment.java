package com.app.micaihu.activity;

/**
 * 可刷新的Fragment：所在页面（tab、ViewPager）切到它时调用 {@link #refresh()}
 */
public abstract class RefreshableFragment extends BaseFragment {

    /**
     * 刷新页面数据
     */
    public abstract void refresh();
}
