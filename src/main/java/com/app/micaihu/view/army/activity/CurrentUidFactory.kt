/*
 * Supplies the signed-in user's uid, read from UserStore each time it is called.
 */
package com.app.micaihu.view.army.activity

import com.app.utils.user.UserStore

internal object CurrentUidFactory: (() -> String) {
    override fun invoke(): String {
        return UserStore.getInstance().uid
    }

}
