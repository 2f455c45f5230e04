/*
 * Shows the login reward prompt and, when it is dismissed, opens the next startup dialog.
 * bindViews fills the rank name from the current user's task data and the reward amounts from the
 * mission JSON cached in preferences. onDismiss stores today's date, then opens either the popup
 * image dialog or the unread dialog. As a result, dismissing by OK, by close or by tapping outside
 * leads to one follow-up dialog.
 */
package com.app.micaihu.view.main.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.analytics.PrefKeys
import com.app.micaihu.bean.config.AppControl
import com.app.micaihu.image.UnreadRepository
import com.app.micaihu.user.UserManager
import com.app.micaihu.utils.GlideImageLoader
import com.app.micaihu.view.user.usertask.UserTaskActivity
import com.app.utils.common.DateUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.StringUtils

class LoginDialog : PopupDialog() {
    override fun getLayoutId(): Int = R.layout.mian_login_dialog

    override val isCancelableOutside: Boolean
        get() = true

    @SuppressLint("SetTextI18n")
    override fun bindViews() {
        GlideImageLoader.loadImageNoPlaceholder(R.mipmap.main_login_huniu, findViewById(R.id.ivHuniu))
        val userInfor = UserManager.getInstance().getUserInfo()
        // The rank text is set only when both the user info and its task are present; otherwise
        // the layout's text stays.
        userInfor?.task?.let {
            findViewById<TextView>(R.id.tvRankName)!!.text = "报告${it.rankName}"
        }
        SPUtils.getInstance().getString(PrefKeys.mission)?.let {
            // The mission is parsed from the cached JSON. If parsing yields null, the three reward
            // lines keep their layout text.
            val mission = GsonUtils.fromJson(it, AppControl.Mission::class.java)
            mission?.let {
                findViewById<TextView>(R.id.tvTaskTitle)!!.text = " ${it.login_gold}金币${it.login_score}积分"
                findViewById<TextView>(R.id.tvTaskComment)!!.text = "评论文章金币＋${it.comment_gold} 军功＋${it.comment_currency}"
                findViewById<TextView>(R.id.tvTaskShare)!!.text = "分享文章金币＋${it.share_gold} 军功＋${it.share_currency}"
            }
        }
    }

    /**
     * Today's date is stored under loginDialogDate before any follow-up dialog opens.
     */
    override fun onDismiss(dialog: DialogInterface) {
        //标记是否显示登录弹窗
        SPUtils.getInstance().put(PrefKeys.loginDialogDate,DateUtils.formatNow(DateUtils.DATE_PATTERN))
        // 今天已显示过弹窗时直接返回
        if (DateUtils.formatNow(DateUtils.DATE_PATTERN) == SPUtils.getInstance().getString(PrefKeys.isShowPopupDialogData)) {
            // This branch returns here, so super.onDismiss at the end runs only when the stored
            // date differs from today.
            UnreadRepository.showUnreadDialog(parentFragmentManager)
            return
        } else {
            val defaultMsg = ""
            val popupImg = SPUtils.getInstance().getString(PrefKeys.popupImg,defaultMsg)
            val popupStatus = SPUtils.getInstance().getString(PrefKeys.popupStatus,defaultMsg)
            // Both conditions must hold. For example, a stored image with status "1" opens
            // PopupImageDialog, while status "0" or no stored image falls back to the unread
            // dialog.
            if (!StringUtils.isEmpty(popupImg) && "1" == popupStatus) {
                val popupDialog = PopupImageDialog()
                popupDialog.showDialog(parentFragmentManager)
            } else {
                UnreadRepository.showUnreadDialog(parentFragmentManager)
            }
        }
        super.onDismiss(dialog)
    }

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvOk)?.let {
            it.setOnClickListener {
                // Dismissing also runs onDismiss, so the follow-up dialog chain starts along with
                // UserTaskActivity.
                dismiss()
                startActivity(Intent(context, UserTaskActivity::class.java))
            }
        }
        findViewById<ImageView>(R.id.ivClose)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
