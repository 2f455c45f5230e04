/*
 * Pairs a presenter and a view for army creation. The presenter loads creation info, submits a new
 * army and sends invites. The view's result callbacks have empty default bodies, so implementers
 * override only the ones they need.
 */
package com.app.micaihu.army.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.ArmyCreateInfo
import lib.presenter.MvpView

interface ArmyCreateContract {

    interface ArmyCreatePresenter {
         fun loadCreateInfo()
         fun createArmy(
            armyIcon: String,
            armyName: String,
            tag: String,
            warZone: String,
            armyDesc: String
        )

        fun sendInvite(gid: String, content: String)

    }


    interface ArmyCreateView : MvpView {
        fun onCreateInfoLoaded(result: BaseBean<ArmyCreateInfo?>?) {}

        fun onApplyResult(result: BaseBean<Any?>?) {}
        fun onDismissResult(result: BaseBean<Any?>?) {}
    }
}
