/*
 * Popup shown after an army is created. Its OK button finishes ArmyCreateActivity and then
 * dismisses itself, so confirming closes both the dialog and the create screen.
 */
package com.app.micaihu.army.dialog

import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.view.army.activity.ArmyCreateActivity
import com.blankj.utilcode.util.ActivityUtils
import kotlinx.android.synthetic.main.army_create_success_dialog.*

class ArmyCreateSuccessDialog : PopupDialog() {

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.army_create_success_dialog
    }

    override fun bindListeners() {
        tvOk.setOnClickListener {
            ActivityUtils.finishActivity(ArmyCreateActivity::class.java)
            dismiss()
        }
    }

}
