package com.app.micaihu.army

import com.app.http.bean.BaseBean
import com.app.micaihu.army.contract.ArmyDetailContract
import com.app.micaihu.bean.infor.AttentionAndFansBean
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.army.contract.ArmyDetailContract.ArmyDetailView
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.ArmyDetail
import com.app.micaihu.view.bean.ArmyUpgrade
import com.app.utils.user.UserStore
import io.reactivex.rxjava3.core.Observable
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

/**
 * 军团详情、申请加入、退出、升级、邀请成员
 */
class ArmyDetailPresenter : MvpPresenter<ArmyDetailView>(), ArmyDetailContract.ArmyDetailPresenter {

    /** 最近一次加载详情的军团番号 */
    private var gid = ""

    override fun loadDetail(toUid: String, gid: String) {
        this.gid = gid
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["toUid"] = toUid
        params["uid"] = UserStore.getInstance().uid
        subscribe(ApiServices.getApiService().getArmyDetail(params), object : ResultListener<BaseBean<ArmyDetail>?> {
            override fun onSuccess(t: BaseBean<ArmyDetail>?) {
                getView()?.hideLoading()
                getView()?.onDetailLoaded(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onDetailLoaded(null)
                getView()?.showError(e)
            }
        })
    }

    override fun sendMessage(gid: String, msg: String) {
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["msg"] = msg
        params["uid"] = UserStore.getInstance().uid
        requestAction(ApiServices.getApiService().sendGroupMessage(params))
    }

    override fun joinArmy(gid: String, msg: String) {
        getView()?.showLoading()
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["msg"] = msg
        params["uid"] = UserStore.getInstance().uid
        requestAction(ApiServices.getApiService().joinArmy(params))
    }

    override fun inviteMember(toUid: String, gid: String) {
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["to_uid"] = toUid
        params["uid"] = UserStore.getInstance().uid
        requestAction(ApiServices.getApiService().inviteArmyMember(params))
    }

    override fun removeMember(gid: String, toUid: String) {
        getView()?.showLoading()
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["to_uid"] = toUid
        params["uid"] = UserStore.getInstance().uid
        requestOperation(ApiServices.getApiService().updateGroupUser(params))
    }

    override fun signOut(gid: String, uid: String) {
        getView()?.showLoading()
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["uid"] = uid
        requestOperation(ApiServices.getApiService().signOutArmy(params))
    }

    /** 团长的分享、邀请菜单用的军团分享信息 */
    override fun loadShareInfo() {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        subscribe(ApiServices.getApiService().getShareInfo(params), object : ResultListener<BaseBean<ShareBean>?> {
            override fun onSuccess(t: BaseBean<ShareBean>?) {
                getView()?.onShareLoaded(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.onShareLoaded(null)
            }
        })
    }

    override fun upgradeArmy(gid: String) {
        getView()?.showLoading()
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["uid"] = UserStore.getInstance().uid
        requestUpgrade(ApiServices.getApiService().upgradeArmy(params))
    }

    /**
     * 可邀请加入军团的用户
     *
     * @param type 1 关注，2 粉丝
     */
    fun loadInviteList(gid: String, type: Int, page: Int) {
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["type"] = type
        params["page"] = page
        params["uid"] = UserStore.getInstance().uid
        subscribe(ApiServices.getApiService().getArmyInviteList(params), object : ResultListener<BaseBean<List<AttentionAndFansBean>>?> {
            override fun onSuccess(t: BaseBean<List<AttentionAndFansBean>>?) {
                getView()?.hideLoading()
                getView()?.onInviteListLoaded(t, page)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onInviteListLoaded(null, page)
                getView()?.showError(e)
            }
        })
    }

    private fun requestUpgrade(call: Observable<BaseBean<ArmyUpgrade>>) {
        subscribe(call, object : ResultListener<BaseBean<ArmyUpgrade>?> {
            override fun onSuccess(t: BaseBean<ArmyUpgrade>?) {
                getView()?.hideLoading()
                getView()?.onUpgradeLoaded(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onUpgradeLoaded(null)
                getView()?.showError(e)
            }
        })
    }

    private fun requestAction(call: Observable<BaseBean<Any>>) {
        subscribe(call, object : ResultListener<BaseBean<Any>?> {
            override fun onSuccess(t: BaseBean<Any>?) {
                getView()?.hideLoading()
                getView()?.onActionResult(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onActionResult(null)
                getView()?.showError(e)
            }
        })
    }

    private fun requestOperation(call: Observable<BaseBean<Any>>) {
        subscribe(call, object : ResultListener<BaseBean<Any>?> {
            override fun onSuccess(t: BaseBean<Any>?) {
                getView()?.hideLoading()
                getView()?.onOperationResult(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onOperationResult(null)
                getView()?.showError(e)
            }
        })
    }
}
