/*
 * A base activity for a paged list shown in a SwipeMenuListView. onCreate adds the shared layout,
 * binds the list, load view, notify text and a clickable footer, then calls initData and
 * loadData(true). Subclasses supply the adapter and the actual request. Paging runs on the page
 * counter and the isLoading flag: stopping the scroll at the end, or tapping the footer, calls
 * loadNextPage. Results are reported through showStatus and showErrorState, which use the
 * full-screen load view while items is null or empty and the footer text otherwise.
 */
package com.app.micaihu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.micaihu.R;
import com.app.utils.swipemenulistview.SwipeMenuListView;
import com.app.widget.LoadView;

import java.util.List;

/***
 * 使用SwipeMenuListView的列表页基类
 */
public abstract class BaseSwipeMenuListActivity<T> extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    protected LoadView loadView;
    protected SwipeMenuListView listView;
    protected List<T> items;
    protected TextView notifyText;

    protected BaseListAdapter<T> adapter;
    private View footerView;

    /**
     * 刷新（下拉刷新）
     */
    public final int TYPE_REFRESH = 0;
    /**
     * 加载刷新（上拉加载或点击加载）
     */
    public final int TYPE_LOAD_MORE = 1;
    /**
     * 请求失败（一进入页面就失败）
     */
    public final int TYPE_ERROR = 2;
    /**
     * 空数据（已经刷新过了数据为空）
     */
    public final int TYPE_EMPTY = 3;
    /**
     * 网络失败（已经刷新过数据但刷新或加载更多时网络异常或服务器异常）
     */
    public final int TYPE_NET_ERROR = 4;

    private void bindViews() {
        listView = findViewById(R.id.swipeMenuListView);
        loadView = findViewById(R.id.ld_loadview);
        notifyText = findViewById(R.id.tv_notify);

        loadView.setErrorPageClickListener(this);
        // The footer is inflated without a parent and added before setupAdapter runs, because
        // ListView expects footers to be added before its adapter is set.
        footerView = getLayoutInflater().inflate(R.layout.layout_swipemenu_footer, null);
        footerView.setOnClickListener(this);
        listView.addFooterView(footerView);
        // While the adapter is empty, the list hides itself and shows loadView, which carries the
        // loading, error and empty pages.
        listView.setEmptyView(loadView);

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        setupAdapter();
    }

    protected abstract void setupAdapter();

    /**
     * Pages count from 1. A tap on the error page resets the counter to 1 before reloading with
     * clear set to true.
     */
    protected int page = 1;

    // 一页正在加载时不再请求下一页
    protected boolean isLoading;

    /**
     * The clear argument is true for the first load and for a retry, and false when the next page
     * is appended.
     */
    protected abstract void loadData(boolean clear);

    /**
     * 加载数据
     */
    protected void initData() {

    }

    /**
     * 获取下一页数据
     */
    protected void loadNextPage() {
        // Nothing in this class sets isLoading back to false, so once it is set, further next-page
        // requests are ignored until a subclass clears it.
        if (isLoading) {
            return;
        }
        isLoading = true;
        // The page is raised before the request, so loadData reads the page it must fetch. For
        // example, page 1 becomes 2, then loadData(false) runs.
        page++;
        loadData(false);
    }

    protected void showLoadFailed(String message) {
        if (loadView != null) {
            loadView.showLoadFailed(message);
        }
    }

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view,
                                     int position, long id);

    /**
     * 更新footer提示语
     *
     * @param showProgress true显示progress false 隐藏
     * @param message
     */
    protected void updateFooter(boolean showProgress, String message) {

        // With fewer than 10 items and an empty message, the footer shows loadMoreText. For
        // example, 7 items with message "" show the load-more prompt. With 10 or more items and an
        // empty message, the footer is left unchanged.
        if (items != null && items.size() < 10 && listView != null && TextUtils.isEmpty(message)) {
            TextView mTxt = footerView
                    .findViewById(R.id.loading_text);
            if (null != mTxt) {
                mTxt.setText(loadMoreText);
            }
            View progressView = footerView.findViewById(R.id.loading_progress);
            if (null != progressView && !showProgress) {
                progressView.setVisibility(View.GONE);
            }

        } else if (!TextUtils.isEmpty(message)) {
            TextView mTxt = footerView
                    .findViewById(R.id.loading_text);
            if (null != mTxt) {
                mTxt.setText(message);
            }
            View progressView = footerView.findViewById(R.id.loading_progress);
            if (null != progressView && !showProgress) {
                progressView.setVisibility(View.GONE);
            } else if (null != progressView && showProgress) {
                progressView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 在没有加载成功过的数据的时候显示错误提示
     *
     * @param type
     * @param errorCode
     * @param message
     */
    protected void showErrorState(int type, int errorCode, String... message) {
        // Only TYPE_NET_ERROR is handled here, and only when nothing has been loaded yet. Other
        // types do nothing.
        if (type == TYPE_NET_ERROR) {
            if (items == null || items.size() == 0) {
                loadView.showNetError(errorCode, message);
            }
        }
    }

    /**
     * 显示状态
     *
     * @param type
     * @param message
     */
    protected void showStatus(int type, String message) {
        switch (type) {
            case TYPE_REFRESH:
                if (items == null || items.size() == 0
                        ) {
                    loadView.showLoadFailed(message);
                } else {
                    updateFooter(false, message);
                }
                break;
            case TYPE_LOAD_MORE:
                if (items == null || items.size() == 0) {
                    loadView.showLoadFailed(message);
                } else {
                    if (footerView != null) {
                        updateFooter(false, message);
                    }
                }
                break;
            // The footer is updated with its progress bar shown even when the error page is
            // displayed.
            case TYPE_ERROR:
                if (items == null || items.size() == 0) {
                    loadView.showError(message);
                }
                updateFooter(true, message);
                break;
            case TYPE_EMPTY:
                if (items == null || items.size() == 0) {
                    loadView.showEmpty();
                    // Returns early so the footer is left as it was once the empty page is shown.
                    return;

                } else {
                    updateFooter(false, message);
                }

                break;

            // TYPE_NET_ERROR is not handled by showStatus; use showErrorState for it.
            default:
                break;
        }

    }

    /**
     * 滚动回顶部
     */
    protected void scrollToTop() {
        if (listView == null) {
            return;
        }
        listView.setSelection(0);
    }

    /**
     * onScroll sets this flag and onScrollStateChanged reads it, so a load starts only when
     * scrolling stops at the end.
     */
    boolean atBottom = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_page:
                page = 1;
                loadData(true);
                break;
            case R.id.footerview:
                loadNextPage();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_base_swipemenulist);
        bindViews();
        initData();
        loadData(true);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the footer. For example, first 5, visible 6 and total 11 give
        // 11, so the list is at the bottom.
        if (firstVisibleItem + visibleItemCount == totalItemCount
                && totalItemCount > 0) {
            atBottom = true;
        } else {
            atBottom = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (atBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The flag is cleared so that another idle event without new scrolling does not
            // request a further page.
            atBottom = false;
            loadNextPage();
        }
    }

    /**
     * The default prompt that updateFooter shows. A subclass may reassign it before the footer is
     * updated.
     */
    protected String loadMoreText = "点击或上拉加载更多";
}
