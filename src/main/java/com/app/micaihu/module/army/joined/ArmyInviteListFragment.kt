package com.app.micaihu.module.army.joined

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.base.MvpSimpleFragment
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.Config
import com.app.micaihu.army.ArmyDetailPresenter
import com.app.micaihu.army.adapter.ArmyFansAdapter
import com.app.micaihu.army.contract.ArmyDetailContract
import com.app.micaihu.bean.infor.AttentionAndFansBean
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.blankj.utilcode.util.ToastUtils

/**
 * 邀请加入军团：用户的关注或粉丝列表，点击“邀请”发出入团邀请
 */
abstract class ArmyInviteListFragment : MvpSimpleFragment<ArmyDetailContract.ArmyDetailView, ArmyDetailPresenter>(),
    ArmyDetailContract.ArmyDetailView {

    /** 军团番号 */
    private var gid = ""

    /** 下一次请求的页数 */
    private var page = 1

    private val armyFansAdapter by lazy {
        ArmyFansAdapter().apply {
            loadMoreModule.isAutoLoadMore = true
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        }
    }

    /**
     * @return 1 关注，2 粉丝
     */
    abstract fun getListType(): Int

    override fun getLayoutId(): Int = R.layout.army_invite_list_fragment

    override fun createPresenter(): ArmyDetailPresenter = ArmyDetailPresenter()

    override fun initArguments(bundle: Bundle) {
        gid = bundle.getString(Config.Extra.id, "")
    }

    override fun initViews() {
        val rvList = requireView().findViewById<RecyclerView>(R.id.rvList) ?: return
        rvList.layoutManager = WrapContentLinearLayoutManager(context)
        rvList.adapter = armyFansAdapter
        armyFansAdapter.addChildClickViewIds(R.id.tvInvite)
    }

    override fun initListeners() {
        armyFansAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.tvInvite) {
                attachedPresenter?.inviteMember(armyFansAdapter.getItem(position).uid ?: "", gid)
            }
        }
        armyFansAdapter.loadMoreModule.setOnLoadMoreListener {
            attachedPresenter?.loadInviteList(gid, getListType(), page)
        }
    }

    override fun initData() {
        page = 1
        armyFansAdapter.setEmptyView(loadingView)
        attachedPresenter?.loadInviteList(gid, getListType(), page)
    }

    override fun onInviteListLoaded(result: BaseBean<List<AttentionAndFansBean>>?, page: Int) {
        when {
            result == null -> {
                if (page == 1) {
                    armyFansAdapter.setEmptyView(errorView)
                } else {
                    armyFansAdapter.loadMoreModule.loadMoreFail()
                }
            }
            result.isSuccess -> {
                val list = result.data ?: emptyList()
                if (page == 1) {
                    armyFansAdapter.setList(list)
                    armyFansAdapter.setEmptyView(createEmptyView())
                } else {
                    armyFansAdapter.addData(list)
                }
                this.page = page + 1
                if (list.isEmpty()) {
                    armyFansAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    armyFansAdapter.loadMoreModule.loadMoreComplete()
                }
            }
            else -> {
                ToastUtils.showShort(result.msg)
                armyFansAdapter.setEmptyView(createEmptyView())
                if (page != 1) {
                    armyFansAdapter.loadMoreModule.loadMoreFail()
                }
            }
        }
    }

    override fun onActionResult(result: BaseBean<Any>?) {
        if (result == null) {
            ToastUtils.showShort(R.string.net_error)
        } else {
            ToastUtils.showShort(result.msg)
        }
    }
}
