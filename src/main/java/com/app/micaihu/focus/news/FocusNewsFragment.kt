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

    private var mOnRefreshingListener: MainActivity.MainCallback? = null

    private val focusNewsListAdapter: FocusNewsListAdapter by lazy {
        FocusNewsListAdapter(context).apply listAdapter@{
            requireView().findViewById<RecyclerView>(R.id.rvList).apply {
                layoutManager = WrapContentLinearLayoutManager(this@FocusNewsFragment.context)
                adapter = this@listAdapter
            }
        }
    }

    override fun showTopNews(bean: BaseBean<List<TopNewsGroup>>?, loadType: Int) {
        requireView().findViewById<View>(R.id.viewLoading).visibility = View.GONE
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).w(MiscConstants.imageMaxWidth)
        if (mOnRefreshingListener != null && (1 == loadType || 2 == loadType)) {
            mOnRefreshingListener!!.onHidden()
        }
        if (bean == null) {
            if (focusNewsListAdapter.i0() > 0) {
                if (2 == loadType) {
                    ToastUtils.T(
                        R.string.empty_network_error
                    )
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).M(false)
                }
            } else {
                focusNewsListAdapter.q1(true)
            }
        } else if (bean.isSuccess) {
            bean.data?.let{
                if (1 == loadType) {
                    focusNewsListAdapter.u1( it)
                } else if (3 == loadType) {
                    focusNewsListAdapter.s1(it)
                }
                if (it.isEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).y()
                } else {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).e0(MiscConstants.imageMaxHeight)
                }
            }
        } else {
            ToastUtils.W(bean.msg)
        }
    }

    override fun initData() {
        attachedPresenter?.refresh()
    }

    override fun initListeners() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).w0(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).i0(true)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).d(false)
    }

    override fun initViews() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).a0 { attachedPresenter?.refresh() }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).x0 {  attachedPresenter?.loadMore() }
    }

    fun resetScroll() {
        requireView().findViewById<RecyclerView>(R.id.rvList).K1(0)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).B()
    }

    override fun getLayoutId() = R.layout.focus_news_list

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createPresenter() :TopNewsPresenter = TopNewsPresenter()

    fun setRefreshingListener(onRefreshingListener:  MainActivity.MainCallback) {
        this.mOnRefreshingListener = onRefreshingListener
    }

}
