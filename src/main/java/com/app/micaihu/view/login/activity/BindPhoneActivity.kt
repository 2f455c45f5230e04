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
import com.app.micaihu.view.login.helper.LoginHelper
import com.app.micaihu.view.login.exit.ActivityCloser
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.i0
import com.blankj.utilcode.util.i1
import com.blankj.utilcode.util.k0
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.login_first_activity.progressBar

class BindPhoneActivity :
    BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(),
    LoginContract.LoginView {

    private var showSkip = false

    override fun layoutId(): Int = R.layout.login_first_activity

    override fun initViews() {
        val config = LoginHelper.getUiConfig(getContext(), showSkip)
        com.chuanglan.shanyan_sdk.a.b().m(config, null)
        /**
         * **************************************************************************
         *                            一键登录 && 呼起授权页
         * **************************************************************************
         */
        startOneKeyLogin()
    }

    override fun bindListeners() {

    }

    override fun readIntentExtras(bundle: Bundle) {
        showSkip = bundle.getBoolean(MiscConstants.ExtraKeys.showSkipKey)
    }

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    /**
     * 一键登录
     */
    private fun startOneKeyLogin() {
        com.chuanglan.shanyan_sdk.a.b()
            .h(false,
                object : com.chuanglan.shanyan_sdk.g.h {
                    override fun a(code: Int, result: String?) {
                        if (1000 == code) {
                            k0.o("VVV", "拉起授权页成功： _code==" + code + "   _result==" + result)
                        } else {
                            k0.o("VVV", "拉起授权页失败： _code==" + code + "   _result==" + result)
                            com.chuanglan.shanyan_sdk.a.b().a()
                            com.chuanglan.shanyan_sdk.a.b().i()
                            //唤起验证登录页
                            startActivity(BindPhoneByCodeActivity::class.java)
                            progressBar.postDelayed(Runnable { finish() }, 200)
                        }
                    }
                },
                object : com.chuanglan.shanyan_sdk.g.g {
                    override fun a(code: Int, result: String?) {
                        if (1011 == code) {
                            k0.o(
                                "VVV", "用户点击授权页返回：" +
                                        " _code==" + code + "   _result==" + result
                            )
                            this@BindPhoneActivity.finish()
                        } else if (1000 == code) {
                            k0.o(
                                "VVV", "用户点击登录获取token成功：" +
                                        " _code==" + code + "   _result==" + result
                            )
                            val token = i0.w(result, "token")
                            k0.o("token->$token")
                            if (i1.g(token)) {//token为空，走验证码登录流程
                                startActivity(BindPhoneByCodeActivity::class.java)
                            } else {//token不为空，走一键登录流程
                                mPresenter?.loginByToken(token)
                            }
                        } else {
                            k0.o(
                                "VVV", "用户点击登录获取token失败：" +
                                        " _code==" + code + "   _result==" + result
                            )
                            //唤起验证登录页
                            startActivity(BindPhoneByCodeActivity::class.java)
                            progressBar.postDelayed(Runnable { finish() }, 200)
                        }
                        //隐藏授权页
                        com.chuanglan.shanyan_sdk.a.b().a()
                        com.chuanglan.shanyan_sdk.a.b().i()
                    }
                })
    }

    override fun onLoginSuccess(result: BaseBean<UserInfor>?) {
        if(null == result) {
            ToastUtils.W(getString(R.string.net_error))
            ActivityCloser.closeAll()
            return
        }
        if (result.isSuccess()) {
            val user = result.getData()
            user?.let {
                UserManager.getInstance().saveUserInfo(it)
                UserManager.getInstance().updateLoginState(this, true)
                LiveEventBus.get("loginSuccess").post(true)
            }
            ActivityCloser.closeAll()
        }

        ToastUtils.W(result.getMsg())
    }

    override fun showAccountConflict(result: BaseBean<AccountConflict>?) {
        if(null == result) {
            ToastUtils.W(getString(R.string.net_error))
            return
        }

        if (result.isSuccess()) {
            ActivityCloser.closeAll()
            return
        }
        val data = result.getData()
        if (null == data){
            ToastUtils.W(result.msg)
            return
        }
        val dialog = ConflictDialog(getContext(), data)
        dialog.show()
        dialog.setConflictListener(object: ConflictDialog.ConflictListener{
            override fun onConfirm(isCurrent: Boolean) {
                var main = ""
                var consumer = ""
                if (isCurrent) {
                    main = data.getCurrentUser()?.getUid() ?: ""
                    consumer = data.getClashUser()?.getUid() ?: ""
                } else {
                    main = data.getClashUser()?.getUid() ?: ""
                    consumer = data.getCurrentUser()?.getUid() ?: ""
                }
                mPresenter?.resolveAccountConflict(main, consumer)
            }

            override fun onCancel() {
                finish()
            }
        })
    }

}
