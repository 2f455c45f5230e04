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
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.login_phone_activity.*

/**
 * 手机号登录：发送验证码后进入验证码输入页，也可用密码或第三方账号登录
 */
class PhoneLoginActivity : BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(),
    LoginContract.LoginView {

    private var phone = ""

    override fun getLayoutId(): Int = R.layout.login_phone_activity

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    override fun readExtras(bundle: Bundle) {
        phone = bundle.getString(MiscConstants.ExtraKeys.phoneKey, "")
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(ivBack)
        etPhone.setText(phone)
        etPhone.setSelection(etPhone.text.length)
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
            presenter?.sendVerifyCode(mobile, "1")
        }
        tvAccountLogin.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(MiscConstants.ExtraKeys.phoneKey, etPhone.text.toString().trim())
            openActivity(AccountLoginActivity::class.java, bundle)
        }
        tvWechat.setOnClickListener { loginByPlatform(SHARE_MEDIA.WEIXIN) }
        tvQq.setOnClickListener { loginByPlatform(SHARE_MEDIA.QQ) }
        tvWeibo.setOnClickListener { loginByPlatform(SHARE_MEDIA.SINA) }
    }

    private fun loginByPlatform(platform: SHARE_MEDIA) {
        val bundle = Bundle()
        bundle.putSerializable(MiscConstants.ExtraKeys.nameKey, platform)
        openActivity(PlatFormInfoActivity::class.java, bundle)
    }

    override fun onCaptchaResult(result: BaseBean<Any>?) {
        if (result == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }
        if (result.isSuccess) {
            val bundle = Bundle()
            bundle.putString(MiscConstants.ExtraKeys.phoneKey, phone)
            openActivity(PhoneCodeActivity::class.java, bundle)
        } else {
            ToastUtils.showShort(result.msg)
        }
    }
}
