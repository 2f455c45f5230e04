/*
 * Runs the quick-login entry screen. On start it reads the forceLogin preference and sets the
 * one-key auth page theme. A user with a stored last login is routed to LastLoginActivity or
 * PhoneLoginActivity; otherwise the one-key authorization page opens. SDK callbacks pass a token
 * to LoginPresenter, and onLoginSuccess stores the user, posts "loginSuccess", sends users without
 * a mobile number to BindPhoneActivity and ends the login flow. forceLogin, read once in initData,
 * decides whether backing out closes the whole app or only this screen.
 */
package com.app.micaihu.view.login.activity

import android.os.Bundle
import app.base.BasePresenterActivity
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.analytics.PrefKeys
import com.app.micaihu.bean.infor.UserInfor
import com.app.micaihu.user.UserManager
import com.app.micaihu.view.login.contract.LoginContract
import com.app.micaihu.view.login.dialog.TigerSelectDialog
import com.app.micaihu.view.login.exit.ActivityCloser
import com.app.micaihu.view.login.helper.ui.LoginHelper
import com.app.micaihu.view.login.presenter.LoginPresenter
import com.app.utils.user.UserStore
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.android.synthetic.main.login_first_activity.progressBar

/**
 * description ：闪验登录页面
 */
class QuickLoginActivity : BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(), LoginContract.LoginView {

    /**
     * Loaded from preferences in initData and false until then, so any back press before that acts
     * as non-forced.
     */
    private var forceLogin = false
    /**
     * Keeps the extras from readExtras and passes them unchanged to whichever login screen this
     * activity redirects to.
     */
    var bundle = Bundle()

    override fun readExtras(bundle: Bundle) {

        super.readExtras(bundle)
        this.bundle = bundle
    }

