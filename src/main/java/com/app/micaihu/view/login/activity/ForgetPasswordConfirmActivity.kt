package com.app.micaihu.view.login.activity

import android.os.Bundle
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.view.login.contract.LoginContract
import com.app.micaihu.view.login.presenter.LoginPresenter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.login_forget_password_confirm_activity.*

/**
 * 找回密码：设置新密码，成功后回到密码登录
 */
class ForgetPasswordConfirmActivity : BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(),
    LoginContract.LoginView {

    private var phone = ""
    private var captcha = ""

    override fun getLayoutId(): Int = R.layout.login_forget_password_confirm_activity

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    override fun readExtras(bundle: Bundle) {
        phone = bundle.getString(MiscConstants.ExtraKeys.phoneKey, "")
        captcha = bundle.getString(ForgetPasswordActivity.captchaKey, "")
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(ivBack)
    }

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        tvConfirm.setOnClickListener {
            val password = etPassword.text.toString()
            if (password.length < 6) {
                ToastUtils.showShort(R.string.login_password_error)
                return@setOnClickListener
            }
            if (password != etPasswordAgain.text.toString()) {
                ToastUtils.showShort(R.string.login_password_mismatch)
                return@setOnClickListener
            }
            presenter?.resetPassword(phone, captcha, password)
        }
    }

    override fun onPasswordResult(result: BaseBean<Any>?) {
        if (result == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }
        if (result.isSuccess) {
            ToastUtils.showShort(R.string.login_password_reset)
            ActivityUtils.finishActivity(ForgetPasswordActivity::class.java)
            finish()
        } else {
            ToastUtils.showShort(result.msg)
        }
    }
}
