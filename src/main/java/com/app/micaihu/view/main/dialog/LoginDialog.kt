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
import com.app.micaihu.user.UserInforManager
import com.app.micaihu.utils.GlideImageLoader
import com.app.micaihu.view.user.usertask.UserTaskActivity
import com.app.utils.common.DateUtils
import com.blankj.utilcode.util.b1
import com.blankj.utilcode.util.f0
import com.blankj.utilcode.util.i1

class LoginDialog : PopupDialog() {
    override fun getLayoutId(): Int = R.layout.mian_login_dialog

    override val isCancelableOutside: Boolean
        get() = true

    @SuppressLint("SetTextI18n")
    override fun bindViews() {
        GlideImageLoader.loadImageNoPlaceholder(R.mipmap.main_login_huniu, findViewById(R.id.ivHuniu))
        val userInfor = UserInforManager.getInstance().getUserInfor()
        userInfor?.task?.let {
            findViewById<TextView>(R.id.tvRankName)!!.text = "报告${it.rankName}"
        }
        b1.i().q(PrefKeys.mission)?.let {
            val mission = f0.h(it, AppControl.Mission::class.java)
            mission?.let {
                findViewById<TextView>(R.id.tvTaskTitle)!!.text = " ${it.login_gold}金币${it.login_score}积分"
                findViewById<TextView>(R.id.tvTaskComment)!!.text = "评论文章金币＋${it.comment_gold} 军功＋${it.comment_currency}"
                findViewById<TextView>(R.id.tvTaskShare)!!.text = "分享文章金币＋${it.share_gold} 军功＋${it.share_currency}"
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        //标记是否显示登录弹窗
        b1.i().B(PrefKeys.isShowLoginDialogData,DateUtils.formatNow(DateUtils.DATE_PATTERN))
        // 今天已显示过弹窗时直接返回
        if (DateUtils.formatNow(DateUtils.DATE_PATTERN) == b1.i().q(PrefKeys.isShowPopupDialogData)) {
            UnreadRepository.showNext(parentFragmentManager)
            return
        } else {
            val defaultMsg = ""
            val popupImg = b1.i().r(PrefKeys.popupImg,defaultMsg)
            val popupStatus = b1.i().r(PrefKeys.popupStatus,defaultMsg)
            if (!i1.g(popupImg) && "1" == popupStatus) {
                val popupDialog = PopupImageDialog()
                popupDialog.showDialog(parentFragmentManager)
            } else {
                UnreadRepository.showNext(parentFragmentManager)
            }
        }
        super.onDismiss(dialog)
    }

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvOk)?.let {
            it.setOnClickListener {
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
