/*
 * Contract pairing a presenter that loads arms data with a view that receives it along with a
 * load-type code.
 */
package com.app.micaihu.arms.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.view.bean.Arms
import lib.presenter.MvpView

interface ArmsContract {

    interface Presenter {
        fun loadArms()
    }

    interface View2 : MvpView {
        fun showArms(arms: BaseBean<Arms>?,loadType: Int) {}
    }

}
