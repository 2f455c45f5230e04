package com.app.micaihu.view.user.userinfo.fragment;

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

import com.android.volley.VolleyError;
import com.app.micaihu.R;
import com.app.micaihu.activity.BaseFragment;
import com.app.micaihu.activity.BaseListAdapter;
import com.app.micaihu.base.bean.DataBean;
import com.app.micaihu.bean.infor.UserHomePageNavBean;
import com.app.micaihu.listener.RequestCallback;
import com.app.micaihu.user.UserManager;
import com.app.micaihu.utils.HttpClient;
import com.app.utils.scrollablelayout.helper.ScrollableHelperView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 个人主页中的列表页：参数为 tab（parameter1）和主页用户 id（parameter2），
 * 首页数据可由主页直接带入，滑到底部时分页加载
 */
public abstract class UserHomeListFragment<T> extends BaseFragment implements ScrollableHelperView,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener, View.OnClickListener {

    protected UserHomePageNavBean navBean;
    protected String toUid;
    protected List<T> items = new ArrayList<>();
    protected BaseListAdapter<T> adapter;
    protected ListView listView;
    private TextView stateText;
    private View rootView;
    protected int page = 1;
    private boolean loading;
    private boolean noMore;
    /**
     * 主页已带入首页数据
     */
    private boolean firstPageSet;

    protected static Bundle buildArguments(UserHomePageNavBean nav, String toUid) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("parameter1", nav);
        bundle.putString("parameter2", toUid);
        return bundle;
    }

    /**
     * @return 分页接口地址
     */
    protected abstract String getListUrl();

    /**
     * @return DataBean&lt;ArrayList&lt;T&gt;&gt; 的类型
     */
    protected abstract Type getListType();

    protected abstract BaseListAdapter<T> createAdapter(List<T> list);

    /**
     * 主页带入的首页数据
     */
    protected void setFirstPage(List<T> list) {
        firstPageSet = true;
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        page = 1;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateState(null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            navBean = (UserHomePageNavBean) args.getSerializable("parameter1");
            toUid = args.getString("parameter2");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_userhome_list, container, false);
            listView = (ListView) rootView.findViewById(R.id.lv_userhome_list);
            stateText = (TextView) rootView.findViewById(R.id.tv_userhome_state);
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

    @Override
    public View getScrollableView() {
        return listView;
    }

    protected void loadData(final boolean refresh) {
        if (loading) {
            return;
        }
        if (refresh) {
            page = 1;
            noMore = false;
        }
        HashMap<String, String> params = new HashMap<>();
        if (UserManager.getInstance().isLogin()) {
            params.put("uid", UserManager.getInstance().getUserInfo().getUid());
        }
        params.put("toUid", toUid == null ? "" : toUid);
        if (navBean != null && navBean.getNavType() != null) {
            params.put("navType", navBean.getNavType());
        }
        params.put("page", String.valueOf(page));
        RequestCallback<DataBean<ArrayList<T>>> callback = new RequestCallback<DataBean<ArrayList<T>>>() {
            @Override
            public void onStart() {
                loading = true;
                if (items.isEmpty() && stateText != null) {
                    stateText.setVisibility(View.VISIBLE);
                    stateText.setText(R.string.loading);
                }
            }

            @Override
            public void onError(VolleyError error) {
                loading = false;
                if (!refresh) {
                    page--;
                }
                updateState(getString(R.string.neterror));
            }

            @Override
            public void onSuccess(DataBean<ArrayList<T>> result) {
                loading = false;
                if (!isAdded()) {
                    return;
                }
                if (!result.noError()) {
                    if (!refresh) {
                        page--;
                    }
                    updateState(result.getNnderstoodMsg());
                    return;
                }
                if (refresh) {
                    items.clear();
                }
                List<T> list = result.getData();
                if (list == null || list.isEmpty()) {
                    noMore = true;
                    if (!refresh) {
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
        };
        HttpClient.request(getListUrl(), getListType(), simpleName, params, callback);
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
            stateText.setText(TextUtils.isEmpty(error) ? getString(R.string.list_empty) : error);
        } else {
            stateText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.tv_userhome_state && items.isEmpty()) {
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
