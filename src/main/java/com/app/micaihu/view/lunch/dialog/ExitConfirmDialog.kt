package com.app.micaihu.view.lunch.dialog

import android.widget.TextView
import com.app.micaihu.R

/**
 * 拒绝权限后确认是否退出
 */
class ExitConfirmDialog : LunchPopupDialog() {

    interface OnActionListener {
        /**
         * 返回，重新查看权限说明
         */
        fun onBack()

        /**
         * 退出应用
         */
        fun onExit()
    }

    private var onActionListener: OnActionListener? = null

    fun setOnActionListener(listener: OnActionListener) {
        this.onActionListener = listener
    }

    override fun getLayoutId(): Int = R.layout.dialog_lunch_exit_confirm

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvBack)?.setOnClickListener {
            dismiss()
            onActionListener?.onBack()
        }
        findViewById<TextView>(R.id.tvExit)?.setOnClickListener {
            dismiss()
            onActionListener?.onExit()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): ExitConfirmDialog = ExitConfirmDialog()
    }
}
