package com.app.micaihu.army.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.ArmyMessage
import lib.presenter.MvpView

interface ArmyMessageCallbacks {
    interface MessageView : MvpView {
        fun onMessagesLoaded(result: BaseBean<List<ArmyMessage>>?, loadType: Int) = Unit
        fun onEmptyResult(result: BaseBean<Any>?) = Unit
    }

    interface MessageActionView {
        fun onStart()
        fun onStop()
        fun onClear()
        fun sendMessage(gid: Int, toUid: String, type: Int)
    }
}
