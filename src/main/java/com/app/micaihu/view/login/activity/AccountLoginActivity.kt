package com.app.micaihu.view.login.activity

import android.os.Bundle
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.bean.infor.UserInfor
import com.app.micaihu.user.UserManager
import com.app.micaihu.view.login.contract.LoginContract
import com.app.micaihu.view.login.exit.ActivityCloser
import com.app.micaihu.view.login.presenter.LoginPresenter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.login_account_activity.*

/**
 * 手机号 + 密码登录
 */
class AccountLoginActivity : BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(),
    LoginContract.LoginView {

    private var phone = ""

    override fun getLayoutId(): Int = R.layout.login_account_activity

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
        tvCodeLogin.setOnClickListener { finish() }
        tvForgetPassword.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(MiscConstants.ExtraKeys.phoneKey, etPhone.text.toString().trim())
            openActivity(ForgetPasswordActivity::class.java, bundle)
        }
        tvLogin.setOnClickListener {
            val mobile = etPhone.text.toString().trim()
            val password = etPassword.text.toString()
            if (!RegexUtils.isMobileSimple(mobile)) {
                ToastUtils.showShort(R.string.login_phone_error)
                return@setOnClickListener
            }
            if (password.length < 6) {
                ToastUtils.showShort(R.string.login_password_error)
                return@setOnClickListener
            }
            presenter?.loginByPassword(mobile, password)
        }
    }

    override fun onLoginSuccess(result: BaseBean<UserInfor>?) {
        if (result == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }
        if (!result.isSuccess) {
            ToastUtils.showShort(result.msg)
            return
        }
        val userInfor = result.data ?: return
        UserManager.getInstance().saveUserInfo(userInfor)
        UserManager.getInstance().onLoginSuccess(this, true)
        LiveEventBus.get<Boolean>("loginSuccess").post(true)
        if (userInfor.mobile.isEmpty()) {
            val bundle = Bundle()
            bundle.putBoolean(MiscConstants.ExtraKeys.showSkipKey, true)
            openActivity(BindPhoneActivity::class.java, bundle)
        }
        ActivityCloser.finishAccountLoginFlow()
    }
}
