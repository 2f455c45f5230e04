package com.app.micaihu.army

import com.app.http.bean.BaseBean
import com.app.micaihu.module.army.contract.ArmyContract
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.QuestionList
import com.app.utils.user.UserStore
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

/**
 * 所在军团的帖子列表，分页加载
 */
class ArmyFollowPresenter : MvpPresenter<ArmyContract.ArmyHonourView>(), ArmyContract.ArmyFollowContract {
    private var page = 1
    private var isRefresh = true

    override fun refresh() {
        page = 1
        isRefresh = true
        loadPosts()
    }

    override fun loadMore() {
        isRefresh = false
        loadPosts()
    }

    private fun loadPosts() {
        val params = RequestSigner.getCommonParams()
        params["page"] = page
        params["uid"] = UserStore.getInstance().uid
        subscribe(ApiServices.getApiService().getArmyPosts(params), object : ResultListener<BaseBean<QuestionList?>?> {
            override fun onSuccess(t: BaseBean<QuestionList?>?) {
                page++
                getView()?.showPosts(t, if (isRefresh) 1 else 3)
            }

            override fun onError(e: Throwable?) {
                getView()?.showPosts(null, if (isRefresh) 2 else 4)
            }
        })
    }
}