    override fun initListeners() {

    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * A null bean shows a network error, and a failed bean shows its msg. A successful bean with
     * null data is dropped silently, with no navigation or finish.
     */
    override fun onLoginSuccess(bean: BaseBean<UserInfor>?) {

        if (bean == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }
        if (bean.isSuccess) {
            val infor = bean.data
            if (infor == null) {
                return
            }
            UserManager.getInstance().saveUserInfo(infor)
            UserManager.getInstance().saveUserInfo(infor)
            // The second argument is the inverse of forceLogin: true in normal mode, false in
            // forced mode.
            if (forceLogin) {
                UserManager.getInstance().onLoginSuccess(this, false)
            } else {
                UserManager.getInstance().onLoginSuccess(this, true)
            }
            // Posted before the bind-phone check, so subscribers learn of the login even when the
            // account has no mobile number.
            LiveEventBus.get<Boolean>("loginSuccess").post(true)

            //如果没有绑定手机号，那就发起绑定手机号的操作！
            if (infor.mobile.isEmpty()) {
                // An empty mobile opens BindPhoneActivity with the skip option enabled; the
                // account login flow is still finished right after.
                val bundle = Bundle()
                bundle.putBoolean(MiscConstants.ExtraKeys.showSkipKey, true)
                openActivity(BindPhoneActivity::class.java, bundle)
            }

            ActivityCloser.finishAccountLoginFlow()
        } else {
            ToastUtils.showShort(bean.msg)
        }
    }


    // 强制认证
    override fun onBackPressed() {
        // In forced mode, back closes the SDK auth page, drops its listeners and finishes every
        // activity, so leaving without logging in exits the app.
        if (forceLogin) {
            // 关闭授权页面
            OneKeyLoginManager.getInstance().finishAuthActivity()
            OneKeyLoginManager.getInstance().removeAllListener()
            ActivityUtils.finishAllActivities()
        } else {
            super.onBackPressed()
        }
    }


    override fun initData() {
        // Read before the theme config because createUiConfig takes it as input.
        forceLogin = SPUtils.getInstance().getBoolean(PrefKeys.forceLogin)

        OneKeyLoginManager.getInstance().setAuthThemeConfig(
                LoginHelper.createUiConfig(mContext, forceLogin),
                null
        )

        var lastUserInfo = UserStore.getInstance().getLastUserInfo()
        // A stored last user means this screen only routes. JSON that parses to a user goes to
        // LastLoginActivity, a null parse goes to PhoneLoginActivity, and either way this activity
        // finishes at once.
        if (StringUtils.isEmpty(lastUserInfo)) {
            startOneKeyLogin()
        } else {
            val data = GsonUtils.fromJson(lastUserInfo, UserInfor::class.java)
            if (data == null) {
                openActivity(PhoneLoginActivity::class.java, bundle)
            } else {
                openActivity(LastLoginActivity::class.java, bundle)
            }
            finish()
        }
    }

    private fun startOneKeyLogin() {

        // Code 1000 means the auth page opened; in forced mode a TigerSelectDialog appears 200 ms
        // later on the UI thread. Any other code closes the page, opens PhoneLoginActivity and
        // finishes this activity after 200 ms.
        var ahthListener = OpenLoginAuthListener { _code, _result ->
            if (1000 == _code) {
                LogUtils.e("VVV", "拉起授权页成功： _code==$_code   _result==$_result")
                if (forceLogin) {
                    ThreadUtils.runOnUiThreadDelayed({
                        val dialog = TigerSelectDialog(this@QuickLoginActivity)
                        dialog.setOnTigerSelectedListener(object : TigerSelectDialog.OnTigerSelectedListener {
                            override fun onSelected(index: Int) {
                               var textV=LoginHelper.getWelcomeTextView()
                                if (textV!=null){
                                    // index is treated as 1-based, so index 1 picks
                                    // militaryTitles[0]; the update is skipped when no welcome
                                    // view is available.
                                    textV.text="欢迎来到示例应用"+MiscConstants.militaryTitles[index-1]
                                }
                            }

                        })
                        dialog.show()
                    }, 200)
                }

            } else {
                LogUtils.e("VVV", "拉起授权页失败： _code==$_code   _result==$_result")
                // 关闭授权页面
                OneKeyLoginManager.getInstance().finishAuthActivity()
                OneKeyLoginManager.getInstance().removeAllListener()
                openActivity(PhoneLoginActivity::class.java, bundle)
                progressBar.postDelayed(Runnable { finish() }, 200)
            }
        }

        // On 1011 (back pressed on the auth page), forced mode closes everything and normal mode
        // finishes only this screen. On 1000, the "token" field of the JSON result goes to the
        // presenter, with a fallback to PhoneLoginActivity if it is empty. Any other code falls
        // back to phone login and finishes after 200 ms.
        var loginListener = OneKeyLoginListener { _code, _result ->
            when (_code) {
                1011 -> {
                    LogUtils.e("VVV", "用户点击授权页返回： _code==$_code   _result==$_result")
                    if (forceLogin) {
                        // 关闭授权页面
                        OneKeyLoginManager.getInstance().finishAuthActivity()

                        OneKeyLoginManager.getInstance().removeAllListener()
                        ActivityUtils.finishAllActivities()
                    } else {
                        finish()
                    }
                }
                1000 -> {
                    LogUtils.e("VVV", "用户点击登录获取token成功： _code==$_code")
                    val token = JsonUtils.getString(_result, "token")
                    if (StringUtils.isEmpty(token)) {
                        openActivity(PhoneLoginActivity::class.java, bundle)
                    } else {
                        presenter?.loginByToken(token)
                    }
                }
                else -> {
                    LogUtils.e("VVV", "用户点击登录获取token失败： _code==$_code   _result==$_result")
                    openActivity(PhoneLoginActivity::class.java, bundle)
                    progressBar.postDelayed(Runnable { finish() }, 200)
                }
            }

            // 关闭授权页面
            OneKeyLoginManager.getInstance().finishAuthActivity()
            // Runs after every branch, so the auth page is closed and its listeners cleared
            // whatever code arrived.
            OneKeyLoginManager.getInstance().removeAllListener()
        }

        // 拉起授权页调用的方法
        OneKeyLoginManager.getInstance().openLoginAuth(false, ahthListener, loginListener)
    }

    /**
     * This layout provides the progressBar whose postDelayed performs the delayed finish calls.
     */
    override fun getLayoutId(): Int {
        return R.layout.login_first_activity
    }
}
