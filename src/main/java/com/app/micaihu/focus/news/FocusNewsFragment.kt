/*
 * Shows a refreshable, pageable list of top-news groups and turns each presenter result into list
 * and refresh-layout updates. Pull-to-refresh and load-more in the SmartRefreshLayout call refresh
 * and loadMore on the attached presenter, which replies through showTopNews with a bean and a load
 * type. showTopNews hides the loading view, ends the refresh animation, tells the optional
 * MainCallback on types 1 and 2, then either reports an error or replaces or appends data.
 * resetScroll lets the host jump to the top and trigger a new refresh.
 */
package com.app.micaihu.focus.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpSimpleFragment
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.module.news.focus.adapter.FocusNewsListAdapter
import com.app.micaihu.topnews.contract.TopNewsContract
import com.app.micaihu.topnews.presenter.TopNewsPresenter
import com.app.micaihu.view.bean.TopNewsGroup
import com.app.micaihu.view.main.MainActivity
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class FocusNewsFragment :  MvpSimpleFragment<TopNewsContract.FocusNewsView,TopNewsPresenter>(), TopNewsContract.FocusNewsView{

    /**
     * Optional host callback whose onHidden runs after load types 1 and 2.
     */
    private var mOnRefreshingListener: MainActivity.MainCallback? = null

    private val focusNewsListAdapter: FocusNewsListAdapter by lazy { FocusNewsListAdapter(context) }

    override fun showTopNews(bean: BaseBean<List<TopNewsGroup>>?, loadType: Int) {
        requireView().findViewById<View>(R.id.viewLoading).visibility = View.GONE
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh(MiscConstants.refreshFinishDelay)
        // Load types 1 and 2 both end a refresh, whether it succeeded or failed, so the host is
        // told either way.
        if (mOnRefreshingListener != null && (1 == loadType || 2 == loadType)) {
            mOnRefreshingListener!!.onHidden()
        }
        // With no bean, items already shown are kept: type 2 only shows a network-error toast, any
        // other type fails the load-more footer, and an empty list switches the adapter to its
        // network-error state instead.
        if (bean == null) {
            if (focusNewsListAdapter.itemCount > 0) {
                if (2 == loadType) {
                    ToastUtils.showShort(
                        R.string.empty_network_error
                    )
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
                }
            } else {
                focusNewsListAdapter.showNetError(true)
            }
        } else if (bean.isSuccess) {
            // A successful bean with null data changes nothing here and leaves the load-more
            // footer unfinished.
            bean.data?.let{
                // Type 1 replaces the list and type 3 appends; any other type leaves the adapter
                // unchanged but still updates the footer below.
                if (1 == loadType) {
                    focusNewsListAdapter.setData( it)
                } else if (3 == loadType) {
                    focusNewsListAdapter.addData(it)
                }
                // An empty page marks the end of the data, even on a refresh.
                if (it.isEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(MiscConstants.loadMoreFinishDelay)
                }
            }
        } else {
            // A bean that reports failure shows its message, and only a load-more also has its
            // footer marked failed.
            ToastUtils.showShort(bean.msg)
            if (3 == loadType) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore(false)
        }
    }

    override fun initData() {
        attachedPresenter?.refresh()
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableAutoLoadMore(true)
        // Load-more is not offered while the items do not fill the screen.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMoreWhenContentNotFull(false)
    }

    override fun initViews() {
        requireView().findViewById<RecyclerView>(R.id.rvList).apply {
            layoutManager = WrapContentLinearLayoutManager(this@FocusNewsFragment.context)
            adapter = focusNewsListAdapter
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { attachedPresenter?.refresh() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnLoadMoreListener {  attachedPresenter?.loadMore() }
    }

    /**
     * Scrolls to the top first, then autoRefresh starts the refresh animation, which also fires
     * the refresh listener set in initViews.
     */
    fun resetScroll() {
        requireView().findViewById<RecyclerView>(R.id.rvList).scrollToPosition(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
    }

    override fun getLayoutId() = R.layout.focus_news_list

    override fun onDestroyView() {
        // The adapter is a fragment field that outlives the view, so detaching it lets the
        // destroyed RecyclerView release its reference.
        view?.findViewById<RecyclerView>(R.id.rvList)?.adapter = null
        super.onDestroyView()
    }

    override fun createPresenter() :TopNewsPresenter = TopNewsPresenter()

    fun setRefreshingListener(onRefreshingListener:  MainActivity.MainCallback) {
        this.mOnRefreshingListener = onRefreshingListener
    }

}
