package com.app.micaihu.view.main.game.contract

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.game.GameCenterEntity
import lib.presenter.MvpView

interface GameCenterContract {

    interface Presenter {
        fun loadGameCenter()
    }

    interface View2 : MvpView {
        // null when the request failed
        fun showGameCenter(result: BaseBean<List<GameCenterEntity>>?)
    }
}
