package com.app.micaihu.view.login.activity

import android.os.Bundle
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.view.login.contract.LoginContract
import com.app.micaihu.view.login.presenter.LoginPresenter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.android.synthetic.main.login_forget_password_activity.*

/**
 * 找回密码：手机号 + 验证码，下一步设置新密码
 */
class ForgetPasswordActivity : BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(),
    LoginContract.LoginView {

    companion object {
        /** 验证码，传给设置新密码页 */
        const val captchaKey = "captcha"
    }

    private var phone = ""

    override fun getLayoutId(): Int = R.layout.login_forget_password_activity

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    override fun readExtras(bundle: Bundle) {
        phone = bundle.getString(MiscConstants.ExtraKeys.phoneKey, "")
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(ivBack)
        etPhone.setText(phone)
    }

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        tvGetCode.setOnClickListener {
            val mobile = etPhone.text.toString().trim()
            if (!RegexUtils.isMobileSimple(mobile)) {
                ToastUtils.showShort(R.string.login_phone_error)
                return@setOnClickListener
            }
            presenter?.sendVerifyCode(mobile, "3")
        }
        tvNext.setOnClickListener {
            val mobile = etPhone.text.toString().trim()
            val captcha = etCode.text.toString().trim()
            if (!RegexUtils.isMobileSimple(mobile)) {
                ToastUtils.showShort(R.string.login_phone_error)
                return@setOnClickListener
            }
            if (captcha.isEmpty()) {
                ToastUtils.showShort(R.string.login_code_error)
                return@setOnClickListener
            }
            val bundle = Bundle()
            bundle.putString(MiscConstants.ExtraKeys.phoneKey, mobile)
            bundle.putString(captchaKey, captcha)
            openActivity(ForgetPasswordConfirmActivity::class.java, bundle)
        }
    }

    override fun onCaptchaResult(result: BaseBean<Any>?) {
        if (result == null) {
            ToastUtils.showShort(getString(R.string.net_error))
        } else if (result.isSuccess) {
            ToastUtils.showShort(R.string.login_code_sent)
        } else {
            ToastUtils.showShort(result.msg)
        }
    }
}
