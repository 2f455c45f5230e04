package com.app.utils.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 可下拉刷新、上拉加载的列表容器：竖排的 头部提示 + 列表 + 尾部提示。
 * 列表在顶部时下拉、在底部时上拉，拉过一段距离后松手即进入刷新状态，并报给 {@link OnRefreshListener}；
 * 数据加载完后由页面调用 {@link #onRefreshComplete()} 收起提示。
 * 列表滑到最后一项并停下时报给 {@link OnLastItemVisibleListener}(用于滑到底自动加载)。
 *
 * @param <T> 被包住的列表视图
 */
public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

    /** 允许的拉动方向 */
    public enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 只能在顶部下拉刷新 */
        PULL_FROM_START,
        /** 只能在底部上拉加载 */
        PULL_FROM_END,
        /** 两个方向都可以 */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 刷新回调：下拉刷新与上拉加载 */
    public interface OnRefreshListener<V extends AbsListView> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 列表最后一项可见(滑到底)的回调 */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** 手指移动距离与提示高度之比 */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    private final int touchSlop;
    /** 松手即刷新的拉动距离，也是刷新中提示的高度 */
    private final int refreshDistance;

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> onRefreshListener;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean refreshing;
    private boolean lastItemVisible;

    private float initialY;
    private boolean beingDragged;
    private boolean pullingFromStart;
    private int pullDistance;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);

        headerLayout = new LoadingLayout(context, true);
        footerLayout = new LoadingLayout(context, false);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && onLastItemVisibleListener != null) {
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    /**
     * 创建被包住的列表视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        this.mode = mode == null ? Mode.DISABLED : mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public final OnRefreshListener<T> getOnRefreshListener2() {
        return onRefreshListener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        this.onLastItemVisibleListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public final void setEmptyView(View emptyView) {
        refreshableView.setEmptyView(emptyView);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    /**
     * 取得头部和/或尾部提示文字的设置入口
     */
    public final LoadingLayoutProxy getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        LoadingLayoutProxy proxy = new LoadingLayoutProxy();
        if (includeStart) {
            proxy.addLayout(headerLayout);
        }
        if (includeEnd) {
            proxy.addLayout(footerLayout);
        }
        return proxy;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 显示刷新中状态(不回调监听，由调用方自己加载)：列表已滑到底时显示在尾部，否则显示在头部
     */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        boolean atEnd = !isReadyForPullStart() && isReadyForPullEnd();
        showRefreshing(!atEnd);
    }

    /**
     * 刷新/加载结束，收起提示
     */
    public final void onRefreshComplete() {
        refreshing = false;
        beingDragged = false;
        setLayoutHeight(headerLayout, 0);
        setLayoutHeight(footerLayout, 0);
        headerLayout.reset();
        footerLayout.reset();
    }

    private void showRefreshing(boolean fromStart) {
        refreshing = true;
        LoadingLayout layout = fromStart ? headerLayout : footerLayout;
        setLayoutHeight(layout, refreshDistance);
        layout.refreshing();
    }

    private void setLayoutHeight(View layout, int height) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            layout.setLayoutParams(params);
        }
    }

    /** 列表在最顶部(或为空)，可以下拉 */
    private boolean isReadyForPullStart() {
        ListAdapter adapter = refreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty() || refreshableView.getChildCount() == 0) {
            return true;
        }
        return refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop();
    }

    /** 列表已到最底部，可以上拉 */
    private boolean isReadyForPullEnd() {
        ListAdapter adapter = refreshableView.getAdapter();
        int childCount = refreshableView.getChildCount();
        if (adapter == null || adapter.isEmpty() || childCount == 0) {
            return false;
        }
        return refreshableView.getLastVisiblePosition() == adapter.getCount() - 1
                && refreshableView.getChildAt(childCount - 1).getBottom()
                <= refreshableView.getHeight() - refreshableView.getPaddingBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkDragStart(event.getY() - initialY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    private void checkDragStart(float dy) {
        if (Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            beingDragged = true;
            pullingFromStart = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            beingDragged = true;
            pullingFromStart = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    checkDragStart(event.getY() - initialY);
                }
                if (beingDragged) {
                    float dy = (event.getY() - initialY) / FRICTION;
                    pullDistance = (int) Math.max(0, pullingFromStart ? dy : -dy);
                    LoadingLayout layout = pullingFromStart ? headerLayout : footerLayout;
                    setLayoutHeight(layout, pullDistance);
                    if (pullDistance >= refreshDistance) {
                        layout.releaseToRefresh();
                    } else {
                        layout.pullToRefresh();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance >= refreshDistance) {
                        showRefreshing(pullingFromStart);
                        callRefreshListener(pullingFromStart);
                    } else {
                        onRefreshComplete();
                    }
                    pullDistance = 0;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void callRefreshListener(boolean fromStart) {
        if (onRefreshListener == null) {
            return;
        }
        if (fromStart) {
            onRefreshListener.onPullDownToRefresh(this);
        } else {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }
}
