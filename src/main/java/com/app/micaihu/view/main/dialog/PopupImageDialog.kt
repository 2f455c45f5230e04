package com.app.micaihu.view.main.dialog

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.analytics.PrefKeys
import com.app.micaihu.custom.view.CustomImageView
import com.app.micaihu.image.UnreadRepository
import com.app.micaihu.view.user.userinfo.activity.WebActivity
import com.app.utils.common.DateUtils
import com.blankj.utilcode.util.SPUtils

/**
 * 启动配置 sys/appStartUp 下发的活动图弹窗（popupImg / popupUrl），每天一次
 */
class PopupImageDialog : PopupDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_popup_image

    override fun bindViews() {
        val imageView = findViewById<CustomImageView>(R.id.ivPopup)
        imageView?.setImageURI(SPUtils.getInstance().getString(PrefKeys.popupImg, ""))
    }

    override fun bindListeners() {
        findViewById<CustomImageView>(R.id.ivPopup)?.setOnClickListener {
            val url = SPUtils.getInstance().getString(PrefKeys.popupUrl, "")
            dismiss()
            if (!TextUtils.isEmpty(url)) {
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtra(MiscConstants.ExtraKeys.urlKey, url)
                startActivity(intent)
            }
        }
        findViewById<ImageView>(R.id.ivClose)?.setOnClickListener {
            dismiss()
        }
    }

    override fun isDragToDismissEnabled(): Boolean = false

    override fun onDismiss(dialog: DialogInterface) {
        SPUtils.getInstance().put(PrefKeys.isShowPopupDialogData, DateUtils.formatNow(DateUtils.DATE_PATTERN))
        if (isAdded && !parentFragmentManager.isStateSaved) {
            UnreadRepository.showUnreadDialog(parentFragmentManager)
        }
        super.onDismiss(dialog)
    }
}
