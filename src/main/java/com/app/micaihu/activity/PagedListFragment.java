package com.app.micaihu.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.utils.HttpClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页列表页：首页数据可由所在页面直接带入，滑到底部时加载下一页，列表为空时显示加载中、错误或空数据提示
 */
public abstract class PagedListFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener,
        AbsListView.OnScrollListener, View.OnClickListener {

    protected final List<T> items = new ArrayList<>();
    protected BaseListAdapter<T> adapter;
    protected ListView listView;
    private TextView stateText;
    private View rootView;
    protected int page = 1;
    private boolean loading;
    private boolean noMore;
    /**
     * 所在页面已带入首页数据
     */
    private boolean firstPageSet;

    protected abstract BaseListAdapter<T> createAdapter(List<T> list);

    /**
     * 请求第 page 页，结果交给 onPageLoaded / onPageError
     */
    protected abstract void requestPage(int page);

    /**
     * @return 没有数据时的提示
     */
    protected int getEmptyText() {
        return R.string.list_empty;
    }

    /**
     * 所在页面带入的首页数据
     */
    protected void setFirstPage(List<T> list) {
        firstPageSet = true;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        page = 1;
        noMore = false;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateState(null);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_paged_list, container, false);
            listView = rootView.findViewById(R.id.lv_paged_list);
            stateText = rootView.findViewById(R.id.tv_paged_state);
            stateText.setOnClickListener(this);
            adapter = createAdapter(items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            listView.setOnScrollListener(this);
            if (firstPageSet && !items.isEmpty()) {
                updateState(null);
            } else {
                loadData(true);
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    protected void loadData(boolean refresh) {
        if (loading) {
            return;
        }
        if (refresh) {
            page = 1;
            noMore = false;
        }
        loading = true;
        if (items.isEmpty() && stateText != null) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.loading);
        }
        requestPage(page);
    }

    protected void onPageLoaded(List<T> list) {
        loading = false;
        if (!isAdded()) {
            return;
        }
        if (page == 1) {
            items.clear();
        }
        if (list == null || list.isEmpty()) {
            noMore = true;
            if (page > 1) {
                page--;
            }
        } else {
            items.addAll(list);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateState(null);
    }

    protected void onPageError(String msg) {
        loading = false;
        if (page > 1) {
            page--;
        }
        if (isAdded()) {
            updateState(TextUtils.isEmpty(msg) ? getString(R.string.neterror) : msg);
        }
    }

    /**
     * 列表为空时显示提示（错误信息或空数据），否则隐藏
     */
    private void updateState(String error) {
        if (stateText == null) {
            return;
        }
        if (items.isEmpty()) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(TextUtils.isEmpty(error) ? getString(getEmptyText()) : error);
        } else {
            stateText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.tv_paged_state && items.isEmpty()) {
            loadData(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && !noMore && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            page++;
            loadData(false);
        }
    }

    @Override
    public void onDestroy() {
        HttpClient.cancelByTag(simpleName);
        super.onDestroy();
    }
}
