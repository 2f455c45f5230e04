package com.app.micaihu.army

import com.app.http.bean.BaseBean
import com.app.micaihu.army.contract.ArmyMemberCallbacks.ArmyActionView
import com.app.micaihu.army.contract.ArmyMemberCallbacks.MemberView
import com.app.micaihu.bean.infor.AttentionStautsBean
import com.app.micaihu.bean.news.ShareBean
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.utils.RequestSigner
import com.app.micaihu.view.bean.ArmyCurrentMember
import com.app.micaihu.view.bean.ArmyGrade
import com.app.micaihu.view.bean.ArmyMember
import com.app.utils.user.UserStore
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

class ArmyMemberPresenter(gid: String) : MvpPresenter<MemberView?>(), ArmyActionView {
    private var gid = ""

    /** 请求的页数  */
    private var page = 1

    /** 是否首次加载  */
    private var firstLoad = true

    init {
        this.gid = gid
        page = 1
        firstLoad = true
    }

    override fun onLevelUpdate(gid: String, level: String, toUid: String) {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        params["gid"] = gid
        params["level"] = level
        params["to_uid"] = toUid
        val call = ApiServices.getApiService().updateMemberLevel(params)
        request<Any?>(call, object : ResultListener<BaseBean<Any?>?> {
            override fun onSuccess(t: BaseBean<Any?>?) {
                viewObject?.hideLoading()
                viewObject?.onEmptyResult(t)
            }

            override fun onError(e: Throwable?) {
                viewObject?.hideLoading()
                viewObject?.onEmptyResult(null)
                viewObject?.showError(e)
            }
        })
    }

    override fun onKick(type: Int, toUid: String) {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        params["type"] = type
        params["toUid"] = toUid
        val call = ApiServices.getApiService().changeAttention(params)
        request<AttentionStautsBean?>(call, object : ResultListener<BaseBean<AttentionStautsBean?>?> {
            override fun onSuccess(t: BaseBean<AttentionStautsBean?>?) {
                viewObject?.hideLoading()
                page++
                viewObject?.onAttentionStatus(t)
            }

            override fun onError(e: Throwable?) {
                viewObject?.hideLoading()
                viewObject?.onAttentionStatus(null)
                viewObject?.showError(e)
            }
        })
    }

    override fun onGroupUser(gid: String, toUid: String) {
        viewObject?.showLoading()
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["to_uid"] = toUid
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().updateGroupUser(params)
        request<Any?>(call, object : ResultListener<BaseBean<Any?>?> {
            override fun onSuccess(t: BaseBean<Any?>?) {
                viewObject?.hideLoading()
                viewObject?.onObjectResult(t)
            }

            override fun onError(e: Throwable?) {
                viewObject?.hideLoading()
                viewObject?.onObjectResult(null)
                viewObject?.showError(e)
            }
        })
    }

    override fun onFinish() {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().getShareInfo(params)
        request<ShareBean?>(call, object : ResultListener<BaseBean<ShareBean?>?> {
            override fun onSuccess(t: BaseBean<ShareBean?>?) {
                viewObject?.hideLoading()
                viewObject?.onShareLoaded(t)
            }

            override fun onError(e: Throwable?) {
                viewObject?.hideLoading()
                viewObject?.onShareLoaded(null)
                viewObject?.showError(e)
            }
        })
    }

    override fun onRefresh() {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().getArmyGrades(params)
        request<MutableList<ArmyGrade?>?>(call, object : ResultListener<BaseBean<MutableList<ArmyGrade?>?>?> {
            override fun onSuccess(t: BaseBean<MutableList<ArmyGrade?>?>?) {
                viewObject?.hideLoading()
                viewObject?.onGradesLoaded(t)
            }

            override fun onError(e: Throwable?) {
                viewObject?.hideLoading()
                viewObject?.onGradesLoaded(null)
                viewObject?.showError(e)
            }
        })
    }

    /**
     * 获取用户信息
     */
    override fun onDelete(gid: String) {
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().getMemberInfo(params)
        request<ArmyMember?>(call, object : ResultListener<BaseBean<ArmyMember?>?> {
            override fun onSuccess(t: BaseBean<ArmyMember?>?) {
                viewObject?.hideLoading()
                page++
                viewObject?.onMemberInfo(t)
            }

            override fun onError(e: Throwable?) {
                viewObject?.hideLoading()
                viewObject?.onMemberInfo(null)
                viewObject?.showError(e)
            }
        })
    }

    override fun onLevelChanged(gid: String, level: String) {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        params["gid"] = gid
        params["level"] = level
        val call = ApiServices.getApiService().getCurrentMember(params)
        request<ArmyCurrentMember?>(call, object : ResultListener<BaseBean<ArmyCurrentMember?>?> {
            override fun onSuccess(t: BaseBean<ArmyCurrentMember?>?) {
                viewObject?.hideLoading()
                viewObject?.onCurrentMemberLoaded(t)
            }

            override fun onError(e: Throwable?) {
                viewObject?.hideLoading()
                viewObject?.onCurrentMemberLoaded(null)
                viewObject?.showError(e)
            }
        })
    }

    /**
     * 请求数据
     */
    override fun onCancel() {
        if (firstLoad) {
            viewObject?.showLoading()
            firstLoad = false
        }
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().getArmyMembers(params)
        request<ArmyMember?>(call, object : ResultListener<BaseBean<ArmyMember?>?> {
            override fun onSuccess(t: BaseBean<ArmyMember?>?) {
                viewObject?.hideLoading()
                page++
                viewObject?.onMemberLoaded(t)
            }

            override fun onError(e: Throwable?) {
                viewObject?.hideLoading()
                viewObject?.onMemberLoaded(null)
                viewObject?.showError(e)
            }
        })
    }
}
