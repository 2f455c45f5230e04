/*
 * Shows the members of one tribe (identified by gid) and lets the user open a member's homepage,
 * share, invite, or, as an admin, remove several members at once. initData asks the presenter for
 * the members and the share data, and the presenter answers through the onXxx callbacks, which
 * fill the header, list and share dialog. The isDel flag switches both title buttons and item
 * clicks between browsing and multi-select deletion. toUid carries the chosen ids from the right
 * button through the confirm dialog to onObjectResult, which prunes the list.
 */
package com.app.micaihu.view.army.activity

import android.os.Bundle
import android.content.Intent
import android.view.View

import app.base.BasePresenterActivity

import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.Config
import com.app.micaihu.army.adapter.ArmyMemberSelectAdapter
import com.app.micaihu.army.contract.ArmyMemberCallbacks
import com.app.micaihu.army.dialog.ArmyMemberDelDialog
import com.app.micaihu.army.dialog.ArmyMemberMenuDialog
import com.app.micaihu.army.dialog.ShareDialog
import com.app.micaihu.module.army.header.ArmyMemberHeader
import com.app.micaihu.army.ArmyMemberPresenter
import com.app.micaihu.bean.infor.AttentionStautsBean
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.view.bean.ArmyMember
import com.app.micaihu.view.main.view.WrapContentLinearLayoutManager
import com.app.micaihu.view.user.userinfo.activity.MyHomepageDynamicActivity
import com.app.utils.user.UserStore
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.army_member_list_activity.*

/**
 * 部落成员列表
 */
