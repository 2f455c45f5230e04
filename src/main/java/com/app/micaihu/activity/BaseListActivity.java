package com.app.micaihu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.app.micaihu.R;
import com.app.micaihu.utils.RefreshUtil;
import com.app.utils.pulltorefresh.PullToRefreshListView;
import com.app.utils.pulltorefresh.PullToRefreshBase;
import com.app.widget.LoadView;

import java.util.List;

/**
 * 带标题栏的下拉刷新列表页基类：列表下方有一个可放底栏的容器。
 * 子类在 initHeaderView() 里加列表头部和底栏，在 loadData() 里请求数据并用 setViewState() 报告状态。
 */
public abstract class BaseListActivity<T> extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /** 数据加载状态--加载失败(暂无数据) */
    public static final int STATE_FAIL = 0;
    /** 数据加载状态--加载失败(自定义错误信息) */
    public static final int STATE_FAIL_MSG = 1;
    /** 数据加载状态--加载中 */
    public static final int STATE_LOADING = 2;
    /** 数据加载状态--加载成功 */
    public static final int STATE_SUCCESS = 3;

    /** 列表 */
    protected PullToRefreshListView listView;
    /** 列表下方的底栏容器 */
    protected FrameLayout bottomContainer;
    /** 列表数据 */
    protected List<T> dataList;
    /** 列表适配器 */
    protected BaseListAdapter<T> adapter;
    /** 加载视图 */
    protected LoadView loadView;
    /** 当前页数 */
    protected int page = 1;

    /**
     * 添加列表头部、底栏等
     */
    protected abstract void initHeaderView();

    /**
     * 加载数据
     *
     * @param refresh 是否为刷新(第一页)
     */
    protected abstract void loadData(boolean refresh);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addContentLayout(R.layout.activity_base_list);
        listView = findViewById(R.id.prlv_listview);
        bottomContainer = findViewById(R.id.fl_common_bottom);
        loadView = findViewById(R.id.ld_loadview);
        loadView.setErrorPageClickListener(this);
        RefreshUtil.setupRefresh(listView);
        listView.setEmptyView(loadView);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        initHeaderView();
        loadData(true);
    }

    /**
     * 根据加载状态显示加载视图、收起刷新提示
     *
     * @param state STATE_FAIL/STATE_FAIL_MSG/STATE_LOADING/STATE_SUCCESS
     * @param msg   提示信息
     */
    protected void setViewState(int state, String msg) {
        boolean noData = dataList == null || dataList.isEmpty();
        switch (state) {
            case STATE_FAIL:
            case STATE_FAIL_MSG:
                if (noData) {
                    loadView.showError(msg);
                }
                listView.onRefreshComplete();
                break;
            case STATE_LOADING:
                if (noData) {
                    loadView.showLoading(msg);
                }
                break;
            case STATE_SUCCESS:
                if (noData) {
                    loadView.showContent();
                }
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listView != null) {
                            listView.onRefreshComplete();
                        }
                    }
                }, 500);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.error_page) {
            page = 1;
            loadData(true);
        }
    }

    /**
     * 下拉刷新
     */
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadData(true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        onRefresh(refreshView);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page++;
        loadData(false);
    }
}
