/*
 * Defines the MVP contract for the login screens: LoginView holds the callbacks a presenter calls
 * with BaseBean results, and LoginPresenter holds the requests a view can make. Every view
 * callback has an empty default body, so a screen overrides only the ones it needs.
 * BindPhoneActivity overrides onLoginSuccess and showAccountConflict, and it treats a null result
 * as a network error.
 */
package com.app.micaihu.view.login.contract

import lib.presenter.MvpView
import com.app.http.bean.BaseBean
import com.app.micaihu.bean.infor.UserInfor
import com.app.micaihu.view.bean.AccountConflict

interface LoginContract {

    interface LoginView : MvpView {
        fun onCaptchaResult(result: BaseBean<Any>?) {}
        fun onSmsResult(result: BaseBean<Any>?) {}
        fun onPasswordResult(result: BaseBean<Any>?) {}
        fun onLoginResponse(login: BaseBean<UserInfor>?) {}
        fun onThirdPartyLoginResult(login: BaseBean<UserInfor>?) {}
        fun onBindResult(login: BaseBean<UserInfor>?) {}
        fun onLoginSuccess(result: BaseBean<UserInfor>?) {}

        fun showAccountConflict(result: BaseBean<AccountConflict>?) {}
        fun handleAccountConflict(result: BaseBean<AccountConflict>?) {}

        fun onBindPhoneResult(result: BaseBean<UserInfor>?) {}
    }

    interface LoginPresenter {
        fun loginByPassword(mobile: String, password: String)
        fun sendVerifyCode(mobile: String, type: String)
        fun loginByCaptcha(mobile: String, captcha: String)
        fun loginByThirdParty(openId: String?, nickName: String?, headPic: String?, fromType: String)
        fun resetPassword(mobile: String, captcha: String, password: String)
        fun verifyToken(token: String)
        fun sendSmsCode(mobile: String)
        fun register(mobile: String, captcha: String, password: String, type: String)
        /**
         * BindPhoneActivity passes the account the user chose to keep as masterUid.
         */
        fun resolveAccountConflict(masterUid: String, slaveUid: String)

        fun fetchUserInfo(userId: String)
        fun reportThirdPartyLogin(openId: String?, nickName: String?, headPic: String?, fromType: String)

        /**
         * Called by BindPhoneActivity with a non-empty token from the one-key authorization page.
         */
        fun loginByToken(token: String)

    }

}
