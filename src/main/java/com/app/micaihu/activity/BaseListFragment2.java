package com.app.micaihu.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.micaihu.R;
import com.app.micaihu.utils.HttpClient;
import com.app.utils.common.LayoutUtils;
import com.app.utils.swipemenulistview.SwipeMenuListView;

import java.util.List;

/**
 * 使用SwipeMenuListView的列表页Fragment基类：标题栏容器、列表顶部下拉刷新、加载状态
 */
public abstract class BaseListFragment2<T> extends RefreshableFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * 加载失败
     */
    public static final int STATE_ERROR = 0;
    /**
     * 空数据
     */
    public static final int STATE_EMPTY = 1;
    /**
     * 加载中
     */
    public static final int STATE_LOADING = 2;
    /**
     * 显示列表
     */
    public static final int STATE_CONTENT = 3;

    protected String mLogTag = "BaseListFragment2";
    protected Activity mActivity;
    protected View mRootView;
    protected FrameLayout mTitleContainer;
    /**
     * 下拉刷新时列表上方的进度条
     */
    protected ProgressBar mRefreshBar;
    protected SwipeMenuListView mListView;
    protected List<T> mDataList;
    protected BaseListAdapter<T> mAdapter;

    private View mStateView;
    private ProgressBar mStateProgress;
    private TextView mStateText;
    private boolean refreshEnabled = true;
    private float pullStartY = -1;

    /**
     * 请求列表数据
     *
     * @param pullToRefresh true 为刷新
     */
    protected abstract void loadMessages(boolean pullToRefresh);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_base_swipemenulist, container, false);
            mTitleContainer = mRootView.findViewById(R.id.fl_title_container);
            mRefreshBar = mRootView.findViewById(R.id.pb_refresh);
            mListView = mRootView.findViewById(R.id.swipeMenuListView);
            mStateView = mRootView.findViewById(R.id.ll_state);
            mStateProgress = mRootView.findViewById(R.id.pb_state);
            mStateText = mRootView.findViewById(R.id.tv_state);

            mStateView.setOnClickListener(this);
            mListView.setOnItemClickListener(this);
            mListView.setOnScrollListener(this);
            mListView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    handlePull(event);
                    return false;
                }
            });

            setupTitleBar();
            setupSwipeMenu();
            loadMessages(true);
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    /**
     * 列表在顶部时向下拉过一段距离后松手，刷新列表
     */
    private void handlePull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = isListAtTop() ? event.getRawY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                if (refreshEnabled && pullStartY >= 0 && isListAtTop()
                        && event.getRawY() - pullStartY > LayoutUtils.dpToPx(mActivity, 80f)
                        && mRefreshBar.getVisibility() != View.VISIBLE) {
                    mRefreshBar.setVisibility(View.VISIBLE);
                    loadMessages(true);
                }
                pullStartY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
            default:
                break;
        }
    }

    private boolean isListAtTop() {
        if (mListView.getChildCount() == 0) {
            return true;
        }
        return mListView.getFirstVisiblePosition() == 0 && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
    }

    /**
     * 设置标题栏，子类向 mTitleContainer 中添加标题
     */
    protected void setupTitleBar() {
        if (mTitleContainer != null) {
            mTitleContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置列表的侧滑菜单
     */
    protected void setupSwipeMenu() {
    }

    /**
     * 是否允许下拉刷新
     */
    protected void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * 显示页面状态
     *
     * @param state   {@link #STATE_ERROR} {@link #STATE_EMPTY} {@link #STATE_LOADING} {@link #STATE_CONTENT}
     * @param message 提示语
     */
    protected void showStateView(int state, String message) {
        if (mStateView == null) {
            return;
        }
        if (state != STATE_LOADING && mRefreshBar != null) {
            mRefreshBar.setVisibility(View.GONE);
        }
        switch (state) {
            case STATE_ERROR:
            case STATE_EMPTY:
                if (mDataList == null || mDataList.isEmpty()) {
                    mStateView.setVisibility(View.VISIBLE);
                    mStateProgress.setVisibility(View.GONE);
                    mStateText.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(message)) {
                        mStateText.setText(message);
                    } else {
                        mStateText.setText(state == STATE_ERROR ? R.string.neterror : R.string.list_empty);
                    }
                } else {
                    mStateView.setVisibility(View.GONE);
                }
                break;
            case STATE_LOADING:
                mStateView.setVisibility(View.VISIBLE);
                mStateProgress.setVisibility(View.VISIBLE);
                mStateText.setVisibility(View.GONE);
                break;
            case STATE_CONTENT:
            default:
                mStateView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 回到列表顶部并重新加载
     */
    @Override
    public void refresh() {
        if (mListView == null) {
            return;
        }
        mListView.setSelection(0);
        loadMessages(true);
    }

    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.ll_state) {
            loadMessages(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);

    @Override
    public void onDestroy() {
        HttpClient.cancelByTag(mLogTag);
        super.onDestroy();
    }
}
