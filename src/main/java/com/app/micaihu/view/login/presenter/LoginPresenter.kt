package com.app.micaihu.view.login.presenter

import com.app.http.bean.BaseBean
import com.app.micaihu.bean.infor.UserInfor
import com.app.micaihu.user.UserManager
import com.app.micaihu.utils.ApiServices
import com.app.micaihu.view.bean.AccountConflict
import com.app.micaihu.view.login.contract.LoginContract
import com.app.utils.user.UserStore
import lib.presenter.MvpPresenter
import net.garrobex.ResultListener

/**
 * 登录、绑定手机号、找回密码的 P 层
 *
 * 登录类请求的结果交给 [LoginContract.LoginView.onLoginSuccess]，失败时为 null；
 * 已登录时的一键登录、验证码登录是给当前账号绑定手机号：绑定成功后重新拉取用户信息，交给
 * [LoginContract.LoginView.onLoginSuccess]；手机号已属于别的账号等失败交给 [LoginContract.LoginView.showAccountConflict]。
 */
class LoginPresenter : MvpPresenter<LoginContract.LoginView>(), LoginContract.LoginPresenter {

    /**
     * 账号密码登录
     */
    override fun loginByPassword(mobile: String, password: String) {
        getView()?.showLoading()
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["password"] = password
        subscribe(ApiServices.getApiService().loginByPassword(params), loginListener())
    }

    /**
     * 发送验证码
     *
     * @param type 1 登录，2 绑定手机号，3 找回密码
     */
    override fun sendVerifyCode(mobile: String, type: String) {
        getView()?.showLoading()
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["type"] = type
        subscribe(ApiServices.getApiService().sendVerifyCode(params), object : ResultListener<BaseBean<Any>> {
            override fun onSuccess(t: BaseBean<Any>?) {
                getView()?.onCaptchaResult(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.onCaptchaResult(null)
            }
        })
    }

    /**
     * 验证码登录；已登录时为当前账号绑定该手机号
     */
    override fun loginByCaptcha(mobile: String, captcha: String) {
        getView()?.showLoading()
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["captcha"] = captcha
        if (UserManager.getInstance().isLogin()) {
            val uid = UserStore.getInstance().uid
            params["uid"] = uid
            subscribe(ApiServices.getApiService().bindPhoneByCaptcha(params), bindListener(uid))
        } else {
            subscribe(ApiServices.getApiService().loginByCaptcha(params), loginListener())
        }
    }

    /**
     * 第三方登录
     *
     * @param fromType 1 微信，2 QQ，4 微博
     */
    override fun loginByThirdParty(openId: String?, nickName: String?, headPic: String?, fromType: String) {
        getView()?.showLoading()
        subscribe(ApiServices.getApiService().loginByThirdParty(thirdPartyParams(openId, nickName, headPic, fromType)),
            loginListener())
    }

    /**
     * 找回密码：用验证码设置新密码
     */
    override fun resetPassword(mobile: String, captcha: String, password: String) {
        getView()?.showLoading()
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["captcha"] = captcha
        params["password"] = password
        subscribe(ApiServices.getApiService().resetPassword(params), object : ResultListener<BaseBean<Any>> {
            override fun onSuccess(t: BaseBean<Any>?) {
                getView()?.onPasswordResult(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.onPasswordResult(null)
            }
        })
    }

    /**
     * 用闪验令牌给当前账号绑定本机号码
     */
    override fun verifyToken(token: String) {
        getView()?.showLoading()
        val uid = UserStore.getInstance().uid
        val params = HashMap<String, Any>()
        params["uid"] = uid
        params["token"] = token
        subscribe(ApiServices.getApiService().verifyToken(params), bindListener(uid))
    }

    /**
     * 发送短信验证码（登录）
     */
    override fun sendSmsCode(mobile: String) {
        getView()?.showLoading()
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        subscribe(ApiServices.getApiService().sendSmsCode(params), object : ResultListener<BaseBean<Any>> {
            override fun onSuccess(t: BaseBean<Any>?) {
                getView()?.onSmsResult(t)
            }

            override fun onError(e: Throwable?) {
                getView()?.onSmsResult(null)
            }
        })
    }

    /**
     * 手机号注册，注册成功即登录
     */
    override fun register(mobile: String, captcha: String, password: String, type: String) {
        getView()?.showLoading()
        val params = HashMap<String, Any>()
        params["mobile"] = mobile
        params["captcha"] = captcha
        params["password"] = password
        params["type"] = type
        subscribe(ApiServices.getApiService().register(params), loginListener())
    }

    /**
     * 合并冲突的两个账号，保留 masterUid
     */
    override fun resolveAccountConflict(masterUid: String, slaveUid: String) {
        getView()?.showLoading()
        val params = HashMap<String, Any>()
        params["uid"] = UserStore.getInstance().uid
        params["masterUid"] = masterUid
        params["slaveUid"] = slaveUid
        subscribe(ApiServices.getApiService().resolveAccountConflict(params), bindListener(masterUid))
    }

    /**
     * 拉取用户信息，结果按登录结果处理
     */
    override fun fetchUserInfo(userId: String) {
        val params = HashMap<String, Any>()
        params["uid"] = userId
        subscribe(ApiServices.getApiService().fetchUserInfo(params), loginListener())
    }

    /**
     * 上报第三方授权信息
     */
    override fun reportThirdPartyLogin(openId: String?, nickName: String?, headPic: String?, fromType: String) {
        subscribe(ApiServices.getApiService().reportThirdPartyLogin(thirdPartyParams(openId, nickName, headPic, fromType)),
            object : ResultListener<BaseBean<Any>> {
                override fun onSuccess(t: BaseBean<Any>?) {
                }

                override fun onError(e: Throwable?) {
                }
            })
    }

    /**
     * 闪验一键登录；已登录时为当前账号绑定本机号码
     */
    override fun loginByToken(token: String) {
        if (UserManager.getInstance().isLogin()) {
            verifyToken(token)
            return
        }
        getView()?.showLoading()
        val params = HashMap<String, Any>()
        params["token"] = token
        subscribe(ApiServices.getApiService().loginByToken(params), loginListener())
    }

    private fun thirdPartyParams(openId: String?, nickName: String?, headPic: String?, fromType: String): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        params["openId"] = openId ?: ""
        params["nickName"] = nickName ?: ""
        params["headPic"] = headPic ?: ""
        params["fromType"] = fromType
        return params
    }

    private fun loginListener() = object : ResultListener<BaseBean<UserInfor>> {
        override fun onSuccess(t: BaseBean<UserInfor>?) {
            getView()?.onLoginSuccess(t)
        }

        override fun onError(e: Throwable?) {
            getView()?.onLoginSuccess(null)
        }
    }

    /**
     * 绑定（或合并账号）的结果：成功后拉取 uid 的用户信息，按登录结果交给页面；失败（含账号冲突）交给页面处理
     */
    private fun bindListener(uid: String) = object : ResultListener<BaseBean<AccountConflict>> {
        override fun onSuccess(t: BaseBean<AccountConflict>?) {
            if (t != null && t.isSuccess) {
                fetchUserInfo(uid)
            } else {
                getView()?.showAccountConflict(t)
            }
        }

        override fun onError(e: Throwable?) {
            getView()?.showAccountConflict(null)
        }
    }
}
