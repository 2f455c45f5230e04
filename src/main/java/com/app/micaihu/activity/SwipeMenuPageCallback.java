package com.app.micaihu.activity;

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.listener.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseSwipeMenuListActivity 一页数据的请求回调：加载中、失败、追加到列表、没有更多
 *
 * @param <B> 接口 data 的类型
 * @param <T> 列表项
 */
public abstract class SwipeMenuPageCallback<B, T> extends RequestCallback<DataBean<B>> {

    private final BaseSwipeMenuListActivity<T> activity;
    private final boolean clear;

    public SwipeMenuPageCallback(BaseSwipeMenuListActivity<T> activity, boolean clear) {
        this.activity = activity;
        this.clear = clear;
    }

    /**
     * @return data 中的列表项
     */
    protected abstract List<T> getList(B data);

    protected abstract BaseListAdapter<T> createAdapter(List<T> items);

    /**
     * 这一页没有数据
     */
    protected void onNoMore() {
        activity.showStatus(activity.TYPE_EMPTY, activity.getString(R.string.msg_list_nomore));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (activity.items == null || activity.items.isEmpty()) {
            activity.loadView.showLoading(null);
        }
    }

    @Override
    public void onError(VolleyError error) {
        activity.isLoading = false;
        if (!clear) {
            activity.page--;
        }
        activity.showStatus(activity.TYPE_ERROR, activity.getString(R.string.neterror_click));
    }

    @Override
    public void onSuccess(DataBean<B> bean) {
        activity.isLoading = false;
        if (!bean.noError()) {
            if (!clear) {
                activity.page--;
            }
            activity.showStatus(activity.TYPE_ERROR, bean.getFailureMsg());
            return;
        }
        List<T> list = bean.getData() == null ? null : getList(bean.getData());
        if (activity.items == null) {
            activity.items = new ArrayList<>();
        }
        if (clear) {
            activity.items.clear();
        }
        if (list != null) {
            activity.items.addAll(list);
        }
        if (activity.adapter == null) {
            activity.adapter = createAdapter(activity.items);
            activity.listView.setAdapter(activity.adapter);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
        if (list == null || list.isEmpty()) {
            if (!clear) {
                activity.page--;
            }
            onNoMore();
        } else {
            activity.updateFooter(false, null);
        }
    }
}
