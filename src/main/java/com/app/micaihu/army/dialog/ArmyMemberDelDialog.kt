/*
 * Confirmation popup for removing an army member, with a toggle checkbox and cancel and OK
 * buttons. OK only notifies the registered listener and does not dismiss the dialog itself, while
 * cancel just dismisses.
 */
package com.app.micaihu.army.dialog

import app.base.PopupDialog
import com.app.micaihu.R
import kotlinx.android.synthetic.main.army_member_del_dialog.*

class ArmyMemberDelDialog : PopupDialog() {

    // Starts false, so the first tap switches tvApply to the on icon.
    private var isApply: Boolean = false
    private var onDelMemberClickListener: OnDelMemberClickListener? = null

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.army_member_del_dialog
    }

    interface OnDelMemberClickListener {
        fun onConfirm()
    }

    fun setOnDelMemberClickListener(onDelMemberClickListener: OnDelMemberClickListener) {
        this.onDelMemberClickListener = onDelMemberClickListener
    }

    override fun bindListeners() {
        tvCancel.setOnClickListener {
            dismiss()
        }
        // toggles the check icon and the flag together
        tvApply.setOnClickListener {
            if (isApply) {
                tvApply.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.army_member_select_off, 0, 0, 0
                )
            } else {
                tvApply.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.army_member_select_on, 0, 0, 0
                )
            }
            // Flipped after the icon is set, so the branch above reads the old state: false shows
            // the on icon and then becomes true.
            this.isApply = !isApply
        }
        tvOk.setOnClickListener {
            onDelMemberClickListener?.onConfirm()
        }
    }

}
