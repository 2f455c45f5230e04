/*
 * Shows a paged video list in rvList inside refreshLayout, with a VideoPagingPresenter fetching
 * the data. initData shows loadingView and asks the presenter to refresh. Pull-to-refresh and the
 * adapter's load-more then call refresh or loadMore. Results come back through showVideoList,
 * where the loadType code picks one of three outcomes: replace the list, append to it, or show an
 * error state. Tapping either of two child views opens VideoDetailActivity and logs an analytics
 * event. An optional MainActivity.MainCallback gets onHidden after a loadType 1 or 2 result.
 */
package com.app.micaihu.knowledge.video

import android.content.Intent
import app.base.MvpSimpleFragment
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.knowledge.adapter.VideoListAdapter
import com.app.micaihu.ui.home.videopaging.contract.KnowledgeVideoContract
import com.app.micaihu.videopaging.VideoPagingPresenter
import com.app.micaihu.utils.Analytics
import com.app.micaihu.view.main.MainActivity
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.app.micaihu.view.newsdetail.VideoDetailActivity
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.view_common_rv.*

class KnowledgeVideoFragment :
    MvpSimpleFragment<KnowledgeVideoContract.VideoPagingView, VideoPagingPresenter>(),
    KnowledgeVideoContract.VideoPagingView {

    // The first access installs the layout manager and adapter on rvList, so it must come after
    // the layout's views exist. initData and initViews are the first to touch it.
    private val videoListAdapter: VideoListAdapter by lazy {
        VideoListAdapter().also {
            rvList.layoutManager = WrapContentLinearLayoutManager(context)
            rvList.adapter = it
            it.loadMoreModule.isAutoLoadMore = true
            // A first page too short to fill the screen does not trigger load-more by itself.
            it.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }
    }

    private var mOnRefreshingListener: MainActivity.MainCallback? = null

    override fun initData() {
        videoListAdapter.setEmptyView(loadingView)
        attachedPresenter?.refresh()
    }

    override fun initViews() {
        // Both ids open the same detail screen with the same extras. The two branches differ only
        // in the analytics event they log.
        videoListAdapter.addChildClickViewIds(R.id.llBottom, R.id.llStart)
        videoListAdapter.setOnItemChildClickListener { _, view, position ->

            when (view.id) {
                R.id.llBottom -> {
                    var bottomBean = videoListAdapter.getItem(position)

                    var intent = Intent(activity, VideoDetailActivity::class.java)

                    intent.putExtra("parameter1", bottomBean.articleId)
                    intent.putExtra(
                        "parameter2",
                        "1"
                    )

                    intent.putExtra(MiscConstants.ExtraKeys.gameKey, bottomBean.gameInfo)
                    startActivity(intent)

                    Analytics.onEvent(
                        "knowledgelist_userclick", "知识列表头像点击"
                    )

                }

                R.id.llStart -> {

                    var startBean = videoListAdapter.getItem(position)

                    var intent = Intent(activity, VideoDetailActivity::class.java)

                    intent.putExtra("parameter1", startBean.articleId)
                    intent.putExtra(
                        "parameter2",
                        "1"
                    )
                    intent.putExtra(MiscConstants.ExtraKeys.gameKey, startBean.gameInfo)
                    startActivity(intent)

                    Analytics.onEvent(
                        "knowledgelist_gameclick", "知识列表游戏点击"
                    )

                }
            }
        }
        refreshLayout.setOnRefreshListener {
            // Load-more stays off while a refresh is pending. showVideoList turns it back on for
            // every result, including failures.
            videoListAdapter.loadMoreModule.isEnableLoadMore = false
            attachedPresenter?.refresh()
        }
        videoListAdapter.loadMoreModule.setOnLoadMoreListener {
            attachedPresenter?.loadMore()
        }
    }

    override fun initListeners() {

    }

    override fun createPresenter(): VideoPagingPresenter {
        return VideoPagingPresenter()
    }

    override fun showVideoList(bean: BaseBean<VideoList>?, loadType: Int) {
        refreshLayout.finishRefresh(MiscConstants.refreshFinishDelay)
        videoListAdapter.loadMoreModule.isEnableLoadMore = true
        // Only loadType 1 and 2 notify the callback, so results from load-more leave it untouched.
        if (mOnRefreshingListener != null && (1 == loadType || 2 == loadType)) {
            mOnRefreshingListener!!.onHidden()
        }

        // A null bean is handled by whether rows already exist. For example, loadType 3 with rows
        // shown marks load-more failed, and loadType 2 with no rows shows errorView. Any other
        // code with no rows shows the empty view.
        if (bean == null) {
            if (videoListAdapter.data.isNotEmpty()) {
                if (2 == loadType) {
                    ToastUtils.showShort(R.string.empty_network_error)
                } else {
                    videoListAdapter.loadMoreModule.loadMoreFail()
                }
            } else {
                if (2 == loadType) {
                    videoListAdapter.setEmptyView(errorView)
                } else {
                    videoListAdapter.setEmptyView(createEmptyView())
                }
            }
        } else if (bean.isSuccess) {
            val videoList: VideoList? = bean.data
            // With a successful bean but null data, nothing changes beyond the refresh finish and
            // the load-more re-enable above.
            if (videoList != null) {
                if (1 == loadType) {
                    // Code 1 replaces the rows and code 3 appends them. Any other code on success
                    // leaves the data as it is.
                    videoListAdapter.setNewData(videoList.newsList)
                } else if (3 == loadType) {
                    videoList.newsList?.let { videoListAdapter.addData(it) }
                }

                // A null or empty page sets the empty view and ends paging through
                // loadMoreEnd(false). Otherwise the load-more state returns to idle.
                if (videoList.newsList == null || videoList.newsList!!.isEmpty()) {
                    videoListAdapter.setEmptyView(createEmptyView())
                    videoListAdapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    videoListAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        } else {
            ToastUtils.showShort(bean.msg)
            // A failed bean always shows its msg, but only code 3 also marks load-more failed.
            if (3 == loadType) videoListAdapter.loadMoreModule.loadMoreFail()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.view_common_rv
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun scrollToTop() {
        rvList.smoothScrollToPosition(0)
        // Starts a refresh on refreshLayout after the scroll begins.
        refreshLayout.autoRefresh()
    }

    fun setOnRefreshingListener(onRefreshingListener: MainActivity.MainCallback) {
        this.mOnRefreshingListener = onRefreshingListener
    }
}
