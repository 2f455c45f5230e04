package com.app.micaihu.view.lunch.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants

/**
 * 权限被永久拒绝：提示去系统设置中开启
 */
class PermissionDeniedDialog : LunchPopupDialog() {

    interface OnActionListener {
        /**
         * 拒绝
         */
        fun onRefuse()

        /**
         * 打开应用设置
         */
        fun onOpenSettings()
    }

    private var onActionListener: OnActionListener? = null

    fun setOnActionListener(listener: OnActionListener) {
        this.onActionListener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_lunch_permission_denied

    override fun bindViews() {
        // 参数为权限是否被拒绝，只列出被拒绝的
        val phoneStateDenied = arguments?.getBoolean(MiscConstants.ExtraKeys.phoneStateKey, false) ?: false
        val writeStorageDenied = arguments?.getBoolean(MiscConstants.ExtraKeys.writeStorageKey, false) ?: false
        val showAll = !phoneStateDenied && !writeStorageDenied
        findViewById<TextView>(R.id.tvPhoneState)?.visibility =
            if (phoneStateDenied || showAll) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvWriteStorage)?.visibility =
            if (writeStorageDenied || showAll) View.VISIBLE else View.GONE
    }

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvRefuse)?.setOnClickListener {
            dismiss()
            onActionListener?.onRefuse()
        }
        findViewById<TextView>(R.id.tvSetting)?.setOnClickListener {
            dismiss()
            onActionListener?.onOpenSettings()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle?): PermissionDeniedDialog {
            val dialog = PermissionDeniedDialog()
            dialog.arguments = bundle
            return dialog
        }
    }
}
