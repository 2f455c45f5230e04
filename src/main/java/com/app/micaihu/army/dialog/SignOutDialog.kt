/*
 * Asks the user to confirm signing out: the sign-out button reports to a listener set through
 * setOnSignOutClickListener, and the cancel button closes the dialog.
 */
package com.app.micaihu.army.dialog

import android.widget.TextView
import app.base.PopupDialog
import com.app.micaihu.R

class SignOutDialog : PopupDialog() {
    /**
     * Optional; while it is unset, tapping sign-out does nothing.
     */
    private var listener: OnSignOutClickListener? = null

    interface OnSignOutClickListener {
        fun onSignOutClick()
    }

    fun setOnSignOutClickListener(onSignOutClickListener: OnSignOutClickListener) {
        this@SignOutDialog.listener = onSignOutClickListener
    }

    override fun initData() {

    }

    override fun bindListeners() {
        requireView().findViewById<TextView>(R.id.tvSignOut)
                ?.setOnClickListener {
                    // The dialog is not dismissed here, so closing it after sign-out is left to
                    // the listener.
                    listener?.run {
                        onSignOutClick()
                    }
                }

        requireView().findViewById<TextView>(R.id.tvCancel)
                ?.setOnClickListener {
                    dismiss()
                }
    }

    override fun getLayoutId() = R.layout.army_sign_out_dialog

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
