package com.app.micaihu.module.army.dialog

import android.os.Bundle
import android.widget.TextView
import app.base.PopupDialog
import com.app.micaihu.R
import com.app.micaihu.analytics.Config

/**
 * 军团升级成功：新等级的名称和说明
 */
class ArmyUpgradeSuccessDialog : PopupDialog() {

    private var levelName: String = ""
    private var levelDesc: String = ""

    override fun getLayoutId(): Int = R.layout.army_upgrade_success_dialog

    override fun readArguments(bundle: Bundle) {
        levelName = bundle.getString(Config.Extra.LevelKey, "")
        levelDesc = bundle.getString(Config.Extra.DescKey, "")
    }

    override fun bindViews() {
        findViewById<TextView>(R.id.tvLevel)?.text = levelName
        findViewById<TextView>(R.id.tvDesc)?.text = levelDesc
    }

    override fun bindListeners() {
        findViewById<TextView>(R.id.tvOk)?.setOnClickListener {
            dismiss()
        }
    }
}
