package com.app.micaihu.army.dialog

import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.view.army.activity.ArmyCreateActivity
import com.blankj.utilcode.util.a
import kotlinx.android.synthetic.main.army_create_success_dialog.*

class ArmyCreateSuccessDialog : PopupDialog() {

    override fun initData() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.army_create_success_dialog
    }

    override fun initListeners() {
        tvOk.setOnClickListener {
            a.f(ArmyCreateActivity::class.java)
            dismiss()
        }
    }

}
