// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library.adapter.base.module.BaseLoadMoreModule):
// the load-more row at the end of an adapter's list. Scrolling near the end (isAutoLoadMore) or tapping the row
// after a failure calls the OnLoadMoreListener; the app answers with loadMoreComplete / loadMoreEnd / loadMoreFail.
package com.chad.library.adapter.base.module

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView

open class BaseLoadMoreModule(private val baseQuickAdapter: BaseQuickAdapter<*, *>) {

    private var mLoadMoreListener: OnLoadMoreListener? = null

    /** False while a list shorter than the screen keeps load-more off (see isEnableLoadMoreIfNotFullPage). */
    private var mNextLoadEnable = true

    var loadMoreStatus = LoadMoreStatus.Complete
        private set

    var isLoadEndMoreGone: Boolean = false
        private set

    var loadMoreView = SimpleLoadMoreView()

    /** Loads the next page by itself when the list is scrolled near its end. */
    var isAutoLoadMore = true

    /** Whether load-more may start while the list doesn't fill the screen. */
    var isEnableLoadMoreIfNotFullPage = true

    /** Whether tapping the "no more data" row loads again. */
    var enableLoadMoreEndClick = false

    /** How many rows before the end the next page is asked for. */
    var preLoadNumber = 1
        set(value) {
            if (value > 1) {
                field = value
            }
        }

    val isLoading: Boolean
        get() = loadMoreStatus == LoadMoreStatus.Loading

    /** Whether the adapter shows the load-more row at all. */
    var isEnableLoadMore = false
        set(value) {
            val oldHasLoadMore = hasLoadMoreView()
            field = value
            val newHasLoadMore = hasLoadMoreView()
            if (oldHasLoadMore) {
                if (!newHasLoadMore) {
                    baseQuickAdapter.notifyItemRemoved(loadMoreViewPosition)
                }
            } else if (newHasLoadMore) {
                loadMoreStatus = LoadMoreStatus.Complete
                baseQuickAdapter.notifyItemInserted(loadMoreViewPosition)
            }
        }

    val loadMoreViewPosition: Int
        get() {
            if (baseQuickAdapter.hasEmptyView()) {
                return -1
            }
            return baseQuickAdapter.headerLayoutCount + baseQuickAdapter.data.size
        }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        mLoadMoreListener = listener
        isEnableLoadMore = true
    }

    fun hasLoadMoreView(): Boolean {
        if (mLoadMoreListener == null || !isEnableLoadMore) {
            return false
        }
        if (loadMoreStatus == LoadMoreStatus.End && isLoadEndMoreGone) {
            return false
        }
        return baseQuickAdapter.data.isNotEmpty()
    }

    /** Called as each row binds: near the end, asks for the next page. */
    internal fun autoLoadMore(position: Int) {
        if (!isAutoLoadMore || !hasLoadMoreView()) {
            return
        }
        if (position < baseQuickAdapter.itemCount - preLoadNumber) {
            return
        }
        if (loadMoreStatus != LoadMoreStatus.Complete || !mNextLoadEnable) {
            return
        }
        invokeLoadMoreListener()
    }

    private fun invokeLoadMoreListener() {
        loadMoreStatus = LoadMoreStatus.Loading
        val recyclerView = baseQuickAdapter.recyclerViewOrNull
        if (recyclerView != null) {
            recyclerView.post { mLoadMoreListener?.onLoadMore() }
        } else {
            mLoadMoreListener?.onLoadMore()
        }
    }

    internal fun setupViewHolder(viewHolder: RecyclerView.ViewHolder) {
        viewHolder.itemView.setOnClickListener {
            when (loadMoreStatus) {
                LoadMoreStatus.Fail -> loadMoreToLoading()
                LoadMoreStatus.Complete -> if (!isAutoLoadMore) loadMoreToLoading()
                LoadMoreStatus.End -> if (enableLoadMoreEndClick) loadMoreToLoading()
                LoadMoreStatus.Loading -> Unit
            }
        }
    }

    /** Shows the loading row and asks for the next page. */
    fun loadMoreToLoading() {
        if (loadMoreStatus == LoadMoreStatus.Loading) {
            return
        }
        loadMoreStatus = LoadMoreStatus.Loading
        baseQuickAdapter.notifyItemChanged(loadMoreViewPosition)
        invokeLoadMoreListener()
    }

    /** This page arrived; more may follow. */
    fun loadMoreComplete() {
        if (!hasLoadMoreView()) {
            return
        }
        loadMoreStatus = LoadMoreStatus.Complete
        baseQuickAdapter.notifyItemChanged(loadMoreViewPosition)
        checkDisableLoadMoreIfNotFullPage()
    }

    /** No more pages; gone = true removes the row instead of showing "no more data". */
    @JvmOverloads
    fun loadMoreEnd(gone: Boolean = false) {
        if (!hasLoadMoreView()) {
            return
        }
        isLoadEndMoreGone = gone
        loadMoreStatus = LoadMoreStatus.End
        if (gone) {
            baseQuickAdapter.notifyItemRemoved(loadMoreViewPosition)
        } else {
            baseQuickAdapter.notifyItemChanged(loadMoreViewPosition)
        }
    }

    /** This page failed; the row offers a retry. */
    fun loadMoreFail() {
        if (!hasLoadMoreView()) {
            return
        }
        loadMoreStatus = LoadMoreStatus.Fail
        baseQuickAdapter.notifyItemChanged(loadMoreViewPosition)
    }

    /** With isEnableLoadMoreIfNotFullPage off, keeps load-more off until the rows fill the screen. */
    fun checkDisableLoadMoreIfNotFullPage() {
        if (isEnableLoadMoreIfNotFullPage) {
            return
        }
        mNextLoadEnable = false
        val recyclerView = baseQuickAdapter.recyclerViewOrNull ?: return
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        recyclerView.postDelayed({
            if (isFullScreen(manager)) {
                mNextLoadEnable = true
            }
        }, 50)
    }

    private fun isFullScreen(manager: LinearLayoutManager): Boolean {
        return manager.findLastCompletelyVisibleItemPosition() + 1 != baseQuickAdapter.itemCount ||
                manager.findFirstCompletelyVisibleItemPosition() != 0
    }

    /** A new list was set: start again from "complete". */
    internal fun reset() {
        if (mLoadMoreListener != null) {
            isEnableLoadMore = true
            loadMoreStatus = LoadMoreStatus.Complete
        }
    }
}
