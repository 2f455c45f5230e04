/*
 * Shows the members who currently hold official positions in one army group, identified by gid and
 * filtered by level, as a list under a header. Extras are read into gid and level, and initData
 * binds the adapter and asks the presenter for the members. Pull-to-refresh and a true
 * "armyAppointSuccess" event repeat the same request. Each result comes back through
 * onCurrentMemberLoaded, which ends the refresh and fills the header, the empty view and the list.
 */
package com.app.micaihu.view.army.activity

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.Config
import com.app.micaihu.army.adapter.ArmyPositionSetAdapter
import com.app.micaihu.army.contract.ArmyMemberCallbacks.MemberView
import com.app.micaihu.army.ArmyMemberPresenter
import com.app.micaihu.modules.army.view.ArmySetOfficialPositionHeader
import com.app.micaihu.view.bean.ArmyCurrentMember
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class ArmyOfficialPositionCurrentListActivity : BasePresenterActivity<MemberView, ArmyMemberPresenter>(),
    MemberView {

    private var gid: String = ""
    private var level: String = ""
    /**
     * The header receives gid on first access, which happens on the first successful load and so
     * after the extras are read.
     */
    private val armySetOfficialPositionHeader by lazy {
        ArmySetOfficialPositionHeader(mContext, gid)
    }
    /**
     * Creating the adapter also sets the RecyclerView's layout manager, so the first access in
     * initData does this before the adapter is bound.
     */
    private val armyOfficialPositionSetListAdapter by lazy {
        ArmyPositionSetAdapter(false).apply {
            // keep the header visible while the empty view is shown
            headerWithEmptyEnable = true
            val rvList = findViewById<RecyclerView>(R.id.rvList)
            val wrapContentLinearLayoutManager = WrapContentLinearLayoutManager(mContext)
            rvList.layoutManager = wrapContentLinearLayoutManager
        }
    }

    override fun readExtras(bundle: Bundle) {
        gid = bundle.getString(Config.Extra.id, "")
        level = bundle.getString(Config.Extra.level, "")
    }

    override fun getLayoutId(): Int = R.layout.view_common_title_rv

    override fun initData() {
        val rvList = findViewById<RecyclerView>(R.id.rvList)
        rvList.adapter = armyOfficialPositionSetListAdapter
        presenter?.loadCurrentMember(gid, level)
    }

    override fun initListeners() {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshListener { presenter?.loadCurrentMember(gid, level) }
        // The observer is bound to this activity's lifecycle. Only a true value reloads, and it
        // waits 100 ms first.
        LiveEventBus.get("armyAppointSuccess", Boolean::class.java)
            .observe(this) { success ->
                LogUtils.e(tagName, "armyAppointSuccess->$success")
                if (success) {
                    ThreadUtils.runOnUiThreadDelayed({ presenter?.loadCurrentMember(gid, level) }, 100)
                }
            }
    }

    /**
     * The presenter keeps whatever gid holds when this runs, so the extras must be read first or
     * it gets an empty string.
     */
    override fun createPresenter(): ArmyMemberPresenter {
        return ArmyMemberPresenter(gid)
    }

    override fun onCurrentMemberLoaded(bean: BaseBean<ArmyCurrentMember>?) {
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        // The refresh is finished on every callback, including a null or failed result, so the
        // spinner never stays visible.
        refreshLayout.finishRefresh(Config.refreshFinishDelay)
        if (bean != null) {
            if (bean.isSuccess()) {
                // The header is added only once; later loads just update its data and level.
                if (!armyOfficialPositionSetListAdapter.hasHeaderLayout()) {
                    armyOfficialPositionSetListAdapter.addHeaderView(armySetOfficialPositionHeader)
                }
                armySetOfficialPositionHeader.setHeaderData(bean.getData())
                armySetOfficialPositionHeader.setLevel(level)
                armyOfficialPositionSetListAdapter.setEmptyView(
                    createEmptyView(
                        R.drawable.error_icon,
                        "暂无官职成员",
                        300f
                    )
                )
                // The empty view is already set at this point, so an empty memberList shows the
                // icon and text under the header.
                bean.getData()?.let {
                    armyOfficialPositionSetListAdapter.setList(it.memberList)
                }

            } else {
                ToastUtils.showShort(bean.getMsg())
            }
        } else {
            // A null bean shows the error view, while a non-success bean only shows a toast with
            // its message.
            armyOfficialPositionSetListAdapter.setEmptyView(createErrorView())
        }
    }
}
