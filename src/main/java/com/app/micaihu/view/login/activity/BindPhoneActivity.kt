/*
 * Runs phone binding through a one-key authorization page, and falls back to code-based binding
 * when that page cannot finish the job. initView builds the page theme from showSkip and then
 * opens the page. The open listener reports whether the page came up, and the login listener
 * delivers a token, which is passed to the presenter's loginByToken. A failed open, a failed token
 * fetch or an empty token opens BindPhoneByCodeActivity instead. The presenter answers through
 * onLoginSuccess and showAccountConflict, which save the user and close the flow, or let the user
 * choose which account to keep.
 */
package com.app.micaihu.view.login.activity

import android.os.Bundle
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.bean.infor.UserInfor
import com.app.micaihu.user.UserManager
import com.app.micaihu.view.bean.AccountConflict
import com.app.micaihu.view.login.contract.LoginContract
import com.app.micaihu.view.login.dialog.ConflictDialog
import com.app.micaihu.view.login.presenter.LoginPresenter
import com.app.micaihu.view.login.helper.ui.LoginHelper
import com.app.micaihu.view.login.exit.ActivityCloser
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.login_first_activity.progressBar

class BindPhoneActivity :
    BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(),
    LoginContract.LoginView {

    /**
     * Read in readExtras and passed to LoginHelper.getUiConfig, so it has to be set before
     * initView builds the config, or the page is built with false.
     */
    private var showSkip = false

    override fun getLayoutId(): Int = R.layout.login_first_activity

    override fun initView() {
        // The theme is set here before startOneKeyLogin opens the page, so the page is shown with
        // this config.
        val config = LoginHelper.getUiConfig(mContext, showSkip)
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setAuthThemeConfig(config, null)
        /**
         * **************************************************************************
         *                            一键登录 && 呼起授权页
         * **************************************************************************
         */
        startOneKeyLogin()
    }

    override fun initListeners() {

    }

    override fun readExtras(bundle: Bundle) {
        // Bundle.getBoolean returns false when the key is absent.
        showSkip = bundle.getBoolean(MiscConstants.ExtraKeys.showSkipKey)
    }

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    /**
     * 一键登录
     */
    private fun startOneKeyLogin() {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance()
            .openLoginAuth(false,
                object : com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener {
                    override fun getOpenLoginAuthStatus(code: Int, result: String?) {
                        // Only code 1000 counts as the page having opened; every other code takes
                        // the fallback path.
                        if (1000 == code) {
                            LogUtils.e("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result)
                        } else {
                            LogUtils.e("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result)
                            // Closes the SDK page and drops its listeners before handing over to
                            // the code-based screen.
                            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity()
                            com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().removeAllListener()
                            //唤起验证登录页
                            openActivity(BindPhoneByCodeActivity::class.java)
                            // Finishes this activity 200 ms later through the progress bar's
                            // handler, after the code screen has been started.
                            progressBar.postDelayed(Runnable { finish() }, 200)
                        }
                    }
                },
                object : com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener {
                    override fun getOneKeyLoginStatus(code: Int, result: String?) {
                        // 1011 is logged as the user backing out of the page, so this activity
                        // finishes with no fallback screen.
                        if (1011 == code) {
                            LogUtils.e(
                                "VVV", "用户点击授权页返回：" +
                                        " _code==" + code + "   _result==" + result
                            )
                            this@BindPhoneActivity.finish()
                        } else if (1000 == code) {
                            LogUtils.e(
                                "VVV", "用户点击登录获取token成功：" +
                                        " _code==" + code + "   _result==" + result
                            )
                            val token = JsonUtils.getString(result, "token")
                            LogUtils.e("token->$token")
                            // isEmpty treats both null and "" as missing, and either one sends the
                            // user to code-based binding.
                            if (StringUtils.isEmpty(token)) {//token为空，走验证码登录流程
                                openActivity(BindPhoneByCodeActivity::class.java)
                            } else {//token不为空，走一键登录流程
                                // The safe call means the token is dropped if there is no
                                // presenter.
                                presenter?.loginByToken(token)
                            }
                        } else {
                            LogUtils.e(
                                "VVV", "用户点击登录获取token失败：" +
                                        " _code==" + code + "   _result==" + result
                            )
                            //唤起验证登录页
                            openActivity(BindPhoneByCodeActivity::class.java)
                            progressBar.postDelayed(Runnable { finish() }, 200)
                        }
                        //隐藏授权页
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity()
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().removeAllListener()
                    }
                })
    }

    /**
     * A null result is treated as a network error and closes the flow; a successful one stores the
     * user, posts true on "loginSuccess" and closes the flow.
     */
    override fun onLoginSuccess(result: BaseBean<UserInfor>?) {
        if(null == result) {
            ToastUtils.showShort(getString(R.string.net_error))
            ActivityCloser.finishBindPhoneFlow()
            return
        }
        if (result.isSuccess()) {
            val user = result.getData()
            // If the data is null, no user is saved or announced, but the flow is still closed.
            user?.let {
                UserManager.getInstance().saveUserInfo(it)
                UserManager.getInstance().onLoginSuccess(this, true)
                LiveEventBus.get<Boolean>("loginSuccess").post(true)
            }
            ActivityCloser.finishBindPhoneFlow()
        }

        // Reached for both success and failure, so the server message is shown either way.
        ToastUtils.showShort(result.getMsg())
    }

    override fun showAccountConflict(result: BaseBean<AccountConflict>?) {
        if(null == result) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }

        // Success needs no conflict handling, so the flow closes at once.
        if (result.isSuccess()) {
            ActivityCloser.finishBindPhoneFlow()
            return
        }
        val data = result.getData()
        if (null == data){
            ToastUtils.showShort(result.msg)
            return
        }
        val dialog = ConflictDialog(mContext, data)
        dialog.show()
        dialog.setConflictListener(object: ConflictDialog.ConflictListener{
            override fun onConfirm(isCurrent: Boolean) {
                // With isCurrent true, the current user's uid becomes the master and the clash
                // user's uid the slave; false swaps them. Any missing uid is sent as "".
                var main = ""
                var consumer = ""
                if (isCurrent) {
                    main = data.getCurrentUser()?.getUid() ?: ""
                    consumer = data.getClashUser()?.getUid() ?: ""
                } else {
                    main = data.getClashUser()?.getUid() ?: ""
                    consumer = data.getCurrentUser()?.getUid() ?: ""
                }
                presenter?.resolveAccountConflict(main, consumer)
            }

            override fun onCancel() {
                // Cancelling closes only this activity, not the whole bind flow.
                finish()
            }
        })
    }

}
