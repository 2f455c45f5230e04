package com.app.micaihu.army.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.ArmyHonour
import lib.presenter.MvpView

interface ArmyHonourContract {

    fun loadHonour(uid: String)

    interface ArmyHonourView : MvpView {
        fun showHonour(bean: BaseBean<ArmyHonour>?) {}
    }
}
