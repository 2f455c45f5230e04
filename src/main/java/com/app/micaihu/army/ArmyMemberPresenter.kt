/*
 * Presenter that sends a group member's army requests to the API service and hands each result to
 * a MemberView. Every action starts from RequestSigner's common parameters, adds the current uid
 * from UserStore plus its own fields, and passes the call to subscribe with a listener. On success
 * the listener hides loading and forwards the response. On failure it hides loading, forwards null
 * to the same view callback, then passes the throwable to showError. The constructor's gid is used
 * only by loadMembers; the other group calls take their gid as an argument.
 */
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

class ArmyMemberPresenter(gid: String) : MvpPresenter<MemberView>(), ArmyActionView {
    /**
     * Set once from the constructor and read only by loadMembers; methods with a gid parameter
     * shadow it and never touch this field.
     */
    private var gid = ""

    /** 请求的页数  */
    private var page = 1

    /** 是否首次加载  */
    private var firstLoad = true

    /**
     * Copies the constructor argument into the field; page and firstLoad already start with the
     * values set here.
     */
    init {
        this.gid = gid
        page = 1
        firstLoad = true
    }

    /**
     * Sends the new level for member toUid in group gid. No showLoading is called here, yet both
     * outcomes call hideLoading.
     */
    override fun updateMemberLevel(gid: String, level: String, toUid: String) {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        params["gid"] = gid
        params["level"] = level
        params["to_uid"] = toUid
        val call = ApiServices.getApiService().updateMemberLevel(params)
        // onResult gets the response on success and null on failure, so the view handles both
        // outcomes through one callback before showError runs.
        subscribe(call, object : ResultListener<BaseBean<Any>?> {
            override fun onSuccess(t: BaseBean<Any>?) {
                getView()?.hideLoading()
                getView()?.onResult(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onResult(null)
                getView()?.showError(e)
            }
        })
    }

    /**
     * The target user goes under the key toUid here, not the to_uid key used by the group calls.
     */
    override fun changeAttention(type: Int, toUid: String) {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        // The parameter map takes mixed value types, so type is stored as an Int while the ids are
        // strings.
        params["type"] = type
        params["toUid"] = toUid
        val call = ApiServices.getApiService().changeAttention(params)
        // onAttentionStatus receives null on failure, before showError is called.
        subscribe(call, object : ResultListener<BaseBean<AttentionStautsBean>?> {
            override fun onSuccess(t: BaseBean<AttentionStautsBean>?) {
                getView()?.hideLoading()
                page++
                getView()?.onAttentionStatus(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onAttentionStatus(null)
                getView()?.showError(e)
            }
        })
    }

    /**
     * The only action here that shows loading unconditionally before the request; the matching
     * hideLoading runs in both outcomes.
     */
    override fun updateGroupUser(gid: String, toUid: String) {
        getView()?.showLoading()
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["to_uid"] = toUid
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().updateGroupUser(params)
        subscribe(call, object : ResultListener<BaseBean<Any>?> {
            override fun onSuccess(t: BaseBean<Any>?) {
                getView()?.hideLoading()
                getView()?.onObjectResult(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onObjectResult(null)
                getView()?.showError(e)
            }
        })
    }

    /**
     * Needs no group id; only uid is added to the common parameters.
     */
    override fun loadShareInfo() {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().getShareInfo(params)
        subscribe(call, object : ResultListener<BaseBean<ShareBean>?> {
            override fun onSuccess(t: BaseBean<ShareBean>?) {
                getView()?.hideLoading()
                getView()?.onShareLoaded(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onShareLoaded(null)
                getView()?.showError(e)
            }
        })
    }

    /**
     * The grade list is fetched for the current uid alone, and onGradesLoaded receives null on
     * failure.
     */
    override fun loadGrades() {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().getArmyGrades(params)
        subscribe(call, object : ResultListener<BaseBean<List<ArmyGrade>>?> {
            override fun onSuccess(t: BaseBean<List<ArmyGrade>>?) {
                getView()?.hideLoading()
                getView()?.onGradesLoaded(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onGradesLoaded(null)
                getView()?.showError(e)
            }
        })
    }

    /**
     * 获取用户信息
     */
    override fun loadMemberInfo(gid: String) {
        // Takes the group from the argument rather than the field and reports through
        // onMemberUpdate. loadMembers reports through onMemberLoaded instead.
        val params = RequestSigner.getCommonParams()
        params["gid"] = gid
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().getMemberInfo(params)
        subscribe(call, object : ResultListener<BaseBean<ArmyMember>?> {
            override fun onSuccess(t: BaseBean<ArmyMember>?) {
                getView()?.hideLoading()
                page++
                getView()?.onMemberUpdate(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onMemberUpdate(null)
                getView()?.showError(e)
            }
        })
    }

    /**
     * level is sent with gid to select which current member the server returns;
     * onCurrentMemberLoaded gets null on failure.
     */
    override fun loadCurrentMember(gid: String, level: String) {
        val params = RequestSigner.getCommonParams()
        params["uid"] = UserStore.getInstance().uid
        params["gid"] = gid
        params["level"] = level
        val call = ApiServices.getApiService().getCurrentMember(params)
        subscribe(call, object : ResultListener<BaseBean<ArmyCurrentMember>?> {
            override fun onSuccess(t: BaseBean<ArmyCurrentMember>?) {
                getView()?.hideLoading()
                getView()?.onCurrentMemberLoaded(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onCurrentMemberLoaded(null)
                getView()?.showError(e)
            }
        })
    }

    /**
     * 请求数据
     */
    override fun loadMembers() {
        // Only the first call shows loading. Later calls start without showLoading but still call
        // hideLoading when they finish.
        if (firstLoad) {
            getView()?.showLoading()
            firstLoad = false
        }
        val params = RequestSigner.getCommonParams()
        // Uses the gid captured at construction, not a caller-supplied one.
        params["gid"] = gid
        params["uid"] = UserStore.getInstance().uid
        val call = ApiServices.getApiService().getArmyMembers(params)
        subscribe(call, object : ResultListener<BaseBean<ArmyMember>?> {
            override fun onSuccess(t: BaseBean<ArmyMember>?) {
                getView()?.hideLoading()
                page++
                getView()?.onMemberLoaded(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.hideLoading()
                getView()?.onMemberLoaded(null)
                getView()?.showError(e)
            }
        })
    }
}
