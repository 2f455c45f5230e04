/*
 * Shows one army group's detail page: it loads the group and its member list through the
 * presenter, fills the header, stats, honour grid and up to four member avatars, and picks the
 * text and colour of the main action button from two status codes. The button's click handler
 * reads those same status fields, so it acts only on the state set by the last successful load.
 * Joining, removing a member and signing out all lead back here: the first two arrive as bus
 * events that reload the detail, and a successful operation result finishes the page. Scrolling
 * fades the title bar in over the header image.
 */
package com.app.micaihu.view.army.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.Config
import com.app.micaihu.army.ArmyDetailPresenter
import com.app.micaihu.module.army.adapter.ArmyHonourAdapter
import com.app.micaihu.army.contract.ArmyDetailContract
import com.app.micaihu.army.dialog.ArmyMemberMenuDialog
import com.app.micaihu.army.dialog.ShareDialog
import com.app.micaihu.army.dialog.SignOutDialog
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.image.loadCircleImage
import com.app.micaihu.image.loadImage
import com.app.micaihu.user.UserManager
import com.app.micaihu.utils.Analytics
import com.app.micaihu.view.bean.ArmyDetail
import com.app.micaihu.view.bean.ArmyUpgrade
import com.app.utils.user.UserStore
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ColorUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.UMShareAPI
import app.base.BasePresenterActivity

/**
 * 军团详情，以及申请加入
 */
class ArmyDetailActivity : BasePresenterActivity<ArmyDetailContract.ArmyDetailView, ArmyDetailPresenter>(), ArmyDetailContract.ArmyDetailView {
    /**
     * Written only when the group status is 1 (approved); for any other group status it keeps its
     * previous value, which the button handler never reads because it also checks that the group
     * status is 1 first.
     */
    private var userArmyGroupStatus = 0//用户军团组织状态（0可申请，1会员，2已申请其他军团，3其他军团会员，4已申请，5已拒绝，6转让军团）
    /**
     * Set from the loaded group info. The button handler acts only when this is 1.
     */
    private var armyStatus: Int = 0//军团审核状态（0待审核，1通过，2拒绝）

    /**
     * Kept so the member-row click can check how many members came back; it stays null until a
     * load returns a member list.
     */
    private var armyMemberList: List<ArmyDetail.Member>? = null
    private var gid: String = ""
    private var toUid: String = ""
    /**
     * Scroll distance in pixels over which the title bar goes from fully transparent to fully
     * opaque.
     */
    private val imageHeight = 300
    /**
     * The red, green and blue channels of the title text colour; only its alpha changes with the
     * scroll position.
     */
    private val rgb = 250

    private val armySignOutDialog by lazy { SignOutDialog() }
    private val armyMemberMenuDialog by lazy { ArmyMemberMenuDialog() }
    private val armyMemberShareDialog by lazy { ShareDialog() }
    /**
     * The lazy block also gives rvHonour a three-column grid on first access. That first access
     * happens in initData, after the layout exists, so the view lookup succeeds.
     */
    private val armyHonourListAdapter by lazy {
        ArmyHonourAdapter().apply {
            findViewById<RecyclerView>(R.id.rvHonour).layoutManager = GridLayoutManager(mContext, 3)
        }
    }

    /**
     * Both ids fall back to an empty string when the extra is missing, and they are passed as they
     * are to every loadDetail call.
     */
    override fun readExtras(bundle: Bundle) {//读取从之前Activity、Fragment传过来的参数
        gid = bundle.getString(Config.Extra.id, "")
        toUid = bundle.getString(Config.Extra.toUid, "")
    }

    override fun getLayoutId(): Int
        = R.layout.army_detail_activity

    /**
     * Passes false to the base class whatever value arrives, then makes the status bar transparent
     * so the header image shows behind it.
     */
    override fun initStatusBar(initBar: Boolean) {
        super.initStatusBar(false)
        BarUtils.transparentStatusBar(this)
    }

    override fun createPresenter(): ArmyDetailPresenter {
        return ArmyDetailPresenter()
    }

