/*
 * Returns a new ArmyMemberDelDialog on each call, so no dialog instance is shared between callers.
 */
package com.app.micaihu.view.army.activity

import com.app.micaihu.army.dialog.ArmyMemberDelDialog

internal object MemberAdapterFactory : (() -> ArmyMemberDelDialog) {
    override fun invoke(): ArmyMemberDelDialog {
        return ArmyMemberDelDialog()
    }
}
