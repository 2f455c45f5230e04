/*
 * Shows a list of news and video items in a RecyclerView with pull-to-refresh and automatic
 * load-more, backed by a presenter built from the id passed in the arguments. Refresh and
 * load-more gestures call the presenter, which reports back through showVideoList with a loadType
 * code. That method replaces or appends adapter rows, fills the header categories and settles the
 * refresh and load-more states. Tapping a row opens a detail screen chosen by its articleType. An
 * optional MainCallback, set from outside, is told to hide after refresh and failure results.
 */
package com.app.micaihu.video.list

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.analytics.Config
import com.app.micaihu.analytics.TrackingKeys
import com.app.micaihu.news.adapter.NewsListAdapter
import com.app.micaihu.module.news.exclusive.contract.VideoListContract
import com.app.micaihu.exclusive.header.ExclusiveListHeaderView
import com.app.micaihu.exclusive.list.ChannelVideoPresenter
import com.app.micaihu.utils.EventLogger
import com.app.micaihu.view.main.MainActivity
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.app.micaihu.view.newsdetail.NewsDetailActivity
import com.app.micaihu.view.newsdetail.VideoDetailActivity
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.view_common_rv.*
import app.base.MvpSimpleFragment

/***
 * 视频列表
 */
class VideoListFragment :
    MvpSimpleFragment<VideoListContract.ExclusiveListView, ChannelVideoPresenter>(),
    VideoListContract.ExclusiveListView {

    /**
     * Stays "0" when the arguments carry no id, because getString falls back to that default.
     */
    var id = "0"

    private var mOnRefreshingListener: MainActivity.MainCallback? = null

    override fun initArguments(bundle: Bundle) {
        id = bundle.getString(Config.Extra.id, "0")
    }

    override fun getLayoutId(): Int {
        return R.layout.view_common_rv
    }

    /**
     * The first access also wires rvList's layout manager and adapter, so it must not happen
     * before the view exists. Load-more fires automatically near the end of the list, but not
     * while the items do not fill the screen.
     */
    private val exclusiveListAdapter: NewsListAdapter by lazy {
        val adapter = NewsListAdapter()
        rvList.layoutManager = WrapContentLinearLayoutManager(context)
        rvList.adapter = adapter
        adapter.loadMoreModule.isAutoLoadMore = true
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter
    }

    fun setRefreshListener(onRefreshingListener: MainActivity.MainCallback) {
        this.mOnRefreshingListener = onRefreshingListener
    }

    override fun initData() {
        // The loading view acts as the empty view until the first result replaces it, and the
        // first page is requested directly rather than through the refresh layout.
        exclusiveListAdapter.setEmptyView(loadingView)
        attachedPresenter?.refresh()
    }

    private val header by lazy { ExclusiveListHeaderView() }

    override fun initListeners() {

        // The header stays in place across refreshes, and its category data is set only by a
        // successful refresh.
        exclusiveListAdapter.addHeaderView(header)

    }

    override fun initViews() {
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Load-more is switched off during a refresh so the two requests do not overlap.
                // showVideoList switches it back on whenever any result arrives.
                exclusiveListAdapter.loadMoreModule.isEnableLoadMore = false
                attachedPresenter?.refresh()
            }
        })
        exclusiveListAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                attachedPresenter?.loadMore()
            }
        })
        exclusiveListAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val data = exclusiveListAdapter.getItem(position)
                val article_type = data.articleType

                // Only types "32" and "33" respond to taps, and any other articleType is ignored.
                // Both branches pass the article id and "1" as extras, and only the "32" branch
                // logs a click event.
                if ("32" == article_type) {
                    // 埋点
                    EventLogger.logEvent(
                        "articlelist_click",
                        TrackingKeys.instance.original
                    )
                    val intent = Intent(activity, NewsDetailActivity::class.java)
                    intent.putExtra("parameter1", data.articleId)
                    intent.putExtra("parameter2", "1")
                    com.blankj.utilcode.util.ActivityUtils.startActivity(intent)
                } else if ("33" == article_type) {
                    val intent = Intent(activity, VideoDetailActivity::class.java)
                    intent.putExtra("parameter1", data.articleId)
                    intent.putExtra("parameter2", "1")
                    com.blankj.utilcode.util.ActivityUtils.startActivity(intent)
                }


            }


        })

    }

    fun scrollToTopAndRefresh() {
        // autoRefresh plays the refresh animation and calls the OnRefreshListener above, so this
        // reloads the first page after jumping to the top.
        rvList.scrollToPosition(0)
        refreshLayout.autoRefresh()
    }

    override fun createPresenter(): ChannelVideoPresenter {
        // Uses id as it stands when this is called, so the presenter gets the argument value only
        // if initArguments has already run.
        return ChannelVideoPresenter(id)
    }

    // loadType 1: refresh, 2: request failed, 3: load more
    override fun showVideoList(bean: BaseBean<VideoList>?, loadType: Int) {
        refreshLayout.finishRefresh(Config.refreshFinishDelay)
        exclusiveListAdapter.loadMoreModule.isEnableLoadMore = true
        // The callback is hidden for refresh (1) and failure (2) results, never for load-more (3).
        if ((loadType == 1
                    || loadType == 2)
        ) {

            mOnRefreshingListener?.onHidden()
        }
        // With no bean and rows already shown, a failure (2) only shows a toast and keeps the
        // rows, while any other type marks load-more as failed. With no rows, a failure shows the
        // error view and any other type shows the empty view.
        if (bean == null) {
            if (!exclusiveListAdapter.data.isEmpty()) {
                if (2 == loadType) {
                    ToastUtils.showShort(R.string.empty_network_error)
                } else {
                    exclusiveListAdapter.loadMoreModule.loadMoreFail()
                }
            } else {
                if (2 == loadType)
                    exclusiveListAdapter.setEmptyView(errorView)
                else
                    exclusiveListAdapter.setEmptyView(createEmptyView())
            }
        } else {
            if (bean.isSuccess()) {
                bean.data?.run {
                    // A refresh (1) replaces all rows and hands any returned categories to the
                    // header. A load-more (3) appends the page to the end.
                    if (1 == loadType) {
                        exclusiveListAdapter.setList(this.newsList)
                        this.columnCateList?.run {
                            header.setListData(this)
                        }
                    } else if (3 == loadType) {
                        exclusiveListAdapter.addData(this.newsList)
                    }
                    // A missing or empty page ends paging. For example, a load-more returning 0
                    // items calls loadMoreEnd, so no further page is requested.
                    if (this.newsList == null || this.newsList.isEmpty()) {
                        exclusiveListAdapter.setEmptyView(createEmptyView())
                        exclusiveListAdapter.loadMoreModule.loadMoreEnd()

                    } else {
                        exclusiveListAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            } else {
                // A request the server rejects shows its message. Only load-more needs its footer
                // marked as failed, because the refresh state was already finished at the top of
                // this method.
                ToastUtils.showShort(bean.msg)
                if (3 == loadType) exclusiveListAdapter.loadMoreModule.loadMoreFail()
            }

        }
    }
}
