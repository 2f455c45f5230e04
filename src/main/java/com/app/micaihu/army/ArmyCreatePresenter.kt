package com.app.micaihu.army

import com.app.http.bean.BaseBean
import com.app.micaihu.army.contract.ArmyCreateContract
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.ArmyCreateInfo
import com.app.utils.user.UserStore
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

/**
 * 创建军团：页面数据、提交创建申请、向军团发邀请
 */
class ArmyCreatePresenter : MvpPresenter<ArmyCreateContract.ArmyCreateView>(), ArmyCreateContract.ArmyCreatePresenter {

    override fun loadCreateInfo() {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        subscribe(ApiServices.getApiService().getArmyCreateInfo(params), object : ResultListener<BaseBean<ArmyCreateInfo?>?> {
            override fun onSuccess(t: BaseBean<ArmyCreateInfo?>?) {
                getView()?.onCreateInfoLoaded(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.onCreateInfoLoaded(null)
                getView()?.showError(e)
            }
        })
    }

    override fun createArmy(armyIcon: String, armyName: String, tag: String, warZone: String, armyDesc: String) {
        getView()?.showLoading()
        val params = RequestSigner.getCommonParams()
        params["icon"] = armyIcon
        params["title"] = armyName
        params["tag"] = tag
        params["war_zone"] = warZone
        params["description"] = armyDesc
        params["uid"] = UserStore.getInstance().uid
        subscribe(ApiServices.getApiService().createArmy(params), object : ResultListener<BaseBean<Any?>?> {
            override fun onSuccess(t: BaseBean<Any?>?) {
                getView()?.onApplyResult(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.onApplyResult(null)
                getView()?.showError(e)
            }
        })
    }

    override fun sendInvite(gid: String, content: String) {
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["msg"] = content
        params["uid"] = UserStore.getInstance().uid
        subscribe(ApiServices.getApiService().sendGroupMessage(params), object : ResultListener<BaseBean<Any>?> {
            @Suppress("UNCHECKED_CAST")
            override fun onSuccess(t: BaseBean<Any>?) {
                getView()?.onDismissResult(t as BaseBean<Any?>?)
            }

            override fun onError(e: Throwable?) {
                getView()?.onDismissResult(null)
                getView()?.showError(e)
            }
        })
    }
}
