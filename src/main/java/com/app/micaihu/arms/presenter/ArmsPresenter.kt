/*
 * Fetches arms data from the API service with the common request parameters and passes the result
 * to the attached view. Success is tagged with loadType 1 and failure with loadType 2.
 */
package com.app.micaihu.arms.presenter

import com.app.http.bean.BaseBean
import com.app.micaihu.arms.contract.ArmsContract
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.Arms
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

open class ArmsPresenter() : MvpPresenter<ArmsContract.View2>(), ArmsContract.Presenter {

    override fun loadArms() {
        // loadType 1: loaded, 2: request failed
        subscribe(ApiServices.getApiService().getArms(RequestSigner.getCommonParams()),
            object : ResultListener<BaseBean<Arms>?>{
                override fun onSuccess(bean: BaseBean<Arms>?) {
                    getView()?.showArms(bean,1)
                }

                // On failure the view first gets a null bean with loadType 2, then the error
                // itself. getView() may return null, and in that case both calls are skipped.
                override fun onError(e: Throwable?) {
                    getView()?.showArms(null,2)
                    getView()?.showError(e)
                }
            })
    }

}
