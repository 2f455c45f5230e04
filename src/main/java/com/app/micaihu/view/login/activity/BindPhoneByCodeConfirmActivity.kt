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
import com.app.micaihu.view.login.exit.ActivityCloser
import com.app.micaihu.view.login.presenter.LoginPresenter
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tuo.customview.VerificationCodeView
import kotlinx.android.synthetic.main.login_bind_phone_code_confirm_activity.*

/**
 * 用验证码绑定手机号：输入验证码后绑定，手机号已属于别的账号时选择保留哪个账号
 */
class BindPhoneByCodeConfirmActivity : BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(),
    LoginContract.LoginView {

    private var phone = ""

    override fun getLayoutId(): Int = R.layout.login_bind_phone_code_confirm_activity

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    override fun readExtras(bundle: Bundle) {
        phone = bundle.getString(MiscConstants.ExtraKeys.phoneKey, "")
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(ivBack)
        tvPhone.text = phone
        tvPhone.postDelayed({
            KeyboardUtils.showSoftInput(verificationCodeView.getEditText())
        }, 500)
    }

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        tvLoginCode.setOnClickListener {
            presenter?.sendVerifyCode(phone, "2")
        }
        verificationCodeView.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun deleteContent() {
            }

            override fun inputComplete() {
                val input = verificationCodeView.getInputContent()
                if (input.length == 4) {
                    presenter?.loginByCaptcha(phone, input)
                }
            }
        })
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

    override fun onLoginSuccess(result: BaseBean<UserInfor>?) {
        if (result == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }
        if (result.isSuccess) {
            val user = result.data
            if (user != null) {
                UserManager.getInstance().saveUserInfo(user)
                UserManager.getInstance().onLoginSuccess(this, false)
                LiveEventBus.get<Boolean>("loginSuccess").post(true)
            }
            ActivityCloser.finishBindPhoneFlow()
        }
        ToastUtils.showShort(result.msg)
    }

    override fun showAccountConflict(result: BaseBean<AccountConflict>?) {
        if (result == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            verificationCodeView.clearInputContent()
            return
        }
        if (result.isSuccess) {
            return
        }
        val data = result.data
        if (data == null) {
            ToastUtils.showShort(result.msg)
            verificationCodeView.clearInputContent()
            return
        }
        val dialog = ConflictDialog(mContext, data)
        dialog.show()
        dialog.setConflictListener(object : ConflictDialog.ConflictListener {
            override fun onConfirm(isCurrent: Boolean) {
                val current = data.currentUser?.uid ?: ""
                val clash = data.clashUser?.uid ?: ""
                if (isCurrent) {
                    presenter?.resolveAccountConflict(current, clash)
                } else {
                    presenter?.resolveAccountConflict(clash, current)
                }
            }

            override fun onCancel() {
                verificationCodeView.clearInputContent()
            }
        })
    }
}
