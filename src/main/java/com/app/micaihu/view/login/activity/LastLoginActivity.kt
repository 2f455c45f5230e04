package com.app.micaihu.view.login.activity

import android.os.Bundle
import app.base.BaseActivity
import com.app.micaihu.R
import com.app.micaihu.analytics.MiscConstants
import com.app.micaihu.bean.infor.UserInfor
import com.app.micaihu.utils.GlideImageLoader
import com.app.utils.user.UserStore
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.GsonUtils
import com.umeng.socialize.bean.SHARE_MEDIA
import kotlinx.android.synthetic.main.login_last_activity.*

/**
 * 上次登录的账号：按上次的登录方式继续登录，或选择其他方式
 */
class LastLoginActivity : BaseActivity() {

    private var extras = Bundle()
    private var lastUser: UserInfor? = null

    override fun getLayoutId(): Int = R.layout.login_last_activity

    override fun readExtras(bundle: Bundle) {
        extras = bundle
    }

    override fun initView() {
        BarUtils.addMarginTopEqualStatusBarHeight(ivBack)
        val user = GsonUtils.fromJson(UserStore.getInstance().getLastUserInfo(), UserInfor::class.java)
        lastUser = user
        if (user == null) {
            openActivity(PhoneLoginActivity::class.java, extras)
            finish()
            return
        }
        GlideImageLoader.loadWithPlaceholder(user.headPic, R.drawable.user_head_def, ivHead)
        tvNickName.text = user.nickName
        tvLoginType.text = getString(R.string.login_last_type, loginTypeName(user.loginType))
    }

    override fun initListeners() {
        ivBack.setOnClickListener { finish() }
        tvLogin.setOnClickListener {
            val platform = platformOf(lastUser?.loginType)
            if (platform == null) {
                val bundle = Bundle(extras)
                bundle.putString(MiscConstants.ExtraKeys.phoneKey, lastUser?.mobile ?: "")
                openActivity(PhoneLoginActivity::class.java, bundle)
            } else {
                val bundle = Bundle(extras)
                bundle.putSerializable(MiscConstants.ExtraKeys.nameKey, platform)
                openActivity(PlatFormInfoActivity::class.java, bundle)
            }
        }
        tvOtherLogin.setOnClickListener {
            openActivity(PhoneLoginActivity::class.java, extras)
        }
    }

    /**
     * 登录类型：0 手机号，1 微信，2 QQ，3（或 4）微博
     */
    private fun platformOf(loginType: String?): SHARE_MEDIA? {
        return when (loginType) {
            "1" -> SHARE_MEDIA.WEIXIN
            "2" -> SHARE_MEDIA.QQ
            "3", "4" -> SHARE_MEDIA.SINA
            else -> null
        }
    }

    private fun loginTypeName(loginType: String?): String {
        return when (platformOf(loginType)) {
            SHARE_MEDIA.WEIXIN -> getString(R.string.login_wechat)
            SHARE_MEDIA.QQ -> getString(R.string.login_qq)
            SHARE_MEDIA.SINA -> getString(R.string.login_weibo)
            else -> getString(R.string.login_phone_title)
        }
    }
}
