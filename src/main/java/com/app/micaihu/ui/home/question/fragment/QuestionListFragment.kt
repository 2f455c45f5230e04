/*
 * Shows questions in a pull-to-refresh RecyclerView that pages at the end. A pull, the first setup
 * and the posted or deleted events call the presenter's reset, and reaching the end calls its
 * refresh. The presenter replies through onQuestionsLoaded with a load type from 1 to 4. That type
 * decides whether rows are replaced or appended, which empty view shows and how paging finishes.
 */
package com.app.micaihu.ui.home.question.fragment

import android.os.Bundle
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.ui.home.question.adapter.QuestionAdapter
import com.app.micaihu.ui.home.question.contract.QuestionContract
import com.app.micaihu.ui.home.question.presenter.QuestionListPresenter
import com.app.micaihu.user.UserManager
import com.app.micaihu.utils.Analytics
import com.app.micaihu.utils.EventLogger
import com.app.micaihu.view.bean.QuestionList
import com.app.micaihu.view.home.questions.activity.QuestionDetailActivity
import com.app.micaihu.view.main.MainActivity
import com.app.micaihu.view.main.topic.PostSendActivity
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.app.utils.user.UserStore
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.question_fragment_list.*
import app.base.MvpSimpleFragment

/**
 * Question list page.
 * Load types: 1 = refresh succeeded, 2 = refresh failed, 3 = next page loaded, 4 = next page failed.
 */
class QuestionListFragment : MvpSimpleFragment<QuestionContract.QuestionListView, QuestionListPresenter>(), QuestionContract.QuestionListView {

    private var mOnRefreshingListener: MainActivity.MainCallback? = null

    /**
     * Lazy: the first access attaches the adapter and layout manager to rvList, so it must not be
     * touched before the layout's views exist.
     */
    private val questionsListAdapter by lazy {
         QuestionAdapter().apply {
            rvList.layoutManager = WrapContentLinearLayoutManager(this@QuestionListFragment.context)
            rvList.adapter = this
            loadMoreModule.isAutoLoadMore = true
            // Paging does not start when the first page does not fill the screen.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }
    }

    fun scrollToTopAndRefresh() {
        rvList.scrollToPosition(0)
        refreshLayout.autoRefresh()
    }

    fun setOnRefreshingListener(onRefreshingListener: MainActivity.MainCallback) {
        this.mOnRefreshingListener = onRefreshingListener
    }

    override fun onQuestionsLoaded(bean: BaseBean<QuestionList>?, loadType: Int) {
       refreshLayout.finishRefresh( MiscConstants.refreshFinishDelay)
        // This turns paging back on after the pull listener switched it off, for every outcome
        // including failures.
        questionsListAdapter.loadMoreModule.isEnableLoadMore = true
        if (null != this@QuestionListFragment.mOnRefreshingListener) {
            // The callback hears only about refresh outcomes (1 or 2), not page loads.
            if (1 == loadType || 2 == loadType) {
                this@QuestionListFragment.mOnRefreshingListener!!.onHidden()
            }
        }
        // With no rows yet, a failed refresh (2) shows the error view and any other null result
        // shows the empty view. With rows present, a failed refresh only shows a toast, and
        // anything else marks the page load as failed so it can be retried.
        if (null == bean) {
            if (questionsListAdapter.data.isNullOrEmpty()) {
                if (2 == loadType) {
                    questionsListAdapter.setEmptyView(errorView)
                } else {
                    questionsListAdapter.setEmptyView(createEmptyView())
                }
            } else {
                if (2 == loadType) {
                    ToastUtils.showShort(R.string.empty_network_error)
                } else {
                    questionsListAdapter.loadMoreModule.loadMoreFail()
                }
            }
        } else {
            if (bean.isSuccess) {
                bean.data?.let {
                    // Type 1 replaces all rows and type 3 appends; other types go straight to the
                    // checks below.
                    if (1 == loadType) {
                        questionsListAdapter.setList(it.cmtList)
                    } else if (3 == loadType) {
                        questionsListAdapter.addData(it.cmtList)
                    }
                    // An empty page ends paging and sets the empty view, which appears only while
                    // the adapter has no rows, for example a first page with zero questions.
                    if (it.cmtList.isNullOrEmpty()) {
                        questionsListAdapter.setEmptyView(createEmptyView())
                        questionsListAdapter.loadMoreModule.loadMoreEnd()
                    } else {
                        questionsListAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            } else {
                ToastUtils.showShort(bean.msg)
                // A server-side failure marks paging as failed only for a page load; on a refresh
                // the current rows stay.
                if (3 == loadType) questionsListAdapter.loadMoreModule.loadMoreFail()
            }

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.question_fragment_list
    }

    override fun createPresenter(): QuestionListPresenter {
        return QuestionListPresenter()
    }

    override fun initData() {
        questionsListAdapter.setEmptyView(loadingView)
        // The loading view stays until the first result replaces it with rows or another empty
        // view.
        attachedPresenter?.reset()
    }

    override fun initListeners() {
        // After a question is posted or deleted elsewhere, the list reloads from the first page
        // 200 ms later on the UI thread. The Boolean sent with the event is ignored.
        LiveEventBus.get("questionSuccess", Boolean::class.java).observe(this, { aB: Boolean ->
            ThreadUtils.runOnUiThreadDelayed({ attachedPresenter?.reset() }, 200);
        })
        LiveEventBus.get("questionDel", Boolean::class.java).observe(this, { aB: Boolean ->
            ThreadUtils.runOnUiThreadDelayed({ attachedPresenter?.reset() }, 200);
        })
    }

    override fun initViews() {
        refreshLayout.setOnRefreshListener {
            // Paging is off while the first page reloads, so a page load cannot overlap it.
            // onQuestionsLoaded turns paging back on.
            questionsListAdapter.loadMoreModule.isEnableLoadMore = false
            attachedPresenter?.reset()
        }
        questionsListAdapter.loadMoreModule.setOnLoadMoreListener {
            attachedPresenter?.refresh()
        }
        questionsListAdapter.setOnItemClickListener { adapter, view, position ->
            val article = questionsListAdapter.getItem(position)
            Analytics.onEvent("answerlist_click","问答列表点击")
            EventLogger.logEvent("answer_click", "问答列表_点击")
            val bundle = Bundle()
            bundle.putString("parameter1", article.id)
            startActivityWithBundle(QuestionDetailActivity::class.java, bundle)
        }
        ivQuestion.setOnClickListener {
            // An empty uid means no user is signed in, so the user goes to login and the editor
            // does not open.
            if (StringUtils.isEmpty(UserStore.getInstance().uid)) {
                UserManager.getInstance().toLogin(activity)
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putBoolean(MiscConstants.ExtraKeys.answerKey, true)
            startActivityWithBundle(PostSendActivity::class.java, bundle)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
