package com.app.micaihu.ui.home.question.presenter

import com.app.http.bean.BaseBean
import com.app.micaihu.ui.home.question.contract.QuestionContract
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.QuestionList
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

/**
 * Loads the question list page by page.
 * Load types passed to the view: 1 = refresh succeeded, 2 = refresh failed,
 * 3 = next page loaded, 4 = next page failed.
 */
open class QuestionListPresenter : MvpPresenter<QuestionContract.QuestionListView>(),
    QuestionContract.QuestionListPresenter {
    private var page = 1
    private var isRefresh = true
    private var firstLoad = true

    override fun reset() {
        page = 1
        isRefresh = true
        loadQuestions()
    }

    override fun refresh() {
        isRefresh = false
        loadQuestions()
    }

    override fun loadQuestions() {
        if (firstLoad) {
            getView()?.showLoading()
            firstLoad = false
        }
        val params = RequestSigner.getCommonParams()
        params["page"] = page
        subscribe(ApiServices.getApiService().getQuestionList(params), object : ResultListener<BaseBean<QuestionList>> {
            override fun onSuccess(bean: BaseBean<QuestionList>?) {
                getView()?.hideLoading()
                page++
                getView()?.onQuestionsLoaded(bean, if (isRefresh) 1 else 3)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onQuestionsLoaded(null, if (isRefresh) 2 else 4)
                getView()?.showError(e)
            }
        })
    }
}
