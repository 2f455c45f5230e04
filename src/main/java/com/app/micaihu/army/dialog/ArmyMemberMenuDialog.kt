/*
 * Bottom menu for an army member offering invite, share and delete actions plus cancel. Two flags
 * read from the dialog arguments decide whether the delete and invite rows, each with its divider
 * line, are shown, and share and cancel are never hidden here. The invite, share and delete
 * actions only call the registered listener and do not dismiss the dialog themselves, while cancel
 * dismisses it.
 */
package com.app.micaihu.army.dialog

import android.os.Bundle
import android.view.View
import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants.ExtraKeys
import kotlinx.android.synthetic.main.army_member_menu_dialog.*

class ArmyMemberMenuDialog : PopupDialog() {

    private var showDel: Boolean = false
    private var showInviteMicaihu: Boolean = false
    // Missing keys fall back to false, so without arguments both optional rows are hidden.
    override fun readArguments(bundle: Bundle) {
        showDel =
            bundle.getBoolean(ExtraKeys.showDelKey, false)
        showInviteMicaihu =
            bundle.getBoolean(ExtraKeys.showInviteMicaihuKey, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.army_member_menu_dialog
    }

    override fun bindViews() {
        // Relies on readArguments having set the flags first; otherwise both rows stay hidden by
        // the false defaults.
        if (showDel) {
            tvDel.visibility = View.VISIBLE
            viewDelLine.visibility = View.VISIBLE
        } else {
            tvDel.visibility = View.GONE
            viewDelLine.visibility = View.GONE
        }
        if (showInviteMicaihu) {
            tvInvitation.visibility = View.VISIBLE
            viewInvitation.visibility = View.VISIBLE
        } else {
            tvInvitation.visibility = View.GONE
            viewInvitation.visibility = View.GONE
        }
    }

    interface OnMenuClickListener {
        fun onInvite()
        fun onShare()
        fun onDelete()
    }

    private var onMenuClickListener: OnMenuClickListener? = null

    fun setOnMenuClickListener(onMenuClickListener: OnMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener
    }

    override fun bindListeners() {
        tvInvitation.setOnClickListener {
            onMenuClickListener?.onInvite()
        }
        tvShare.setOnClickListener {
            onMenuClickListener?.onShare()
        }
        tvDel.setOnClickListener {
            onMenuClickListener?.onDelete()
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
    }


}
