package com.app.micaihu.view.main.dialog

import android.widget.TextView
import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants

/**
 * 未读消息提醒，参数 [MiscConstants.ExtraKeys.maxKey] 为未读条数
 */
class UnreadDialogFragment : PopupDialog() {
    override fun getLayoutId(): Int = R.layout.dialog_unread

    override fun bindViews() {
        val count = arguments?.getInt(MiscConstants.ExtraKeys.maxKey, 0) ?: 0
        findViewById<TextView>(R.id.tvUnreadCount)?.text = getString(R.string.unread_count, if (count > 99) "99+" else count.toString())
    }

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvOk)?.setOnClickListener {
            dismiss()
        }
    }

    override fun isDragToDismissEnabled(): Boolean = false
}
