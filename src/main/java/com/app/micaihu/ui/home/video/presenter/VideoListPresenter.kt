/*
 * Requests the video list one page at a time and reports each result to the view with a load type.
 * reset starts again from page 1, and refresh fetches the page after the last successful one.
 */
package com.app.micaihu.ui.home.video.presenter

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.ui.home.video.contract.VideoContract
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

/**
 * Loads the video list page by page.
 * Load types passed to the view: 1 = refresh succeeded, 2 = refresh failed,
 * 3 = next page loaded, 4 = next page failed.
 */
open class VideoListPresenter : MvpPresenter<VideoContract.VideoListView>(), VideoContract.VideoListContract {
    /**
     * This is the next page to request. It advances only on success, so after a failure the same
     * page is asked for again. For example, reset asks for page 1, success makes it 2, and refresh
     * then asks for page 2 and reports type 3.
     */
    private var page = 1
    private var isRefresh = true
    private var firstLoad = true
    override fun reset() {
        page = 1
        isRefresh = true
        loadVideos()
    }

    override fun refresh() {
        isRefresh = false
        loadVideos()
    }

    override fun loadVideos() {
        // The loading indicator is shown only before the very first request.
        if (firstLoad) {
            getView()?.showLoading()
            firstLoad = false
        }
        val params = RequestSigner.getCommonParams()
        params["page"] = page
        subscribe(ApiServices.getApiService().getVideoList(params), object : ResultListener<BaseBean<VideoList>> {
            override fun onSuccess(bean: BaseBean<VideoList>?) {
                getView()?.hideLoading()
                page++
                getView()?.showVideoList(bean, if (isRefresh) 1 else 3)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.showVideoList(null, if (isRefresh) 2 else 4)
                getView()?.showError(e)
            }
        })
    }
}
