/*
 * Returns a new ShareDialog on each call, so no instance is reused.
 */
package com.app.micaihu.view.army.activity

import com.app.micaihu.army.dialog.ShareDialog

internal object MemberListFactory: (() -> ShareDialog){
    override fun invoke(): ShareDialog {
        return ShareDialog()
    }

}
