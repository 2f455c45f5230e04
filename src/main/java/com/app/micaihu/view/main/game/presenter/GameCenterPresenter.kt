/*
 * Requests the game-center list with the shared signed parameters and passes the outcome to the
 * attached View2, hiding the loading state on both success and failure.
 */
package com.app.micaihu.view.main.game.presenter

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.game.GameCenterEntity
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.main.game.contract.GameCenterContract.Presenter
import com.app.micaihu.view.main.game.contract.GameCenterContract.View2
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

/**
 *游戏列表 presenter
 */
 open class GameCenterPresenter : MvpPresenter<View2>(), Presenter {

    override fun loadGameCenter() {
        val params = RequestSigner.getCommonParams()
        val call1 = ApiServices.getApiService().getGameCenter(params)
         // Each view call goes through the nullable getView(), so a callback that arrives with no
         // view attached does nothing.
         subscribe(call1, object :
            ResultListener<BaseBean<List<GameCenterEntity>>> {
            override fun onSuccess(result: BaseBean<List<GameCenterEntity>>?) {
                getView()?.hideLoading()
                getView()?.showGameCenter(result)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                // On failure the view receives a null result first and the error after it, in that
                // order.
                getView()?.showGameCenter(null)
                getView()?.showError(e)
            }

        })
    }
}