class ArmyMemberListActivity :
    BasePresenterActivity<ArmyMemberCallbacks.MemberView, ArmyMemberPresenter>(),
    ArmyMemberCallbacks.MemberView {

    /**
     * 是否处于删除成员状态
     */
    private var isDel = false

    /**
     * 点击关注的position
     */
    private var followPosition = 0

    /**
     * 当前用户是否拥有删除成员权限
     */
    private var haveDelAuthority = false

    /**
     * 部落id
     */
    private var gid = ""

    /**
     * 选中的成员uid
     */
    private var toUid = ""

    /**
     * 当前用户uid
     */
    private val uid: String by lazy { UserStore.getInstance().uid }

    /**
     * 选项弹框
     */
    private val armyMemberMenuDialog: ArmyMemberMenuDialog by lazy { ArmyMemberMenuDialog() }

    /**
     * 分享弹框
     */
    private val armyMemberShareDialog: ShareDialog by lazy { ShareDialog() }

    /**
     * 删除成员弹框
     */
    private val armyMemberDelDialog: ArmyMemberDelDialog by lazy { ArmyMemberDelDialog() }

    /**
     * 成员adapter
     */
    private val armyMemberListAdapter: ArmyMemberSelectAdapter by lazy {
        // The adapter attaches itself to rvMember on first access, so that first access must come
        // after the layout has been inflated.
        ArmyMemberSelectAdapter().apply {
            rvMember.layoutManager = WrapContentLinearLayoutManager(mContext)
            rvMember.adapter = this
        }
    }

    /**
     * 成员列表头部
     */
    private val armyMemberHeader: ArmyMemberHeader by lazy {
        // gid is captured when the header is first used, so a gid change after that point never
        // reaches the header.
        ArmyMemberHeader(
            mContext,
            gid
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.army_member_list_activity
    }

    override fun createPresenter(): ArmyMemberPresenter {
        // The presenter receives gid by value; it sees the real id only if readExtras has already
        // assigned it.
        return ArmyMemberPresenter(gid)
    }

    override fun readExtras(bundle: Bundle) {
        // A missing id leaves gid as an empty string rather than null.
        gid = bundle.getString(Config.Extra.id, "")
    }

    override fun initData() {
        // Pushes the title bar down by the status bar height so it does not sit under the status
        // bar.
        com.blankj.utilcode.util.BarUtils.addMarginTopEqualStatusBarHeight(rlTitle)
        presenter?.loadMembers()
        presenter?.loadShareInfo()
    }

    override fun initListeners() {
        tvBack.setOnClickListener {
            // In delete mode, back cancels the selection and restores the normal buttons instead
            // of closing the screen.
            if (isDel) {
                isDel = false
                setEditMode(isDel)
                armyMemberListAdapter.setItemsShowSelect(false)
            } else
                finish()
        }

        tvRight.setOnClickListener {
            if (isDel) {
                // An empty result means nothing is ticked; a non-empty one is kept for the confirm
                // dialog and is later split on commas in onObjectResult.
                toUid = armyMemberListAdapter.getSelectedUids()
                if (toUid.isEmpty()) {
                    ToastUtils.showShort("至少选择一个成员")
                } else
                    armyMemberDelDialog.showDialog(supportFragmentManager)
            } else {
                val bundle = Bundle()
                // The delete and invite menu entries are both gated on the same flag, which stays
                // false until onMemberLoaded finds the current uid among the admins.
                bundle.putBoolean(Config.Extra.showDelKey, haveDelAuthority)
                bundle.putBoolean(Config.Extra.showInviteMicaihuKey, haveDelAuthority)
                armyMemberMenuDialog.arguments = bundle
                armyMemberMenuDialog.showDialog(supportFragmentManager)
            }
        }

        armyMemberListAdapter.run {
            setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    val member = getItem(position)
                    // While deleting, a tap toggles the member's check mark; otherwise it opens
                    // that member's homepage.
                    if (isDel) {
                        member.select = !member.select
                        // Adapter positions do not count the header, so the row index is shifted;
                        // with one header, item 0 is drawn in row 1.
                        notifyItemChanged(position + headerLayoutCount)
                    } else
                        MyHomepageDynamicActivity.start(
                            mContext,
                            member.uid
                        )
                }
            })
        }
        armyMemberMenuDialog.setOnMenuClickListener(object : ArmyMemberMenuDialog.OnMenuClickListener {
            override fun onShare() {
                armyMemberMenuDialog.dismiss()
                armyMemberShareDialog.showDialog(supportFragmentManager)
            }

            override fun onInvite() {
                armyMemberMenuDialog.dismiss()
                val bundle = Bundle()
                bundle.putString(Config.Extra.id, gid)
                openActivity(ArmyInviteMemberListActivity::class.java, bundle)
            }

            override fun onDelete() {
                armyMemberMenuDialog.dismiss()
                // Only members in the adapter can be selected, because admins are shown in the
                // header, so an empty member list blocks delete mode.
                if (armyMemberListAdapter.data.size > 0) {
                    armyMemberListAdapter.setItemsShowSelect(true)
                    isDel = true
                    setEditMode(isDel)
                } else {
                    ToastUtils.showShort("没有可以删除的成员")
                }
            }
        })
        armyMemberDelDialog.setOnDelMemberClickListener(object :
            ArmyMemberDelDialog.OnDelMemberClickListener {
            override fun onConfirm() {
                armyMemberDelDialog.dismiss()
                // Sends the ids that were captured when the delete button was pressed, not the
                // current check marks.
                presenter?.updateGroupUser(gid, toUid)
            }
        })
    }

    override fun onShareLoaded(result: BaseBean<ShareBean>?) {
        // The share dialog gets its arguments only on a successful reply that carries data;
        // otherwise it keeps whatever arguments it already had.
        if (null != result && result.isSuccess) {
            result.data?.let {
                val bundle = Bundle()
                bundle.putSerializable(Config.Extra.shareKey, it)
                armyMemberShareDialog.arguments = bundle
            }
        }
    }

    override fun onMemberLoaded(result: BaseBean<ArmyMember>?) {
        when {
            // A null reply is treated as a failed load and shows the empty view.
            result == null -> {
                armyMemberListAdapter.setEmptyView(createEmptyView())
            }
            result.isSuccess -> {
                result.data?.let {
                    // The flag is only ever set to true here and is never reset on a later load.
                    for (admin in it.adminList) {
                        if (uid == admin.uid) {
                            haveDelAuthority = true
                            break
                        }
                    }
                    // The header count is updated only when memberList is non-null.
                    it.memberList?.let { list ->
                        armyMemberHeader.setMemberSize(list.size)
                    }
                    armyMemberHeader.setHaveDelAuthority(haveDelAuthority)
                    armyMemberHeader.setList(it.adminList)
                    // The guard stops a reload from adding a second copy of the header.
                    if (!armyMemberListAdapter.hasHeaderLayout())
                        armyMemberListAdapter.addHeaderView(armyMemberHeader)
                    armyMemberListAdapter.setList(it.memberList)
                }
            }
            else -> {
                ToastUtils.showShort(result.msg)
            }
        }
    }

    override fun onAttentionStatus(result: BaseBean<AttentionStautsBean>?) {
        if (null == result)
            ToastUtils.showShort(getString(R.string.net_error))
        else {
            if (result.isSuccess) {
                result.data?.let {
                    // Updates the follow state of the item at followPosition and redraws its row,
                    // offset by the header count.
                    armyMemberListAdapter.getItem(followPosition).attentionStatus = it.status
                    armyMemberListAdapter.notifyItemChanged(followPosition + armyMemberListAdapter.headerLayoutCount)
                }
            }
            ToastUtils.showShort(result.msg)
        }
    }

    override fun onObjectResult(result: BaseBean<Any>?) {
        if (result == null) {
            ToastUtils.showShort(getString(R.string.net_error))
        } else {
            if (result.isSuccess) {
                // Notifies other screens listening on this key that members were removed.
                LiveEventBus.get<Boolean>("delArmyMemberSuccess").post(true)
                val list = armyMemberListAdapter.data
                // Removes every member whose uid matches any id in toUid; for example "a,b"
                // against [a, c, b] leaves [c]. The iterator's remove lets items be dropped while
                // walking the list.
                toUid.split(",").forEach { uid ->
                    val it = list.iterator()
                    while (it.hasNext()) {
                        if (it.next().uid == uid)
                            it.remove()
                    }
                }
                // Hands the pruned list back to the adapter so the removed rows disappear.
                armyMemberListAdapter.setList(list)
            }
            // The server message is shown for both success and failure.
            ToastUtils.showShort(result.msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the share SDK so that replies from social apps started by
        // the share dialog reach it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 设置删除状态和非删除状态
     */
    fun setEditMode(isDel: Boolean) {
        // Also called with the flag's current value, so it both stores the mode and redraws the
        // title buttons: text labels replace the icons in delete mode, and the icons come back
        // otherwise.
        this.isDel = isDel
        if (isDel) {
            tvBack.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvBack.text = "取消"
            tvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tvRight.text = "删除"
        } else {
            tvBack.setCompoundDrawablesWithIntrinsicBounds(R.drawable.common_back_selector, 0, 0, 0)
            tvBack.text = ""
            tvRight.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.detail_menu_black_selector,
                0,
                0,
                0
            )
            tvRight.text = ""
        }
    }
}
