/*
 * Shows a member's honours as three three-column grids (their own, army and activity honours)
 * under a header with their user info. readExtras stores the target uid and initView passes it to
 * the presenter's loadHonour, so readExtras has to run first. The presenter reports back through
 * showHonour, which fills the three adapters, the header and the three count labels. Tapping any
 * grid item only shows a toast.
 */
package com.app.micaihu.view.army.activity

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.army.ArmyHonourPresenter
import com.app.micaihu.module.army.adapter.ArmyHonourAdapter
import com.app.micaihu.army.contract.ArmyHonourContract
import com.app.micaihu.module.army.widget.ArmyHonourHeader
import com.app.micaihu.view.bean.ArmyHonour
import com.blankj.utilcode.util.ToastUtils

/**勋章列表页
 */
class ArmyMedalListActivity : BasePresenterActivity<ArmyHonourContract.ArmyHonourView, ArmyHonourPresenter>(), ArmyHonourContract.ArmyHonourView  {
    var toUid:String = ""
    /**
     * Building the adapter also gives its RecyclerView a three-column grid layout, so the content
     * view must already be set when this is first read, in initListeners or initView.
     */
    private val armyUserHonourAdapter by lazy {
        ArmyHonourAdapter().apply {
            findViewById<RecyclerView>(R.id.rvUserHonour).run {
                layoutManager = GridLayoutManager(this@ArmyMedalListActivity.mContext, 3)
            }
        }
    }
    private val armyHonourAdapter by lazy {
        ArmyHonourAdapter().apply {
            findViewById<RecyclerView>(R.id.rvArmyHonour).run {
                layoutManager = GridLayoutManager(this@ArmyMedalListActivity.mContext, 3)
            }
        }
    }
    private val armyActivityHonorAdapter by lazy {
        ArmyHonourAdapter().apply {
            findViewById<RecyclerView>(R.id.rvActivityHonour).run {
                layoutManager = GridLayoutManager(this@ArmyMedalListActivity.mContext, 3)
            }
        }
    }
    private val armyHonourHeader by lazy {
        ArmyHonourHeader(mContext)
    }

    override fun getLayoutId(): Int {
        return R.layout.army_medal_list_activity
    }

    override fun createPresenter(): ArmyHonourPresenter {
        return ArmyHonourPresenter()
    }

    override fun initListeners() {
        // None of the three click listeners opens anything; each only shows a fixed toast.
        armyUserHonourAdapter.setOnItemClickListener {
            adapter, view, position ->
            ToastUtils.showShort("后续版本开放")
        }
        armyHonourAdapter.setOnItemClickListener {
            adapter, view, position ->
            ToastUtils.showShort("加入军团即可获得勋章")
        }
        armyActivityHonorAdapter.setOnItemClickListener {
            adapter, view, position ->
            ToastUtils.showShort("加入军团即可获得勋章")
        }
    }

    override fun readExtras(bundle: Bundle) {
        // If the key is missing, toUid stays empty and that empty uid is sent to loadHonour.
        toUid=bundle.getString(MiscConstants.ExtraKeys.toUidKey,"")
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.rvArmyHonour).apply {
            adapter=armyHonourAdapter
        }

        findViewById<RecyclerView>(R.id.rvActivityHonour).apply {
            adapter=armyActivityHonorAdapter
        }

        findViewById<RecyclerView>(R.id.rvUserHonour).apply {
            adapter=armyUserHonourAdapter
        }
        // If presenter is null, no request is made and the grids stay empty.
        presenter?.loadHonour(toUid)
        findViewById<FrameLayout>(R.id.rlHeader).addView(armyHonourHeader)
    }

    /**
     * A null bean is ignored with no message; a failed one shows its msg as a toast.
     */
    override fun showHonour(bean: BaseBean<ArmyHonour>?) {
        bean?.apply {
            if (isSuccess){
                data?.apply {
                    // The header is updated only when userInfo is present, but the lists and
                    // counts below are still set.
                    userInfo?.apply {
                        armyHonourHeader.setUserData(this)
                    }
                    armyUserHonourAdapter.setList(userHonour)
                    armyHonourAdapter.setList(armyHonour)
                    armyActivityHonorAdapter.setList(activityHonour)
                    findViewById<TextView>(R.id.tvUserHonourNum).text=userHonourNum
                    findViewById<TextView>(R.id.tvArmyHonourNum).text=armyHonourNum
                    findViewById<TextView>(R.id.tvActivityHonourNum).text=activityNum
                }
            }else{
                ToastUtils.showShort(msg)
            }
        }
    }

}
