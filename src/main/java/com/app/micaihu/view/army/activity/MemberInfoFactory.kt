/*
 * Returns a new ArmyMemberMenuDialog on each call, so no dialog instance is shared between
 * callers.
 */
package com.app.micaihu.view.army.activity

import com.app.micaihu.army.dialog.ArmyMemberMenuDialog

internal object MemberInfoFactory : (() -> ArmyMemberMenuDialog) {
    override fun invoke(): ArmyMemberMenuDialog {
        return ArmyMemberMenuDialog()
    }
}
