/*
 * Loads pages of videos for one channel and reports each result to the attached view with a
 * numeric load type. refresh and loadMore only set the page and mode flags before calling
 * loadData, which signs the common parameters, adds page and channel type, and subscribes to the
 * video-list request. The callbacks read isRefresh when the response arrives, so the mode set by
 * the last call decides how a result is labelled.
 */
package com.app.micaihu.exclusive.list

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.news.VideoList
import com.app.micaihu.module.news.exclusive.contract.VideoListContract
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

@Suppress("Unused")
open class ChannelVideoPresenter : MvpPresenter<VideoListContract.ExclusiveListView>,VideoListContract.ExclusiveListPresenter{

    constructor():super()
    /**
     * Read in the callbacks to choose load type 1 or 3 on success and 2 or 4 on error.
     */
    private var isRefresh: Boolean = true
    /**
     * Next page to request; refresh resets it to 1 and only a successful response advances it, so
     * a failed load retries the same page.
     */
    private var page: Int = 1
    /**
     * Makes showLoading run only on the very first request, whichever of refresh or loadMore
     * issues it.
     */
    private var firstLoad: Boolean = true
    /**
     * Sent as the "type" request parameter.
     */
    private var channelId: String = "0"

    constructor(channelId: String) : this() {
        this.channelId = channelId
    }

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
        val params = RequestSigner.getCommonParams()
        // Example: refresh requests page 1, success moves page to 2, and the following loadMore
        // requests page 2 and reports load type 3.
        params.put("page", page)
        params.put("type", channelId)
        subscribe(
            ApiServices.getApiService().getVideoList(params),
            object : ResultListener<BaseBean<VideoList>> {
                override fun onSuccess(bean: BaseBean<VideoList>?) {
                    getView()?.hideLoading()
                    val loadType: Int
                    // Advanced even when the bean holds no data or reports failure.
                    page++
                    // 1: refreshed, 3: loaded more
                    if (isRefresh) {
                        loadType = 1
                    } else {
                        loadType = 3
                    }
                    getView()?.showVideoList(bean, loadType)
                }
                override fun onError(e : Throwable?) {
                    getView()?.hideLoading()
                    // 2: refresh failed, 4: load more failed
                    val loadType: Int = if (isRefresh) {
                        2
                    } else {
                        4
                    }
                    getView()?.showVideoList(null, loadType)
                    getView()?.showError(e)
                }
            })
    }

}
