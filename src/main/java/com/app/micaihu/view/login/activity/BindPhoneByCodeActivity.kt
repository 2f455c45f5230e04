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
import kotlinx.android.synthetic.main.login_bind_phone_code_activity.*

/**
 * 用验证码绑定手机号：输入手机号并发送验证码
 */
class BindPhoneByCodeActivity : BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(),
    LoginContract.LoginView {

    private var phone = ""

    override fun getLayoutId(): Int = R.layout.login_bind_phone_code_activity

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(ivBack)
    }

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        tvGetCode.setOnClickListener {
            val mobile = etPhone.text.toString().trim()
            if (!RegexUtils.isMobileSimple(mobile)) {
                ToastUtils.showShort(R.string.login_phone_error)
                return@setOnClickListener
            }
            phone = mobile
            presenter?.sendVerifyCode(mobile, "2")
        }
    }

    override fun onCaptchaResult(result: BaseBean<Any>?) {
        if (result == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }
        if (result.isSuccess) {
            val bundle = Bundle()
            bundle.putString(MiscConstants.ExtraKeys.phoneKey, phone)
            openActivity(BindPhoneByCodeConfirmActivity::class.java, bundle)
        } else {
            ToastUtils.showShort(result.msg)
        }
    }
}
