package com.app.micaihu.army.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.ArmyList
import lib.presenter.MvpView

interface ArmyListView : MvpView {
    // status 1: refreshed, 2: refresh failed, 3: loaded more, 4: load more failed
    fun showList(bean: BaseBean<ArmyList>?, status: Int) {}
}
