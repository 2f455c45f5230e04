/*
 * Base for pull-to-refresh list fragments. onCreateView inflates fragment_public_list once, sets
 * the LoadView as the list's empty view, and calls loadData(true) on every view creation. Pulling
 * down resets page to 1 and reloads; pulling up increments page and calls loadData(false).
 * Subclasses implement loadData and onItemClick, fill items and adapter, and report results
 * through showStatus, showError or finishLoad. Those methods show LoadView states only while items
 * is empty and end the refresh animation. Requests carry tag, and onDestroy cancels it.
 */
package com.app.micaihu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.utils.HttpClient;
import com.app.micaihu.utils.RefreshUtil;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.widget.LoadView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public abstract class BaseListFragment<T> extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * 刷新（下拉刷新）
     */
    public static final int STATE_REFRESH = 0;
    /**
     * 加载刷新（上拉加载或点击加载）
     */
    public static final int STATE_LOAD_MORE = 1;
    /**
     * 请求失败（一进入页面就失败）
     */
    public static final int STATE_ERROR = 2;
    /**
     * 空数据（已经刷新过了数据为空）
     */
    public static final int STATE_EMPTY = 3;
    /**
     * 网络失败（已经刷新过数据但刷新或加载更多时网络异常或服务器异常）
     */
    public static final int STATE_NET_ERROR = 4;


    protected View rootView;
    /**
     * Tag passed with every request from requestDataWithParams and to HttpClient.cancelByTag in
     * onDestroy. A subclass wanting its own tag should assign it before making requests.
     */
    protected String tag = "BaseListFragment";
    protected LoadView loadView;
    protected PullToRefreshListView pullRefreshListView;
    protected Activity activity;
    protected List<T> items;
    protected TextView notifyText;
    /**
     * 1-based page number: reset to 1 on pull-down and increased by one on pull-up before
     * loadData(false).
     */
    protected int page = 1;
    protected BaseListAdapter<T> adapter;
    protected ImageView imageView;

    /**
     * clear is true for a fresh load (first display, pull-down, error retry) and false when
     * appending the next page.
     */
    protected abstract void loadData(boolean clear);

    protected void initData() {

    }

    public void initViews() {

    }

    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.error_page:
                // A retry tap during an active refresh is ignored, so a second concurrent load is
                // not started.
                if (pullRefreshListView.isRefreshing()) {
                    return;
                }
                loadData(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives onDestroyView. A fragment returning from the back stack reuses the
        // same views and skips initViews and initData; only loadData(true) runs again.
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_public_list, null);
            pullRefreshListView = (PullToRefreshListView) rootView
                    .findViewById(R.id.prlv_listview);
            loadView = rootView.findViewById(R.id.ld_loadview);
            notifyText = rootView.findViewById(R.id.tv_notify);
            imageView = rootView.findViewById(R.id.btn_goUp);
            loadView.setErrorPageClickListener(BaseListFragment.this);
            loadView.setEmptyGoClickListener(BaseListFragment.this);
            RefreshUtil.setupRefresh(pullRefreshListView);
            // With LoadView as the empty view, its loading, error and empty states show only while
            // the adapter has no rows.
            pullRefreshListView.setEmptyView(loadView);
            pullRefreshListView.setOnRefreshListener(this);
            pullRefreshListView.setOnItemClickListener(this);
            // These hooks run after every view is bound, so they can use pullRefreshListView,
            // loadView and notifyText.
            initViews();
            initData();
        }
        loadData(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        HttpClient.cancelByTag(tag);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached rootView from its old container so the next onCreateView can hand it
        // to a new parent without an already-has-a-parent error.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadData(true);
    }


    /**
     * 加载失败由于网络或者其他原因
     *
     * @param message
     */
    protected void finishLoad(String message) {
        // The LoadView failure page appears only when nothing has loaded yet. With rows on screen,
        // only the refresh animation ends.
        if (items == null || items.size() == 0) {
            loadView.showLoadFailed(message);
        }
        if (pullRefreshListView != null) {
            pullRefreshListView.onRefreshComplete();
        }
    }

    protected void showStatus(int type, CharSequence message) {
        switch (type) {
            // STATE_REFRESH and STATE_LOAD_MORE are handled the same way as finishLoad.
            case STATE_REFRESH:
                if (items == null || items.size() == 0) {
                    loadView.showLoadFailed(message);
                }
                if (pullRefreshListView != null) {
                    pullRefreshListView.onRefreshComplete();
                }
                break;
            case STATE_LOAD_MORE:

                if (items == null || items.size() == 0) {
                    loadView.showLoadFailed(message);
                }
                if (pullRefreshListView != null) {
                    pullRefreshListView.onRefreshComplete();
                }
                break;
            // STATE_ERROR changes only the LoadView and leaves any running refresh going.
            case STATE_ERROR:
                if (items == null || items.size() == 0) {
                    loadView.showError(message);
                }
                break;
            case STATE_EMPTY:
                if (items == null || items.size() == 0) {
                    loadView.showEmpty();
                }
                if (pullRefreshListView != null) {
                    // For STATE_EMPTY, the refresh indicator closes 500 ms later rather than at
                    // once.
                    pullRefreshListView.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pullRefreshListView.onRefreshComplete();
                        }
                    }, 500);
                }
                break;

            default:
                break;
        }
        // Any non-empty message, whatever the type, also appears in notifyText for 2000 ms.
        // Example: showStatus(STATE_REFRESH, "no more") with rows loaded ends the refresh and
        // shows only this banner.
        if (message != null && !"".equals(message)) {
            notifyText.setText(message);
            notifyText.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    notifyText.setVisibility(View.GONE);
                }
            }, 2000);
        }
    }

    /**
     * 显示加载失败
     *
     * @param type
     * @param errorCode
     * @param message
     */
    protected void showError(int type, int errorCode, String... message) {
        // Only STATE_NET_ERROR is acted on, and the refresh is ended only if one is running.
        if (type == STATE_NET_ERROR) {
            if (items == null || items.size() == 0) {
                loadView.showNetError(errorCode, message);
            }
            if (pullRefreshListView != null && pullRefreshListView.isRefreshing()) {
                pullRefreshListView.onRefreshComplete();
            }
        }
    }

    /**
     * 带参数请求数据
     *
     * @param url         网络请求地址
     * @param type
     * @param params      请求参数
     * @param httpHandler 处理回调
     */
    protected void requestDataWithParams(@NonNull String url, @NonNull Type type, Map<String, String> params,
                                         @NonNull RequestCallback<?> httpHandler) {
        HttpClient.request(url, type, tag, params, httpHandler);
    }

    /**
     * 带参数请求数据
     *
     * @param url         网络请求地址
     * @param type
     * @param params      请求参数
     * @param httpHandler 处理回调
     */
    protected void requestDataWithParamsAlt(@NonNull String url, @NonNull Type type, Map<String, String> params, @NonNull RequestCallback<?> httpHandler) {
        HttpClient.request(url, type, tag, params, httpHandler);
    }

    /**
     * 滚动回顶部
     */
    public void scrollToTop() {
        if (pullRefreshListView == null) {
            return;
        }
        pullRefreshListView.onRefreshComplete();
        // Ends any refresh in progress, restarts the refresh indicator, then jumps the inner
        // ListView to row 0.
        pullRefreshListView.setRefreshing();
        pullRefreshListView.getRefreshableView().setSelection(0);
    }

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page rises before the load, so loadData(false) reads the next page number. Example: from
        // page 1, a pull-up requests page 2.
        page++;
        loadData(false);
    }

}
