/*
 * Runs the SMS code step of login for a phone number passed in the extras. A 60-second countdown
 * locks the resend button, and tapping it asks the presenter for a new code and restarts the
 * timer. Four entered digits trigger loginByCaptcha, and the presenter answers through
 * onLoginSuccess. On success the user is saved, a loginSuccess event is posted, phone binding
 * opens if the account has no mobile, and the login flow is closed. On a null or failed result a
 * toast is shown and the button is reset. The one mdDisposable is shared by the countdown, the
 * failure paths and onDestroy.
 */
package com.app.micaihu.view.login.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.analytics.PrefKeys
import com.app.micaihu.bean.infor.UserInfor
import com.app.micaihu.user.PrefsManager
import com.app.micaihu.user.UserManager
import com.app.micaihu.view.login.contract.LoginContract
import com.app.micaihu.view.login.exit.ActivityCloser
import com.app.micaihu.view.login.presenter.LoginPresenter
import com.app.micaihu.view.user.userinfo.activity.WebActivity
import com.app.utils.user.UserStore
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tuo.customview.VerificationCodeView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.android.synthetic.main.login_phone_code_activity.*
import java.util.concurrent.TimeUnit

/**
 * 验证码输入
 */
class PhoneCodeActivity : BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(),
    LoginContract.LoginView {
    /**
     * Handle of the running countdown. Disposing it stops updates but leaves the button as last
     * set, so code that cancels it must restore the button itself.
     */
    private var mdDisposable: Disposable? = null

    /**
     * Set from the phone extra in readExtras or onNewIntent, and an empty string when the key is
     * absent. The same value is used for resending and for login.
     */
    var phone: String = ""

    @SuppressLint("SetTextI18n", "AutoDispose")
    private fun startCountdown() {
        // Cancels any earlier timer so two countdowns never write to the button at once.
        mdDisposable?.dispose()
        //60s倒数计时器
        mdDisposable = Observable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                tvLoginCode.isEnabled = false
                // Ticks run 1..60, so the label goes from 59s down to 0s, and then doOnComplete
                // restores the button.
                val l = 60 - it
                tvLoginCode.text = "${l}s后重新获取"
            }
            .doOnComplete {
                tvLoginCode.isEnabled = true
                tvLoginCode.text = "获取验证码"
            }
            .subscribe()
    }

    override fun getLayoutId(): Int {
        return R.layout.login_phone_code_activity
    }

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        tvLoginCode.setOnClickListener {
            // The countdown restarts at once and does not wait for the send request to finish.
            presenter?.sendVerifyCode(phone, "1")
            startCountdown()
        }
        verificationCodeView.setInputCompleteListener(object :
            VerificationCodeView.InputCompleteListener {
            override fun deleteContent() {

            }

            override fun inputComplete() {
                val input = verificationCodeView.getInputContent()
                // 输满4位验证码后登录
                if (input.length == 4) {
                    presenter?.loginByCaptcha(phone, input)
                }
            }
        })
        // Both agreement links read their URL from prefs, with an empty default, and pass it to
        // WebActivity under urlKey.
        tvUserProtocol.setOnClickListener {
            val url =
                PrefsManager.getInstance().getPrefs()
                    .getString(PrefKeys.userAgreementUrl, "")
            val bundle = Bundle()
            bundle.putString(MiscConstants.ExtraKeys.urlKey, url)
            openActivity(WebActivity::class.java, bundle)

        }
        tvPrivacyProtocol.setOnClickListener {
            val url =
                PrefsManager.getInstance().getPrefs()
                    .getString(PrefKeys.privateAgreementUrl, "")
            val bundle = Bundle()
            bundle.putString(MiscConstants.ExtraKeys.urlKey, url)
            openActivity(WebActivity::class.java, bundle)
        }
    }

    override fun readExtras(bundle: Bundle) {
        // The parameter is non-null, so this block always runs.
        bundle?.let {
            phone = it.getString(MiscConstants.ExtraKeys.phoneKey, "")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(ivBack)
        val mili = UserStore.getInstance().getMilitary()
        if (StringUtils.isEmpty(mili)) {
            tvTitle.text = "欢迎来到青鸟"
        }else{
            // The stored value is a 1-based index, for example "2" selects militaryTitles[1].
            tvTitle.text = "欢迎来到青鸟${MiscConstants.militaryTitles[mili.toInt() - 1]}"
        }
        tvPhone.text = phone
        // The resend button is locked for 60s as soon as the screen opens.
        startCountdown()
        // Shows the keyboard on the code field after a 500 ms delay.
        tvPhone.postDelayed({
            KeyboardUtils.showSoftInput(verificationCodeView.getEditText())
        }, 500)
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun onLoginSuccess(bean: BaseBean<UserInfor>?) {
        // A null bean is treated as a network error.
        if (bean == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            mdDisposable?.dispose()
            tvLoginCode.isEnabled = true
            tvLoginCode.text = "获取验证码"
        } else if (bean.isSuccess) {
            val userInfor = bean.data
            if (userInfor != null) {
                UserManager.getInstance().saveUserInfo(userInfor)
                UserManager.getInstance().saveUserInfo(userInfor)
                UserManager.getInstance().onLoginSuccess(this, true)
                LiveEventBus.get<Boolean>("loginSuccess").post(true)

                // Accounts without a mobile are sent to binding with the skip option. The flow is
                // closed afterwards either way. If data is null, nothing happens and the timer
                // keeps running.
                if (userInfor.mobile.isEmpty()) {
                    val bundle = Bundle()
                    bundle.putBoolean(MiscConstants.ExtraKeys.showSkipKey, true)
                    openActivity(BindPhoneActivity::class.java, bundle)
                }
                ActivityCloser.finishAccountLoginFlow()
            }
        } else {
            // The server message is shown, the timer stops and resend is re-enabled.
            ToastUtils.showShort(bean.msg)
            mdDisposable?.dispose()
            tvLoginCode.isEnabled = true
            tvLoginCode.text = "获取验证码"
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timer so it no longer updates views after destroy.
        mdDisposable?.dispose()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.extras?.let {
            // Only the field changes here. The shown number and the countdown are left as they
            // are.
            phone = it.getString(MiscConstants.ExtraKeys.phoneKey, "")
        }
    }
}
