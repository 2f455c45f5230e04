/*
 * Loads the current user's army list page by page. refresh and reload reset the page to 1,
 * loadMore keeps it, and requestList sends it, so page only advances after a successful response.
 * The isRefresh flag is set before each request and read in the callbacks to pick a status code
 * from 1 to 4, which tells the view how to apply the result.
 */
package com.app.micaihu.army

import com.app.http.bean.BaseBean
import com.app.micaihu.army.contract.ArmyListContract
import com.app.micaihu.army.contract.ArmyListView
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.ArmyList
import com.app.utils.user.UserStore
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

/**
 *
 *  军团列表数据P层
 */
open class ArmyListPresenter():MvpPresenter<ArmyListView>(),ArmyListContract {
    private var isRefresh=true
    /**
     * This is the next page to request. For example, after a refresh succeeds on page 1 the value
     * becomes 2, so the next loadMore asks for page 2.
     */
    private var page=1
    /**
     * This flag makes showLoading run only on the first requestList call for this presenter
     * instance.
     */
    private var firstLoad = true
    override fun refresh() {
        page=1
        isRefresh=true
        requestList()
    }

    /**
     * Page is left unchanged here, so after a failed request the same page is asked for again.
     */
    override fun loadMore() {
        isRefresh=false
        requestList()
    }

    override fun requestList() {
        if (firstLoad) {
            getView()?.showLoading()
            firstLoad = false
        }
        val map = RequestSigner.getCommonParams()
        map["page"] = page
        map["uid"] =  UserStore.getInstance().uid
        this.subscribe(ApiServices.getApiService().getArmyList(map), object : ResultListener<BaseBean<ArmyList>?> {
            public override fun onSuccess(t: BaseBean<ArmyList>?) {
                getView()?.hideLoading()
                // The page only advances on success, so a failure never skips a page.
                page++
                // list update status: 1 after a refresh, 3 after loading more
                var status= if (isRefresh) 1 else 3
                getView()?.showList(t,status)
            }

            override fun onError(throwable: Throwable?) {
                getView()?.hideLoading()
                // list update status: 2 after a failed refresh, 4 after failed loading more
                var status= if (isRefresh) 2 else 4
                getView()?.showList(null,status)
                getView()?.showError(throwable)
            }
        })
    }

    /**
     * Reload sends the same page-1 request as refresh, but it never calls showLoading and leaves
     * firstLoad untouched.
     */
    override fun reload() {
        page=1
        isRefresh=true
        var map= RequestSigner.getCommonParams()
        map["page"] = 1
        map["uid"] =  UserStore.getInstance().uid
        this.subscribe(ApiServices.getApiService().getArmyList(map), object : ResultListener<BaseBean<ArmyList>?> {
            public override fun onSuccess(t: BaseBean<ArmyList>?) {
                getView()?.hideLoading()
                page++
                getView()?.showList(t, if (isRefresh) 1 else 3)
            }

            override fun onError(throwable: Throwable?) {
                getView()?.hideLoading()
                getView()?.showList(null, if (isRefresh) 2 else 4)
                getView()?.showError(throwable)
            }
        })
    }

}
