package com.app.micaihu.view.lunch.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants

/**
 * 启动时的权限说明：列出尚未获得的权限，同意后再向系统申请
 */
class PermissionDialog : LunchPopupDialog() {

    interface OnActionListener {
        /**
         * 拒绝
         */
        fun onRefuse()

        /**
         * 同意，继续申请权限
         */
        fun onAgree()
    }

    private var onActionListener: OnActionListener? = null

    fun setOnActionListener(listener: OnActionListener) {
        this.onActionListener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_lunch_permission

    override fun bindViews() {
        // 参数为是否已获得权限，只列出还没有的
        val hasPhoneState = arguments?.getBoolean(MiscConstants.ExtraKeys.phoneStateKey, false) ?: false
        val hasWriteStorage = arguments?.getBoolean(MiscConstants.ExtraKeys.writeStorageKey, false) ?: false
        findViewById<TextView>(R.id.tvPhoneState)?.visibility = if (hasPhoneState) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tvWriteStorage)?.visibility = if (hasWriteStorage) View.GONE else View.VISIBLE
    }

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvRefuse)?.setOnClickListener {
            onActionListener?.onRefuse()
        }
        findViewById<TextView>(R.id.tvAgree)?.setOnClickListener {
            onActionListener?.onAgree()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): PermissionDialog {
            val dialog = PermissionDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
