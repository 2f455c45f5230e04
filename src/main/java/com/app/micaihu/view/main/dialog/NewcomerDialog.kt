package com.app.micaihu.view.main.dialog

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.TextView
import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.analytics.PrefKeys
import com.app.micaihu.bean.config.AppControl
import com.app.micaihu.image.UnreadRepository
import com.app.micaihu.user.UserManager
import com.app.utils.common.DateUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils

/**
 * 未登录用户每天一次的新兵报到弹窗：登录领取奖励
 */
class NewcomerDialog : PopupDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_newcomer

    override val isCancelableOutside: Boolean
        get() = true

    override fun bindViews() {
        SPUtils.getInstance().getString(PrefKeys.mission)?.let {
            val mission = try {
                GsonUtils.fromJson(it, AppControl.Mission::class.java)
            } catch (e: Exception) {
                null
            }
            mission?.let { m ->
                findViewById<TextView>(R.id.tvReward)!!.text = getString(R.string.newcomer_reward, m.login_gold, m.login_score)
            }
        }
    }

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvLogin)?.setOnClickListener {
            dismiss()
            activity?.let { UserManager.getInstance().toLogin(it) }
        }
        findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            dismiss()
        }
    }

    override fun isDragToDismissEnabled(): Boolean = false

    override fun onDismiss(dialog: DialogInterface) {
        //标记今天已显示过未登录弹窗
        SPUtils.getInstance().put(PrefKeys.noLoginDialogDate, DateUtils.formatNow(DateUtils.DATE_PATTERN))
        if (isAdded && !parentFragmentManager.isStateSaved) {
            UnreadRepository.showUnreadDialog(parentFragmentManager)
        }
        super.onDismiss(dialog)
    }
}
