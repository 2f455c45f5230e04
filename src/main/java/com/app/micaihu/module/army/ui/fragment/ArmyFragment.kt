package com.app.micaihu.module.army.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.base.MvpSimpleFragment
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.Config
import com.app.micaihu.army.ArmyListPresenter
import com.app.micaihu.army.adapter.ArmyJoinNoAdapter
import com.app.micaihu.army.contract.ArmyListView
import com.app.micaihu.army.joined.ArmyJoinedListFragment
import com.app.micaihu.view.army.activity.ArmyCreateActivity
import com.app.micaihu.view.army.activity.ArmyDetailActivity
import com.app.micaihu.view.bean.ArmyList
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.app.utils.statusbar.StatusBarUtils
import com.app.utils.user.UserStore
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.fragment_army.*

/**
 * 武器库 tab：未加入军团时为军团列表（点开详情申请加入，或创建军团），加入后为所在军团的帖子
 */
class ArmyFragment : MvpSimpleFragment<ArmyListView, ArmyListPresenter>(), ArmyListView {

    /** 用户所在军团的番号，未加入时为空 */
    private var gid = ""

    private val armyJoinNoAdapter by lazy { ArmyJoinNoAdapter() }

    override fun getLayoutId(): Int = R.layout.fragment_army

    override fun createPresenter(): ArmyListPresenter = ArmyListPresenter()

    override fun initViews() {
        StatusBarUtils.addStatusBarViewTo(activity, requireView(), R.color.app_theme)
        rvArmy.layoutManager = WrapContentLinearLayoutManager(context)
        rvArmy.adapter = armyJoinNoAdapter
        armyJoinNoAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
    }

    override fun initListeners() {
        armyJoinNoAdapter.setOnItemClickListener { _, _, position ->
            openArmyDetail(armyJoinNoAdapter.getItem(position).gid ?: "")
        }
        armyJoinNoAdapter.loadMoreModule.setOnLoadMoreListener { attachedPresenter?.loadMore() }
        refreshLayout.setOnRefreshListener { attachedPresenter?.refresh() }
        tvTopRight.setOnClickListener {
            if (gid.isEmpty()) {
                startActivity(Intent(context, ArmyCreateActivity::class.java))
            } else {
                openArmyDetail(gid)
            }
        }
        // 登录、加入、升级、退出军团后重新判断显示列表还是军团帖子
        for (event in arrayOf("loginSuccess", "joinArmySuccess", "armyUpgradeSuccess", "signOutArmySuccess")) {
            LiveEventBus.get(event, Boolean::class.java).observe(this) {
                ThreadUtils.runOnUiThreadDelayed({ attachedPresenter?.refresh() }, 100)
            }
        }
    }

    override fun initData() {
        attachedPresenter?.refresh()
    }

    private fun openArmyDetail(armyGid: String) {
        val bundle = Bundle()
        bundle.putString(Config.Extra.id, armyGid)
        bundle.putString(Config.Extra.toUid, UserStore.getInstance().uid)
        startActivityWithBundle(ArmyDetailActivity::class.java, bundle)
    }

    override fun showList(bean: BaseBean<ArmyList>?, status: Int) {
        refreshLayout.finishRefresh()
        if (bean == null) {
            if (status == 4) {
                armyJoinNoAdapter.loadMoreModule.loadMoreFail()
            } else if (armyJoinNoAdapter.data.isEmpty()) {
                val retryView = errorView
                retryView.setOnClickListener { attachedPresenter?.reload() }
                armyJoinNoAdapter.setEmptyView(retryView)
            }
            return
        }
        if (!bean.isSuccess) {
            ToastUtils.showShort(bean.msg)
            if (status == 3) armyJoinNoAdapter.loadMoreModule.loadMoreFail()
            return
        }
        val data = bean.data ?: return
        gid = data.gid ?: ""
        showJoined(gid.isNotEmpty())
        if (gid.isNotEmpty()) {
            return
        }
        if (status == 1) {
            armyJoinNoAdapter.setList(data.list)
        } else {
            armyJoinNoAdapter.addData(data.list.orEmpty())
        }
        if (data.list.isNullOrEmpty()) {
            armyJoinNoAdapter.loadMoreModule.loadMoreEnd()
        } else {
            armyJoinNoAdapter.loadMoreModule.loadMoreComplete()
        }
        armyJoinNoAdapter.setEmptyView(createEmptyView())
    }

    /** 加入军团时换成军团的帖子，退出后换回军团列表 */
    private fun showJoined(joined: Boolean) {
        tvTopRight.text = if (joined) "我的军团" else "创建军团"
        refreshLayout.visibility = if (joined) View.GONE else View.VISIBLE
        flJoined.visibility = if (joined) View.VISIBLE else View.GONE
        val joinedList = childFragmentManager.findFragmentById(R.id.flJoined)
        if (joined && joinedList == null) {
            childFragmentManager.beginTransaction().add(R.id.flJoined, ArmyJoinedListFragment()).commitAllowingStateLoss()
        } else if (!joined && joinedList != null) {
            childFragmentManager.beginTransaction().remove(joinedList).commitAllowingStateLoss()
        }
    }
}
