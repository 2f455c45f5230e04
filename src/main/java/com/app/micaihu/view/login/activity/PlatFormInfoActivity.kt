/*
 * Runs a social-platform login for the platform named in the launch extras. initData checks that
 * the platform's client is installed and asks the Umeng SDK for the user's profile, and the
 * listener maps the returned fields into an open id, name, avatar URL and type code for the
 * presenter. The presenter answers through onLoginSuccess, which saves the user, posts a
 * loginSuccess event, may open phone binding and closes the login flow. onActivityResult passes
 * results back to the SDK so its profile request can complete.
 */
package com.app.micaihu.view.login.activity

import android.content.Intent
import android.os.Bundle
import com.app.http.bean.BaseBean
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.bean.infor.UserInfor
import com.app.micaihu.user.UserManager
import com.app.micaihu.utils.EventLogger
import com.app.micaihu.view.login.contract.LoginContract
import com.app.micaihu.view.login.presenter.LoginPresenter
import com.app.micaihu.view.login.exit.ActivityCloser
import com.app.utils.common.ToastUtil
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.LogUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import app.base.BasePresenterActivity

class PlatFormInfoActivity : BasePresenterActivity<LoginContract.LoginView, LoginPresenter>(), LoginContract.LoginView {
    companion object {
        private const val TAG = "PlatFormInfoActivity"
    }

    /**
     * Null when the extra is absent, in which case initData finishes the activity at once.
     */
    private var platform: SHARE_MEDIA? = null
    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun readExtras(bundle: Bundle) {
        platform = bundle.getSerializable(MiscConstants.ExtraKeys.nameKey) as SHARE_MEDIA?
    }

    override fun getLayoutId(): Int {
        return R.layout.login_first_activity
    }

    override fun initView() {
    }

    /**
     * Only onComplete carries the login further; start, error and cancel are just logged and leave
     * the activity open.
     */
    private val umAuthListener: UMAuthListener = object : UMAuthListener {
        override fun onStart(share_media: SHARE_MEDIA) {
            LogUtils.e(TAG, "platform onStart()$share_media")
        }

        override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>) {
            LogUtils.e(TAG, "platform onComplete()$share_media  $map")
            var openId: String? = ""
            var userName: String? = ""
            var headIconUrl: String? = ""
            var thirdPartyType = ""
            // Branches on the stored platform rather than the callback argument. Weibo reads
            // different keys ("id", "cover_image_phone"), and a missing key yields null. For
            // example, a QQ result with openid "abc" becomes loginByThirdParty("abc", name, url,
            // "2").
            when (platform) {
                SHARE_MEDIA.WEIXIN -> {
                    openId = map["openid"]
                    userName = map["screen_name"]
                    headIconUrl = map["profile_image_url"]
                    thirdPartyType = "1"
                }

                SHARE_MEDIA.QQ -> {
                    openId = map["openid"]
                    userName = map["screen_name"]
                    headIconUrl = map["profile_image_url"]
                    thirdPartyType = "2"
                }

                SHARE_MEDIA.SINA -> {
                    openId = map["id"]
                    userName = map["screen_name"]
                    headIconUrl = map["cover_image_phone"]
                    thirdPartyType = "4"
                }

                else -> {
                    // Any other platform sends empty strings for all four values.
                    openId = ""
                    userName = ""
                    headIconUrl = ""
                    thirdPartyType = ""
                }
            }
            // If presenter is null the call is skipped and no login request is made.
            presenter?.loginByThirdParty(openId, userName, headIconUrl, thirdPartyType)
        }

        override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
            LogUtils.e(TAG, "platform onError()" + share_media + "  " + i + "   " + throwable)
        }

        override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
            LogUtils.e(TAG, "platform onCancel()" + share_media + "  " + i + "  ")
        }
    }


    protected override fun initData() {
        if (platform == null) {
            finish()
            return
        }
        // One SDK instance serves whichever branch runs below.
        val umShareAPI: UMShareAPI = UMShareAPI.get(mContext)
        when (platform) {
            SHARE_MEDIA.QQ -> {
                // The event is logged before the install check, so it is recorded even when the
                // client is missing.
                EventLogger.logEvent("login_qq", "成功")
                StatService.onEvent(mContext, "login_qq", "成功", 1)
                if (umShareAPI.isInstall(mContext, SHARE_MEDIA.QQ)) {
                    umShareAPI.getPlatformInfo(mContext, platform, umAuthListener)
                } else {
                    StatService.onEvent(mContext, "login_qq", "请先安装QQ客户端", 1)
                    EventLogger.logEvent("login_qq", "请先安装QQ客户端")
                    ToastUtil.showToast("请先安装QQ客户端")
                }
            }

            // Same flow as QQ, with the WeChat event name and install check.
            SHARE_MEDIA.WEIXIN -> {
                StatService.onEvent(mContext, "login_weixin", "成功", 1)
                EventLogger.logEvent("login_weixin", "成功")
                if (umShareAPI.isInstall(mContext, SHARE_MEDIA.WEIXIN)) {
                    umShareAPI.getPlatformInfo(mContext, platform, umAuthListener)
                } else {
                    EventLogger.logEvent("login_weixin", "请先安装微信客户端")
                    StatService.onEvent(mContext, "login_weixin", "请先安装微信客户端", 1)
                    ToastUtil.showToast("请先安装微信客户端")
                }
            }

            // Same flow as QQ, with the Weibo event name and install check.
            SHARE_MEDIA.SINA -> {
                StatService.onEvent(mContext, "login_sina", "成功", 1)
                EventLogger.logEvent("login_sina", "成功")
                if (umShareAPI.isInstall(mContext, SHARE_MEDIA.SINA)) {
                    umShareAPI.getPlatformInfo(mContext, platform, umAuthListener)
                } else {
                    EventLogger.logEvent("login_sina", "请先安装微博客户端")
                    StatService.onEvent(mContext, "login_sina", "请先安装微博客户端", 1)
                    ToastUtil.showToast("请先安装微博客户端")
                }
            }

            else -> {
            }
        }
    }

    /**
     * Called by the presenter once loginByThirdParty has an answer; a null bean means no usable
     * response, so a network error toast is shown and the activity stays open.
     */
    override fun onLoginSuccess(bean: BaseBean<UserInfor>?) {
        if (bean == null) {
            ToastUtils.showShort(getString(R.string.net_error))
            return
        }
        if (bean.isSuccess) {
            val userInfor = bean.data
            // A successful response with null data does nothing further.
            if (userInfor != null) {

                // 设置登录状态&通知
                UserManager.getInstance().saveUserInfo(userInfor)
                UserManager.getInstance().saveUserInfo(userInfor)
                // Passing this activity lets the user manager act on the current screen after
                // login.
                UserManager.getInstance().onLoginSuccess(this, true)
                LiveEventBus.get<Boolean>("loginSuccess").post(true)

                // 处理手机号绑定
                if (userInfor.mobile.isEmpty()) {
                    val bundle = Bundle()
                    bundle.putBoolean(MiscConstants.ExtraKeys.showSkipKey, true)
                    openActivity(BindPhoneActivity::class.java, bundle)
                }

                // 关闭登录页面
                ActivityCloser.finishAccountLoginFlow()
            }
        } else {
            // On a failed response the server's message is shown after this activity finishes.
            finish()
            ToastUtil.showToast(bean.msg)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the result to the SDK, which the profile request in initData waits on.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
