/*
 * Shows an army group's level details and lets the group's originator request an upgrade. When
 * initData runs, the presenter loads the detail for toUid and gid, which readExtras takes from the
 * launching bundle. onDetailLoaded fills the views and caches the upgrade eligibility flag and the
 * level help URL. The upgrade button calls the presenter only while that cached flag is true.
 * After a successful upgrade, onUpgradeLoaded posts an event, shows a dialog and reloads the
 * detail so the screen shows the new level.
 */
package com.app.micaihu.view.army.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.Config
import com.app.micaihu.army.contract.ArmyDetailContract
import com.app.micaihu.module.army.dialog.ArmyUpgradeSuccessDialog
import com.app.micaihu.army.ArmyDetailPresenter
import com.app.micaihu.image.loadImage
import com.app.micaihu.view.bean.ArmyDetail
import com.app.micaihu.view.bean.ArmyUpgrade
import com.app.micaihu.view.user.userinfo.activity.WebActivity
import com.app.utils.user.UserStore
import com.app.widget.CommonTitle
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ColorUtils
import com.jeremyliao.liveeventbus.LiveEventBus

class ArmyLevelActivity: BasePresenterActivity<ArmyDetailContract.ArmyDetailView, ArmyDetailPresenter>(), ArmyDetailContract.ArmyDetailView {

    /**
     * Group id from the extras, empty when the extra is absent; both loadDetail and upgradeArmy
     * receive it.
     */
    private var gid = ""
    private var toUid = ""
    /**
     * Level help page URL, set only by a successful detail response with levelDesc; until then the
     * confirm button passes an empty string.
     */
    private var lelveH5 = ""
    /**
     * Upgrade eligibility cached from the latest detail response; it is false before any detail
     * arrives, so an early tap only shows the toast.
     */
    private var armyGroupUpgradeStatus = false

    /**
     * The dialog is created on first access and then reused, so each success overwrites its
     * arguments before showing it again.
     */
    private val armyUpgradeSuccessDialogLazy = lazy { ArmyUpgradeSuccessDialog() }
    private val armyUpgradeSuccessDialog: ArmyUpgradeSuccessDialog
        get() = armyUpgradeSuccessDialogLazy.value

    override fun getLayoutId(): Int = R.layout.army_level_activity

    override fun initData() {
        findViewById<CommonTitle>(R.id.mCommonTitle).setTextConfirm("等级详情")
        presenter?.loadDetail(toUid, gid)
    }

    override fun readExtras(bundle: Bundle) {
        gid = bundle.getString(Config.Extra.id, "")
        toUid = bundle.getString(Config.Extra.toUid, "")
    }

    override fun initListeners() {
        findViewById<CommonTitle>(R.id.mCommonTitle).setCommonTitleCallBackListener(object : CommonTitle.CallBackListener {
            override fun btnBackOnClick() {
                finish()
            }

            // The title's confirm button opens the level help page, passing the cached URL under
            // the urlKey extra.
            override fun btnConfirmOnClick() {
                openActivity(WebActivity::class.java, Bundle().apply {
                    putString(Config.Extra.urlKey, lelveH5)
                })
            }
        })
        findViewById<TextView>(R.id.tvUpgrade).setOnClickListener {
            // Eligibility is checked locally, so no upgrade request is sent while the cached flag
            // is false.
            if (armyGroupUpgradeStatus) {
                //升级
                presenter?.upgradeArmy(gid)
            } else {
                ToastUtils.showShort("暂未达到升级条件")
            }
        }
    }

    /**
     * A null bean means the call failed, which shows the network error toast; otherwise the server
     * message is always shown.
     */
    override fun onUpgradeLoaded(bean: BaseBean<ArmyUpgrade>?) {
        if (bean != null) {
            if (bean.isSuccess()) {
                // Notifies any observers of the "armyUpgradeSuccess" key that an upgrade happened.
                LiveEventBus.get<Boolean>("armyUpgradeSuccess").post(true)
                // The dialog and the refresh need data, so a success with null data only shows the
                // message toast.
                bean.getData()?.let {
                    armyUpgradeSuccessDialog.arguments = Bundle().apply {
                        putString(Config.Extra.LevelKey, it.levelStr)
                        putString(Config.Extra.DescKey, it.desc)
                    }
                    armyUpgradeSuccessDialog.showDialog(supportFragmentManager)
                    // Reloads the detail so that the level, the eligibility flag and the
                    // conditions match the upgraded state.
                    presenter?.loadDetail(toUid, gid)
                }
            }
            ToastUtils.showShort(bean.getMsg())
        } else {
            ToastUtils.showShort(getString(R.string.net_error))
        }
    }

