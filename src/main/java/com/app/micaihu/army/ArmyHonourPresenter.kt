/*
 * Fetches one user's honour data: loadHonour adds the uid to the common signed request parameters,
 * subscribes to the army-honour API call and passes the outcome to the attached view. On success
 * the view hides its loading state and receives the response. On error it hides loading, receives
 * null, then gets the throwable; when getView() returns null, that view call is skipped.
 */
package com.app.micaihu.army

import com.app.http.bean.BaseBean
import com.app.micaihu.army.contract.ArmyHonourContract
import com.app.micaihu.army.contract.ArmyHonourContract.ArmyHonourView
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.ArmyHonour
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

/**
 *
 *  荣誉数据P层
 */
open class ArmyHonourPresenter() :MvpPresenter<ArmyHonourView>(),ArmyHonourContract {
    override fun loadHonour(uid: String) {
        val map = RequestSigner.getCommonParams()
        map["uid"] = uid
        this.subscribe(ApiServices.getApiService().getArmyHonour(map), object : ResultListener<BaseBean<ArmyHonour>?> {
            public override fun onSuccess(t: BaseBean<ArmyHonour>?) {
                getView()?.hideLoading()
                getView()?.showHonour(t)
            }

            override fun onError(throwable: Throwable?) {
                getView()?.hideLoading()
                // Null is sent here as the failure result, so showHonour must accept null.
                getView()?.showHonour(null)
                getView()?.showError(throwable)

            }
        })
    }
}
