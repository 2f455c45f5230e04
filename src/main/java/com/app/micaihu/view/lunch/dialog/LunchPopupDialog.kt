package com.app.micaihu.view.lunch.dialog

import android.os.Bundle
import app.base.PopupDialog

/**
 * 启动页的弹窗：必须选择一项，不能点外部或返回取消
 */
abstract class LunchPopupDialog : PopupDialog() {

    override val isCancelableOutside: Boolean
        get() = false

    override fun isDragToDismissEnabled(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }
}
