/*
 * Pairs a message view, whose callbacks default to no-ops, with requests to refresh, page through,
 * load and send army messages.
 */
package com.app.micaihu.army.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.ArmyMessage
import lib.presenter.MvpView

interface ArmyMessageCallbacks {
    interface MessageView : MvpView {
        fun onMessagesLoaded(result: BaseBean<List<ArmyMessage>>?, loadType: Int) = Unit
        fun onMessageHandled(result: BaseBean<Any>?) = Unit
    }

    interface MessageActionView {
        fun refresh()
        fun loadMore()
        fun loadMessages()
        /**
         * Unlike the member contract, this method takes the group id as an Int rather than a
         * String.
         */
        fun sendMessage(gid: Int, toUid: String, type: Int)
    }
}