    override fun initData() {
        // The action button appears only when the viewed uid matches the signed-in user. A visitor
        // therefore sees the detail with no join or leave button.
        if (toUid == UserStore.getInstance().uid) {
            findViewById<Button>(R.id.btnArmy).visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btnArmy).visibility = View.GONE
        }
        findViewById<RecyclerView>(R.id.rvHonour).adapter = armyHonourListAdapter

        presenter?.loadDetail(toUid, gid)

        // After a join or a member removal elsewhere, the detail is reloaded after a 100 ms delay
        // so the button state and member avatars match the server. Observing with this activity as
        // owner ties both observers to its lifecycle.
        LiveEventBus.get("joinArmySuccess", Boolean::class.java).observe(this) {
            LogUtils.e(tagName, "joinArmySuccess->$it")
            ThreadUtils.runOnUiThreadDelayed({
                presenter?.loadDetail(toUid, gid)
            }, 100)
        }

        LiveEventBus.get("delArmyMemberSuccess", Boolean::class.java).observe(this) {
            LogUtils.e(tagName, "delArmyMemberSuccess->$it")
            ThreadUtils.runOnUiThreadDelayed({
                presenter?.loadDetail(toUid, gid)
            }, 100)
        }
    }

    /**
     * OnScrollChangeListener on a plain View needs API 23, which is why this method carries the
     * annotation.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initListeners() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        // Hides delete and shows invite in the menu. This view is made visible only for status 6,
        // so the menu opens only in that state.
        findViewById<TextView>(R.id.tvTopRight).setOnClickListener {
            val bundle = Bundle()
            bundle.putBoolean(Config.Extra.showDelKey, false)
            bundle.putBoolean(Config.Extra.showInviteMicaihuKey, true)
            armyMemberMenuDialog.arguments = bundle
            armyMemberMenuDialog.showDialog(supportFragmentManager)
        }

        findViewById<TextView>(R.id.tvAddArmy).setOnClickListener {
            Analytics.onEvent("teamapply_button", "军团_申请按钮点击")
            val bundle = Bundle()
            bundle.putString(Config.Extra.id, gid)
            openActivity(ArmyJoinActivity::class.java, bundle)
        }

        // Only status 0 (open a join request), 1 (confirm leaving) and 6 (a toast that the feature
        // is not yet available) do anything. All other statuses, and any group that is not
        // approved, ignore the tap.
        findViewById<Button>(R.id.btnArmy).setOnClickListener {
            if (armyStatus == 1) {
                when (userArmyGroupStatus) {
                    0 -> {
                        Analytics.onEvent("teamapply_button", "军团_申请按钮点击")
                        val bundle = Bundle()
                        bundle.putString(Config.Extra.id, gid)
                        openActivity(ArmyJoinActivity::class.java, bundle)
                    }

                    1 -> {
                        armySignOutDialog.showDialog(supportFragmentManager)
                    }
                    6 -> {
                        ToastUtils.showShort("暂未开放")
                    }
                }
            }
        }

        // A user who is not signed in (empty uid) is sent to login. A signed-in user opens the
        // full member list only when more than one member was loaded; with zero or one member, or
        // before any load, the tap does nothing.
        findViewById<LinearLayout>(R.id.llMemberRoot).setOnClickListener {
            if (UserStore.getInstance().uid.isEmpty()) {
                UserManager.getInstance().toLogin(mContext)
            } else if (CollectionUtils.size(armyMemberList) > 1) {
                val bundle = Bundle()
                bundle.putString(Config.Extra.id, gid)
                openActivity(ArmyMemberListActivity::class.java, bundle)
            }
        }

        // The alpha rises in step with the scroll. For example, scrollY 150 gives f = 150 / 300 =
        // 0.5 and num = 127, a half-transparent black bar with half-transparent text. At 300 or
        // more the bar is opaque, and at 0 or below it is invisible.
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener(View.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY <= 0) {
                findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(Color.argb(0, 0, 0, 0));
                findViewById<TextView>(R.id.tvTopTitle).setTextColor(Color.argb(0, rgb, rgb, rgb));
            } else if (scrollY in 1..imageHeight - 1) {
                val f = scrollY.toFloat() / imageHeight
                val num = (f * 255).toInt()
                findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(Color.argb(num, 0, 0, 0))
                findViewById<TextView>(R.id.tvTopTitle).setTextColor(Color.argb(num, rgb, rgb, rgb))
            } else {
                findViewById<RelativeLayout>(R.id.rlTitle).setBackgroundColor(Color.argb(255, 0, 0, 0));
                findViewById<TextView>(R.id.tvTopTitle).setTextColor(Color.argb(255, rgb, rgb, rgb));
            }
        })

        // Confirming in the sign-out dialog sends the current user's uid and this group's id to
        // the presenter.
        armySignOutDialog.setOnSignOutClickListener(object : SignOutDialog.OnSignOutClickListener {
            override fun onSignOutClick() {
                presenter?.signOut(gid, UserStore.getInstance().uid)
            }
        })

        findViewById<LinearLayout>(R.id.rlLevel).setOnClickListener {
            val bundle = Bundle()
            bundle.putString(Config.Extra.id, gid)
            openActivity(ArmyLevelActivity::class.java, bundle)
        }

        // Share opens the share dialog, which gets its share data from onShareLoaded. Invite opens
        // the invite list for this group. Both close the menu first.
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

            }
        })
    }

    /**
     * A null bean means the request failed, so a network error toast is shown. A bean that is not
     * successful shows the server message. Only a successful bean with data updates the page.
     */
    override fun onDetailLoaded(bean: BaseBean<ArmyDetail>?) {
        if (bean == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }
        if (bean.isSuccess()) {
            bean.data?.let { data ->
                data.armyGroupInfo?.let {
                    findViewById<TextView>(R.id.tvTopTitle).text = it.title
                    // Makes the top title transparent again on every load, matching the
                    // scroll-at-zero state of the title bar.
                    findViewById<TextView>(R.id.tvTopTitle).setTextColor(Color.argb(0, rgb, rgb, rgb));
                    findViewById<TextView>(R.id.tvTitle).text = it.title
                    loadImage(findViewById<ImageView>(R.id.ivArmyIcon), it.icon)
                    findViewById<TextView>(R.id.tvGid).text = "番号 ${it.id}"
                    findViewById<TextView>(R.id.tvArmyDescription).text = it.description
                    findViewById<TextView>(R.id.tvMember).text = "共${it.member}人 >"
                    findViewById<TextView>(R.id.tvWarZone).text = it.war_zone
                    findViewById<TextView>(R.id.tvGold).text = it.gold
                    findViewById<TextView>(R.id.tvLevel).text = it.level
                    findViewById<TextView>(R.id.tvAddTime).text = it.addtime
                    // Replaces the honour grid contents with a copy of the honour data; it does
                    // not append.
                    armyHonourListAdapter.replaceData(it.honour.toList())
                    armyStatus = it.status
                    // Only an approved group (1) reads the user's status and offers actions.
                    // Pending (0) and refused (2 or 4) groups get a grey button with fixed text,
                    // and any other value leaves the button as it was.
                    if (armyStatus == 1) {
                        userArmyGroupStatus = data.userArmyGroupStatus
                        // Statuses 0 and 1 get the theme colour because only they lead to an
                        // action. Statuses 2 to 6 are grey. A value outside 0 to 6 leaves the
                        // previous text and colour.
                        when (userArmyGroupStatus) {
                            0 -> {
                                findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.app_theme))
                                findViewById<Button>(R.id.btnArmy).text = "申请加入"
                            }

                            1 -> {
                                findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.app_theme))
                                findViewById<Button>(R.id.btnArmy).text = "退出军团"
                            }

                            2 -> {
                                findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.colorC1C1C1))
                                findViewById<Button>(R.id.btnArmy).text = "您已申请其他军团"
                            }

                            3 -> {
                                findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.colorC1C1C1))
                                findViewById<Button>(R.id.btnArmy).text = "您已加入其他军团"
                            }

                            4 -> {
                                findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.colorC1C1C1))
                                findViewById<Button>(R.id.btnArmy).text = "已申请，等待通过"
                            }

                            5 -> {
                                findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.colorC1C1C1))
                                findViewById<Button>(R.id.btnArmy).text = "已拒绝"
                            }

                            6 -> {
                                findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.colorC1C1C1))
                                findViewById<Button>(R.id.btnArmy).text = "转让军团"
                            }
                        }
                        // The join shortcut's visibility changes only when viewing as oneself. For
                        // other uids it keeps its earlier visibility.
                        if (toUid == UserStore.getInstance().uid) {
                            if (userArmyGroupStatus == 0) {
                                findViewById<TextView>(R.id.tvAddArmy).visibility = View.VISIBLE
                            } else {
                                findViewById<TextView>(R.id.tvAddArmy).visibility = View.GONE
                            }
                        }

                        // Status 6 shows the top-right menu and starts loading share data, so the
                        // share dialog has its arguments before the menu's share item can be used.
                        if (userArmyGroupStatus == 6) {
                            findViewById<TextView>(R.id.tvTopRight).visibility = View.VISIBLE
                            presenter?.loadShareInfo()
                        } else {
                            findViewById<TextView>(R.id.tvTopRight).visibility = View.GONE
                        }
                    } else if (armyStatus == 0) {
                        findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.colorC1C1C1))
                        findViewById<Button>(R.id.btnArmy).text = "等待审核"
                    } else if (armyStatus == 2) {
                        findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.colorC1C1C1))
                        findViewById<Button>(R.id.btnArmy).text = "已拒绝"
                    } else if (armyStatus == 4) {
                        findViewById<CardView>(R.id.cardViewArmy).setCardBackgroundColor(ColorUtils.getColor(R.color.colorC1C1C1))
                        findViewById<Button>(R.id.btnArmy).text = "已拒绝"
                    } else {
                    }
                }

                // Clears earlier avatars before adding new ones so reloads do not stack them. At
                // most four 40 dp circular avatars are added. A list of six shows the first four,
                // and an empty list leaves the row empty.
                data.memberList?.let {
                    armyMemberList = it
                    findViewById<LinearLayout>(R.id.llMember).removeAllViews()
                    var index = 0
                    for (member in it) {
                        if (index >= 4) {
                            break
                        }

                        val ivUserHead = ImageView(mContext)
                        val layoutParams = LinearLayout.LayoutParams(SizeUtils.dp2px(40.0f), SizeUtils.dp2px(40.0f))
                        loadCircleImage(ivUserHead, member.avatar, R.drawable.user_head_def)
                        ivUserHead.layoutParams = layoutParams
                        findViewById<LinearLayout>(R.id.llMember).addView(ivUserHead)

                        index++
                    }
                }
            }
        } else {
            ToastUtils.showShort(bean.msg)
        }
    }

    /**
     * Stores the share data as the share dialog's arguments and does not show the dialog. A null
     * or failed response is ignored, which leaves any earlier arguments in place.
     */
    override fun onShareLoaded(bean: BaseBean<ShareBean>?) {
        if (bean != null && bean.isSuccess()) {
            bean.data?.let {
                val bundle = Bundle()
                bundle.putSerializable(Config.Extra.shareKey, it)
                armyMemberShareDialog.arguments = bundle
            }
        }
    }

    override fun onUpgradeLoaded(bean: BaseBean<ArmyUpgrade>?) {
        super.onUpgradeLoaded(bean)
    }

    override fun onActionResult(bean: BaseBean<Any>?) {
        super.onActionResult(bean)
    }

    /**
     * On success this posts signOutArmySuccess for other screens and finishes the page. The server
     * message is toasted in both the success and failure cases.
     */
    override fun onOperationResult(bean: BaseBean<Any>?) {
        if (bean == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }
        if (bean.isSuccess()) {
            LiveEventBus.get<Boolean>("signOutArmySuccess").post(true)
            finish()
        }
        ToastUtils.showShort(bean.msg)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result to the share SDK so that share flows started from the share dialog
        // receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
