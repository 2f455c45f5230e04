/*
 * Fetches pages of top-news groups for a TopNewsContract view. It keeps the page number and a
 * refresh flag that the request callbacks read. Outcomes go to the view's showTopNews with a code:
 * 1 or 3 on success and 2 or 4 on error, passing null on error.
 */
package com.app.micaihu.topnews.presenter

import lib.presenter.MvpPresenter
import net.garrobex.ResultListener
import com.app.http.bean.BaseBean
import com.app.micaihu.topnews.contract.TopNewsContract
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.TopNewsGroup

open class TopNewsPresenter: MvpPresenter<TopNewsContract.FocusNewsView>(), TopNewsContract.Presenter {

    /**
     * Read when the response arrives, so if requests overlap, the code reflects the latest refresh
     * or loadMore call.
     */
    private var isRefresh = true
    private var page = 1
    /**
     * Cleared after the first loadData, so showLoading happens only once per presenter.
     */
    private var firstLoad = true

    override fun refresh() {
        page = 1
        isRefresh = true
        loadData()
    }

    override fun loadMore() {
        isRefresh = false
        loadData()
    }

    override fun loadData() {
        if (firstLoad) {
            getView()?.showLoading()
            firstLoad = false
        }
        var params = RequestSigner.getCommonParams()
        params.put("page", page)

        subscribe(ApiServices.getApiService().getTopNews(params), object : ResultListener<BaseBean<List<TopNewsGroup>>> {
            override fun onSuccess(bean: BaseBean<List<TopNewsGroup>>?) {
                getView()?.hideLoading()
                // The page advances only on success, so a failed loadMore asks for the same page
                // again. After a refresh returns page 1, the next loadMore requests page 2.
                page++
                // 1: refreshed, 3: loaded more
                var loadType = if (isRefresh) 1 else 3
                getView()?.showTopNews(bean, loadType)
            }

            override fun onError(throwable: Throwable?) {
                getView()?.hideLoading()

                // 2: refresh failed, 4: load more failed
                var loadType = if (isRefresh) 2 else 4
                getView()?.showTopNews(null, loadType)
                getView()?.showError(throwable)
            }
        })
    }
}
