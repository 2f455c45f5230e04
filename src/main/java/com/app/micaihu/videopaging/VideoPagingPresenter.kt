/*
 * Fetches pages of videos from the API service and gives each result to the view with a numeric
 * load type. refresh and loadMore only set the page cursor and mode, then share loadPage, whose
 * callbacks map the mode to 1 or 3 on success and to 2 or 4 on error.
 */
package com.app.micaihu.videopaging

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.ui.home.videopaging.contract.KnowledgeVideoContract
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

open class VideoPagingPresenter :
    MvpPresenter<KnowledgeVideoContract.VideoPagingView>(),
    KnowledgeVideoContract.VideoPagingPrseenter {
    private var isRefresh = true
    private var page = 1
    private var firstLoad = true

    override fun refresh() {
        page = 1
        isRefresh = true
        loadPage()
    }

    override fun loadMore() {
        isRefresh = false
        loadPage()
    }

    override fun loadPage() {

        // The view's loading indicator is shown only for the first request this presenter instance
        // makes.
        if (firstLoad) {
            getView()?.showLoading()
            firstLoad = false
        }

        val params = RequestSigner.getCommonParams()
        params.put("page", page)

        // Load types: 1 refresh, 2 refresh failed, 3 load more, 4 load more failed
        subscribe(
            ApiServices.getApiService().getVideoList(params),
            object : ResultListener<BaseBean<VideoList>> {
                override fun onSuccess(bean: BaseBean<VideoList>?) {
                    getView()?.hideLoading()
                    // page advances only on success, so a failed load-more requests the same page
                    // again; for example, after a successful refresh page is 2, and a failing
                    // loadMore leaves it at 2.
                    page++
                    val type = if (isRefresh) 1 else 3
                    getView()?.showVideoList(bean, type)
                }

                override fun onError(e: Throwable?) {
                    getView()?.hideLoading()
                    val type = if (isRefresh) 2 else 4

                    // The view first gets a null bean so it can settle its list state, then gets
                    // the error itself.
                    getView()?.showVideoList(null, type)
                    getView()?.showError(e)
                }
            }
        )
    }
}
