/*
 * Shows a paged list of videos in a pull-to-refresh RecyclerView and opens a detail screen when an
 * item is tapped. User actions (pulling to refresh, reaching the end of the list, tapping an item,
 * calling scrollToTop) are passed to the attached presenter. The presenter answers through
 * showVideoList with a numeric load type, and that method then settles the refresh header, the
 * load-more footer, the empty or error view and the optional MainCallback. The adapter is built
 * lazily against the inflated view, so it must first be touched after the view exists, as initData
 * and initViews do.
 */
package com.app.micaihu.videolist.view

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpSimpleFragment
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.analytics.TrackingKeys
import com.app.micaihu.bean.news.NewsEntity
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.ui.home.video.contract.VideoContract
import com.app.micaihu.ui.home.video.presenter.VideoListPresenter
import com.app.micaihu.utils.EventLogger
import com.app.micaihu.view.main.MainActivity
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.app.micaihu.view.newsdetail.VideoDetailActivity
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.app.micaihu.knowledge.adapter.VideoListAdapter

class VideoListFragment :
    MvpSimpleFragment<VideoContract.VideoListView, VideoListPresenter>(),
    VideoContract.VideoListView {
    /**
     * Set by setRefreshingListener; its onHidden runs after each refresh-type response (load type
     * 1 or 2), and nothing is called while it is null.
     */
    private var refreshListener: MainActivity.MainCallback? = null

    /**
     * Building the adapter also binds it to rvList, so the first access wires up the list;
     * requireView throws if that first access happens before the view is created or after it is
     * destroyed.
     */
    private val videoListAdapter by lazy {
        VideoListAdapter().apply {
            requireView().findViewById<RecyclerView>(R.id.rvList).run {
                layoutManager = WrapContentLinearLayoutManager(this@VideoListFragment.context)
                adapter = this@apply
            }
            loadMoreModule.run {
                isAutoLoadMore = true
                // Auto load-more fires near the end of the list, but not while the first page is
                // too short to fill the screen.
                isEnableLoadMoreIfNotFullPage = false
            }
        }
    }

    override fun initData() {
        // The loading view stays as the empty view until the first response replaces it with data,
        // the error view or the empty view.
        videoListAdapter.setEmptyView(loadingView)
        attachedPresenter?.reset()
    }

    // Load types: 1 refresh, 2 refresh failed, 3 load more, 4 load more failed
    override fun showVideoList(
        bean: BaseBean<VideoList>?,
        loadType: Int
    ) {
        // Every response, success or failure, closes the pull-to-refresh header after the shared
        // delay.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .finishRefresh(MiscConstants.refreshFinishDelay)
        // Load-more is turned back on here because onRefresh turns it off while a pull refresh is
        // pending.
        videoListAdapter.loadMoreModule.isEnableLoadMore = true

        if (refreshListener != null) {
            if (loadType == 1 || loadType == 2) {
                refreshListener!!.onHidden()
            }
        }

        // A null bean means the request failed. If items are already shown, a failed refresh (2)
        // only shows a toast, keeping the old list, and any other type marks the footer as failed.
        // If the list is empty, type 2 shows the error view and any other type, such as 4, shows
        // the empty view.
        if (bean == null) {
            if (!videoListAdapter.data.isEmpty()) {
                if (loadType == 2) {
                    ToastUtils.showShort(R.string.empty_network_error)
                } else {
                    videoListAdapter.loadMoreModule.loadMoreFail()
                }
            } else {
                if (loadType == 2) {
                    videoListAdapter.setEmptyView(errorView)
                } else {
                    videoListAdapter.setEmptyView(createEmptyView())
                }
            }
        } else if (bean.isSuccess) {
            // Type 1 replaces the list and type 3 appends; other types leave the data untouched.
            // For example, a load-more response with an empty newsList appends nothing and calls
            // loadMoreEnd, so the footer stops asking for more pages.
            bean.data?.let {
                when (loadType) {
                    1 -> videoListAdapter.setList(it.newsList)
                    3 -> videoListAdapter.addData(it.newsList)
                }
                if (it.newsList.isNullOrEmpty()) {
                    videoListAdapter.setEmptyView(createEmptyView())
                    videoListAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    videoListAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        } else {
            // A non-success response shows the server message as a toast; only a load-more (3)
            // also marks the footer as failed.
            ToastUtils.showShort(bean.msg)
            if (loadType == 3) videoListAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun initListeners() {

    }

    override fun initViews() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: com.scwang.smart.refresh.layout.api.RefreshLayout) {
                    // Disabling load-more keeps a footer request from starting while the pull
                    // refresh is in flight; showVideoList enables it again.
                    videoListAdapter.loadMoreModule.isEnableLoadMore = false
                    attachedPresenter?.reset()
                }
            })
        }

        videoListAdapter.run {
            loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore() {
                    // Reaching the end of the list calls the presenter's refresh method.
                    attachedPresenter?.refresh()
                }

            })

            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    EventLogger.logEvent(
                        "videolist_click",
                        TrackingKeys.instance.video
                    )
                    // The cast expects every item to be a NewsEntity; its article id and a fixed
                    // "1" are passed to VideoDetailActivity as the two extras.
                    val bean = getItem(position) as NewsEntity
                    val intent = Intent(activity, VideoDetailActivity::class.java)
                    intent.putExtra(
                        "parameter1",
                        bean.articleId
                    )
                    intent.putExtra(
                        "parameter2",
                        "1"
                    )
                    startActivity(intent)
                    // In addition to the EventLogger event above, the tap is also counted with
                    // Baidu Mobile Stats.
                    StatService.onEvent(activity, "055", "原创视频", 1)
                }
            })
        }
    }

    override fun createPresenter(): VideoListPresenter {
        return VideoListPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_common_rv
    }

    /**
     * Jumps to the first row and then starts a programmatic pull refresh, which runs the same
     * onRefresh listener and so disables load-more and resets the presenter.
     */
    fun scrollToTop() {
        requireView().findViewById<RecyclerView>(R.id.rvList)
            .scrollToPosition(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .autoRefresh()
    }

    fun setRefreshingListener(onRefreshingListener: MainActivity.MainCallback) {
        refreshListener = onRefreshingListener
    }
}