    override fun onDetailLoaded(bean: BaseBean<ArmyDetail>?) {
        if (bean != null) {
            if (bean.isSuccess()) {
                bean.getData()?.let {
                    // Header fields and the upgrade card's visibility update only when
                    // armyGroupInfo is present.
                    it.armyGroupInfo?.let {
                        loadImage(findViewById(R.id.ivArmyIcon), it.icon)
                        findViewById<TextView>(R.id.tvArmyTitle).text = it.title
                        findViewById<TextView>(R.id.tvArmyNumber).text = "番号 ${it.id}"
                        findViewById<TextView>(R.id.tvArmyLevel).text = "${it.level} >"
                        findViewById<TextView>(R.id.tvArmyZone).text = it.war_zone
                        // Only the user whose uid equals the originator sees the upgrade card; for
                        // everyone else it is GONE.
                        if (UserStore.getInstance().uid == it.originator) {
                            findViewById<CardView>(R.id.cardViewUpgrade).setVisibility(View.VISIBLE)
                        } else {
                            findViewById<CardView>(R.id.cardViewUpgrade).setVisibility(View.GONE)
                        }
                    }
                    // The flag is updated even when armyGroupInfo is null, because it is read from
                    // the outer detail object.
                    armyGroupUpgradeStatus = it.armyGroupUpgradeStatus
                    // This only restyles the card, theme and white when eligible, grey otherwise;
                    // its visibility is set above.
                    if (it.armyGroupUpgradeStatus) {
                        findViewById<CardView>(R.id.cardViewUpgrade).setCardBackgroundColor(ColorUtils.getColor(R.color.app_theme))
                        findViewById<TextView>(R.id.tvUpgrade).setTextColor(ColorUtils.getColor(R.color.white))
                    } else {
                        findViewById<CardView>(R.id.cardViewUpgrade).setCardBackgroundColor(ColorUtils.getColor(R.color.colorE8E8E8))
                        findViewById<TextView>(R.id.tvUpgrade).setTextColor(ColorUtils.getColor(R.color.color999))
                    }
                    // Each levelDesc section is optional, and a missing section leaves the text
                    // from the previous load in place.
                    it.levelDesc?.let { levelDesc ->
                        lelveH5 = levelDesc.lelveH5
                        levelDesc.current?.let { current ->
                            findViewById<TextView>(R.id.tvCurrentName).text = current.name
                            findViewById<TextView>(R.id.tvCurrentMemberLimit).text = current.memberLimit
                            findViewById<TextView>(R.id.tvCurrentAuth).text = current.auth
                        }
                        levelDesc.next?.let { next ->
                            findViewById<TextView>(R.id.tvNextName).text = next.name
                            findViewById<TextView>(R.id.tvNextMemberLimit).text = next.memberLimit
                            findViewById<TextView>(R.id.tvNextSignInGold).text = next.signInGold
                            findViewById<TextView>(R.id.tvNextAuth).text = next.auth
                        }
                        levelDesc.condition?.let { condition ->
                            findViewById<TextView>(R.id.tvConditionMemberLimit).text = "${condition.memberLimit}人"
                            findViewById<TextView>(R.id.tvConditionConsumeGold).text = condition.consumeGold
                            // Each condition shows its own achieved or not-achieved label,
                            // independently of the overall upgrade flag.
                            if (condition.memberStatus) {
                                findViewById<TextView>(R.id.tvConditionMemberStatus).text = "已达成"
                            } else {
                                findViewById<TextView>(R.id.tvConditionMemberStatus).text = "未达成"
                            }
                            if (condition.goldStatus) {
                                findViewById<TextView>(R.id.tvConditionGoldStatus).text = "已达成"
                            } else {
                                findViewById<TextView>(R.id.tvConditionGoldStatus).text = "未达成"
                            }
                        }
                    }
                }
            } else {
                // A failed response only shows its message and leaves the views and cached fields
                // unchanged.
                ToastUtils.showShort(bean.getMsg())
            }
        } else {
            ToastUtils.showShort(getString(R.string.net_error))
        }
    }

    /**
     * Returns a new presenter instance each time the base activity asks for one.
     */
    override fun createPresenter(): ArmyDetailPresenter {
        return ArmyDetailPresenter()
    }

}
