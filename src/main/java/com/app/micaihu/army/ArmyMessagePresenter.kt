/*
 * Presenter that loads the current user's army messages page by page and sends message actions to
 * a MessageView. refresh resets to page 1 and loadMore keeps the current page. Both go through
 * loadMessages, which sends page and uid, advances page only on success, and gives the view a
 * status code for refresh or more, success or failure. sendMessage works on its own and reports
 * through onMessageHandled, with null on failure.
 */
package com.app.micaihu.army

import com.app.http.bean.BaseBean
import com.app.micaihu.army.contract.ArmyMessageCallbacks.MessageActionView
import com.app.micaihu.army.contract.ArmyMessageCallbacks.MessageView
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.ArmyMessage
import com.app.utils.user.UserStore
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

class ArmyMessagePresenter : MvpPresenter<MessageView>(), MessageActionView {
    /** 当前页数  */
    private var page = 1

    /** 是否刷新  */
    private var isRefresh = true

    /** 是否首次加载  */
    private var firstLoad = true
    /**
     * Shows loading on every call, then sends the action type for user toUid in group gid.
     */
    override fun sendMessage(gid: Int, toUid: String, type: Int) {
        getView()?.showLoading()
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["to_uid"] = toUid
        params["type"] = type
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().sendArmyMessage(params)
        subscribe(call, object : ResultListener<BaseBean<Any>?> {
            override fun onSuccess(t: BaseBean<Any>?) {
                getView()?.hideLoading()
                getView()?.onMessageHandled(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onMessageHandled(null)
                getView()?.showError(e)
            }
        })
    }

    /**
     * Resets page before loading so the request asks for the first page again.
     */
    override fun refresh() {
        isRefresh = true
        page = 1
        loadMessages()
    }

    /**
     * Leaves page as it is, because each successful load has already moved it to the next page.
     * For example, after refresh loads page 1, page becomes 2, so loadMore requests page 2.
     */
    override fun loadMore() {
        isRefresh = false
        loadMessages()
    }

    /**
     * A direct call reuses whatever isRefresh was last set to by refresh or loadMore.
     */
    override fun loadMessages() {
        if (firstLoad) {
            getView()?.showLoading()
            firstLoad = false
        }
        val params = RequestSigner.getCommonParams()
        params["page"] = page
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().getArmyMessages(params)
        subscribe(call, object : ResultListener<BaseBean<List<ArmyMessage>>?> {
            override fun onSuccess(t: BaseBean<List<ArmyMessage>>?) {
                getView()?.hideLoading()
                // Advancing only here means a failed load leaves page unchanged, so the next
                // loadMore asks for the same page again.
                page++
                // 成功：刷新为 1，加载更多为 3
                getView()?.onMessagesLoaded(t, if (isRefresh) 1 else 3)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                // 失败：刷新为 2，加载更多为 4
                getView()?.onMessagesLoaded(null, if (isRefresh) 2 else 4)
                getView()?.showError(e)
            }
        })
    }
}
